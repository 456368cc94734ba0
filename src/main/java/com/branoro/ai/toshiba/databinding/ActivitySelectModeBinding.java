/*
 * Holds references to the views of the activity_select_mode layout, the nested toolbar binding and
 * a bindable SelectModeActivity slot. Every static inflate and bind method passes the fixed
 * activity_select_mode layout id to ViewDataBinding.inflateInternal or bind. A concrete subclass
 * such as ActivitySelectModeBindingImpl fills the final fields through the protected constructor
 * and implements setAct. Only some clickable views are exposed here; the subclass keeps several
 * other click targets private.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;

public abstract class ActivitySelectModeBinding extends ViewDataBinding {
  /**
   * The subclass wires imgBtnAdd to the activity's onBtnAdd and imgBtnAddFamily to onBtnFamily.
   */
  @NonNull
  public final AppCompatButton imgBtnAdd;

  @NonNull
  public final AppCompatButton imgBtnAddFamily;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgStatusSub;

  @NonNull
  public final LinearLayout llIllustrateRegisterInfo;

  /**
   * The subclass routes clicks on this layout to the activity's onQuestion.
   */
  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llRegisteredAppliancesSub;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * This is the target of all six click handlers in the subclass. It is null until setAct runs,
   * and clicks are ignored while it is null.
   */
  @Bindable
  protected SelectModeActivity mAct;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 1, for the toolbar.
   */
  protected ActivitySelectModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton imgBtnAdd, AppCompatButton imgBtnAddFamily, ImageView imgCover,
      ImageView imgStatus, ImageView imgStatusSub, LinearLayout llIllustrateRegisterInfo,
      LinearLayout llQuestion, LinearLayout llRegisteredAppliancesSub, View nextIconInfo,
      ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBtnAdd = imgBtnAdd;
    this.imgBtnAddFamily = imgBtnAddFamily;
    this.imgCover = imgCover;
    this.imgStatus = imgStatus;
    this.imgStatusSub = imgStatusSub;
    this.llIllustrateRegisterInfo = llIllustrateRegisterInfo;
    this.llQuestion = llQuestion;
    this.llRegisteredAppliancesSub = llRegisteredAppliancesSub;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the activity, set its dirty bit and request a rebind.
   */
  public abstract void setAct(@Nullable SelectModeActivity act);

  @Nullable
  public SelectModeActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivitySelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result always describes activity_select_mode, whatever parent
    // is given.
    return ViewDataBinding.<ActivitySelectModeBinding>inflateInternal(inflater, R.layout.activity_select_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller attaches the root view.
    return ViewDataBinding.<ActivitySelectModeBinding>inflateInternal(inflater, R.layout.activity_select_mode, null, false, component);
  }

  public static ActivitySelectModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_select_mode layout.
    return (ActivitySelectModeBinding)bind(component, view, R.layout.activity_select_mode);
  }
}
