/*
 * Declares the Wi-Fi selection screen's binding type: final references to its views, the included
 * toolbar binding, and two bindable references, a SelectWlanVM view model and a
 * SelectWlanActivity. The static inflate and bind methods resolve the activity_select_wlan layout
 * through ViewDataBinding and return the binding object that layout produces. The setters are
 * abstract; a subclass records dirty state and requests a rebind when they are called. The getters
 * return only the stored references.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.SelectWlanVM;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity;

public abstract class ActivitySelectWlanBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ToggleButton imgEye;

  @NonNull
  public final ImageView imgOldIcon;

  @NonNull
  public final ImageView imgRouter;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ConstraintLayout rlPassword;

  @NonNull
  public final ConstraintLayout rlSsid;

  /**
   * This field is a nested binding for the included toolbar layout, not a view; reach its own
   * views through its fields.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvWlanLabel;

  @NonNull
  public final TextView tvWlanLinkSSID;

  @NonNull
  public final TextView tvWlanLinkUrl;

  @NonNull
  public final TextView txtSsid;

  @NonNull
  public final TextView txtTitlePwd;

  @NonNull
  public final TextView txtTitleSsid;

  /**
   * This field holds the view model last passed to setViewModel. It stays null until a subclass
   * setter stores one.
   */
  @Bindable
  protected SelectWlanVM mViewModel;

  /**
   * This field holds the activity last passed to setAct. Subclasses read it when binding or when
   * handling clicks.
   */
  @Bindable
  protected SelectWlanActivity mAct;

  /**
   * _localFieldCount sizes the parent's table of observed fields. The remaining arguments must
   * arrive in exactly this order, because a subclass casts each one from the mapped view array.
   */
  protected ActivitySelectWlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNext, EditText etPwd, ImageView imgArrowRight, ToggleButton imgEye,
      ImageView imgOldIcon, ImageView imgRouter, View nextIconInfo, ConstraintLayout rlPassword,
      ConstraintLayout rlSsid, ToolbarCommonBinding toolbar, TextView tvWlanLabel,
      TextView tvWlanLinkSSID, TextView tvWlanLinkUrl, TextView txtSsid, TextView txtTitlePwd,
      TextView txtTitleSsid) {
    // The parent must be initialised before the view fields are assigned, as Java requires the
    // super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etPwd = etPwd;
    this.imgArrowRight = imgArrowRight;
    this.imgEye = imgEye;
    this.imgOldIcon = imgOldIcon;
    this.imgRouter = imgRouter;
    this.nextIconInfo = nextIconInfo;
    this.rlPassword = rlPassword;
    this.rlSsid = rlSsid;
    this.toolbar = toolbar;
    this.tvWlanLabel = tvWlanLabel;
    this.tvWlanLinkSSID = tvWlanLinkSSID;
    this.tvWlanLinkUrl = tvWlanLinkUrl;
    this.txtSsid = txtSsid;
    this.txtTitlePwd = txtTitlePwd;
    this.txtTitleSsid = txtTitleSsid;
  }

  /**
   * Implementations decide how a new view model is observed and which parts of the layout rebind.
   */
  public abstract void setViewModel(@Nullable SelectWlanVM viewModel);

  @Nullable
  public SelectWlanVM getViewModel() {
    return mViewModel;
  }

  public abstract void setAct(@Nullable SelectWlanActivity Act);

  @Nullable
  public SelectWlanActivity getAct() {
    return mAct;
  }

  /**
   * This overload uses the default binding component. It attaches the inflated tree to root only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivitySelectWlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_select_wlan and returns the binding created for
    // it, cast to this type.
    return ViewDataBinding.<ActivitySelectWlanBinding>inflateInternal(inflater, R.layout.activity_select_wlan, root, attachToRoot, component);
  }

  /**
   * This overload has no parent ViewGroup: it passes null as root and false for attachToRoot, so
   * the caller must attach the returned root view itself.
   */
  @NonNull
  public static ActivitySelectWlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectWlanBinding>inflateInternal(inflater, R.layout.activity_select_wlan, null, false, component);
  }

  /**
   * Binds a view tree of activity_select_wlan that is already inflated, using the default
   * component, instead of inflating a new one.
   */
  @NonNull
  public static ActivitySelectWlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the given view.
    return ViewDataBinding.<ActivitySelectWlanBinding>bind(component, view, R.layout.activity_select_wlan);
  }
}
