/*
 * Declares the BLE setting screen's binding type: final references to its button, icons, rows,
 * labels and the included toolbar binding, all taken by the constructor. Unlike bindings that
 * carry variables, it declares no bindable fields and no setters, so it only gives code access to
 * views. The static inflate and bind methods resolve the activity_setting_ble layout through
 * ViewDataBinding. They return the binding object built for that layout, either inflating a new
 * tree or binding a tree that is already inflated.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivitySettingBleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  /**
   * The ImageView icon fields pair by name stem with the RelativeLayout row and TextView label
   * fields declared below; imgNumberIcon has no such row.
   */
  @NonNull
  public final ImageView imgBleOffOnIcon;

  @NonNull
  public final ImageView imgBlePermissionIcon;

  @NonNull
  public final ImageView imgNumberIcon;

  @NonNull
  public final ImageView imgPositionOffOnIcon;

  @NonNull
  public final ImageView imgPositionPermissionIcon;

  @NonNull
  public final ImageView imgWifiPermissionIcon;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View nextIconInfo;

  /**
   * The five RelativeLayout rows are exposed for code to handle clicks or visibility; no listener
   * is attached in this type.
   */
  @NonNull
  public final RelativeLayout rlBleOffOn;

  @NonNull
  public final RelativeLayout rlBlePermission;

  @NonNull
  public final RelativeLayout rlPositionOffOn;

  @NonNull
  public final RelativeLayout rlPositionPermission;

  @NonNull
  public final RelativeLayout rlWifiPermission;

  /**
   * This field is a nested binding for the included toolbar layout, not a view; reach its views
   * through that binding's fields.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * tvBleLinkUrl is a TextView like the labels. Any click behaviour for it must be attached from
   * outside this type.
   */
  @NonNull
  public final TextView tvBleLinkUrl;

  @NonNull
  public final TextView tvBleOffOnLabel;

  @NonNull
  public final TextView tvBlePermissionLabel;

  @NonNull
  public final TextView tvPositionOffOnLabel;

  @NonNull
  public final TextView tvPositionPermissionLabel;

  /**
   * This field is the only label with no matching icon and row field.
   */
  @NonNull
  public final TextView tvRelinkSettingBleLabelSub;

  @NonNull
  public final TextView tvWifiPermissionLabel;

  /**
   * _localFieldCount sizes the parent's table of observed fields. The argument order must match
   * the order in which a subclass casts them from the mapped view array.
   */
  protected ActivitySettingBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNext, ImageView imgBleOffOnIcon, ImageView imgBlePermissionIcon,
      ImageView imgNumberIcon, ImageView imgPositionOffOnIcon, ImageView imgPositionPermissionIcon,
      ImageView imgWifiPermissionIcon, View nextIconInfo, RelativeLayout rlBleOffOn,
      RelativeLayout rlBlePermission, RelativeLayout rlPositionOffOn,
      RelativeLayout rlPositionPermission, RelativeLayout rlWifiPermission,
      ToolbarCommonBinding toolbar, TextView tvBleLinkUrl, TextView tvBleOffOnLabel,
      TextView tvBlePermissionLabel, TextView tvPositionOffOnLabel,
      TextView tvPositionPermissionLabel, TextView tvRelinkSettingBleLabelSub,
      TextView tvWifiPermissionLabel) {
    // The parent must be initialised before any view field is assigned, as Java requires the super
    // call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgBleOffOnIcon = imgBleOffOnIcon;
    this.imgBlePermissionIcon = imgBlePermissionIcon;
    this.imgNumberIcon = imgNumberIcon;
    this.imgPositionOffOnIcon = imgPositionOffOnIcon;
    this.imgPositionPermissionIcon = imgPositionPermissionIcon;
    this.imgWifiPermissionIcon = imgWifiPermissionIcon;
    this.nextIconInfo = nextIconInfo;
    this.rlBleOffOn = rlBleOffOn;
    this.rlBlePermission = rlBlePermission;
    this.rlPositionOffOn = rlPositionOffOn;
    this.rlPositionPermission = rlPositionPermission;
    this.rlWifiPermission = rlWifiPermission;
    this.toolbar = toolbar;
    this.tvBleLinkUrl = tvBleLinkUrl;
    this.tvBleOffOnLabel = tvBleOffOnLabel;
    this.tvBlePermissionLabel = tvBlePermissionLabel;
    this.tvPositionOffOnLabel = tvPositionOffOnLabel;
    this.tvPositionPermissionLabel = tvPositionPermissionLabel;
    this.tvRelinkSettingBleLabelSub = tvRelinkSettingBleLabelSub;
    this.tvWifiPermissionLabel = tvWifiPermissionLabel;
  }

  /**
   * This overload uses the default binding component. It attaches the tree to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivitySettingBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_setting_ble and returns the binding created for
    // it, cast to this type.
    return ViewDataBinding.<ActivitySettingBleBinding>inflateInternal(inflater, R.layout.activity_setting_ble, root, attachToRoot, component);
  }

  /**
   * This overload has no parent: it inflates with a null root and attachToRoot false, so the
   * caller attaches the returned root view itself.
   */
  @NonNull
  public static ActivitySettingBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBleBinding>inflateInternal(inflater, R.layout.activity_setting_ble, null, false, component);
  }

  /**
   * Binds a view tree of activity_setting_ble that is already inflated, using the default
   * component, instead of inflating a new one.
   */
  @NonNull
  public static ActivitySettingBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the given view.
    return ViewDataBinding.<ActivitySettingBleBinding>bind(component, view, R.layout.activity_setting_ble);
  }
}
