/*
 * Holds fifteen views of a menu layout as final fields: four ImageViews, eight LinearLayouts and
 * three TextViews. It also holds one bindable DeviceInfoVM variable. The view fields are fixed at
 * construction, while the variable is written through the abstract setDeviceInfoVM and read back
 * through getDeviceInfoVM. Static methods inflate the layout or wrap an existing root, and the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

public abstract class LayoutMianMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNotify;

  @NonNull
  public final ImageView imgUpgradeIcon;

  @NonNull
  public final ImageView ivSettingeditor;

  @NonNull
  public final ImageView ivmenuAtotalof;

  @NonNull
  public final LinearLayout llMenuDemoApp;

  @NonNull
  public final LinearLayout llMenuUpgrade;

  @NonNull
  public final LinearLayout menuAccount;

  @NonNull
  public final LinearLayout menuAtotalof;

  @NonNull
  public final LinearLayout menuInfo;

  @NonNull
  public final LinearLayout menuRelink;

  @NonNull
  public final LinearLayout menuSetting;

  @NonNull
  public final LinearLayout menuSettingeditor;

  @NonNull
  public final TextView tvSettingeditor;

  @NonNull
  public final TextView tvmenuAtotalof;

  @NonNull
  public final TextView tvmenuRelink;

  /**
   * Starts null and stays null until setDeviceInfoVM assigns it; the getter returns it as is.
   */
  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  /**
   * Parameters follow alphabetical field order. The subclass must pass each view from the array
   * slot mapped to the matching id, or the fields will point at the wrong views.
   */
  protected LayoutMianMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgNotify, ImageView imgUpgradeIcon, ImageView ivSettingeditor,
      ImageView ivmenuAtotalof, LinearLayout llMenuDemoApp, LinearLayout llMenuUpgrade,
      LinearLayout menuAccount, LinearLayout menuAtotalof, LinearLayout menuInfo,
      LinearLayout menuRelink, LinearLayout menuSetting, LinearLayout menuSettingeditor,
      TextView tvSettingeditor, TextView tvmenuAtotalof, TextView tvmenuRelink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNotify = imgNotify;
    this.imgUpgradeIcon = imgUpgradeIcon;
    this.ivSettingeditor = ivSettingeditor;
    this.ivmenuAtotalof = ivmenuAtotalof;
    this.llMenuDemoApp = llMenuDemoApp;
    this.llMenuUpgrade = llMenuUpgrade;
    this.menuAccount = menuAccount;
    this.menuAtotalof = menuAtotalof;
    this.menuInfo = menuInfo;
    this.menuRelink = menuRelink;
    this.menuSetting = menuSetting;
    this.menuSettingeditor = menuSettingeditor;
    this.tvSettingeditor = tvSettingeditor;
    this.tvmenuAtotalof = tvmenuAtotalof;
    this.tvmenuRelink = tvmenuRelink;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model also marks the binding
   * dirty.
   */
  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  @NonNull
  public static LayoutMianMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMianMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call. When attachToRoot is false, root only provides layout
    // parameters.
    return ViewDataBinding.<LayoutMianMenuBinding>inflateInternal(inflater, R.layout.layout_mian_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMianMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMianMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned tree is detached and has no parent layout parameters.
    return ViewDataBinding.<LayoutMianMenuBinding>inflateInternal(inflater, R.layout.layout_mian_menu, null, false, component);
  }

  public static LayoutMianMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMianMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this menu layout.
    return (LayoutMianMenuBinding)bind(component, view, R.layout.layout_mian_menu);
  }
}
