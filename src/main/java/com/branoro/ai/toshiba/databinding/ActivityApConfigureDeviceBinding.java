/*
 * Typed view handle for the activity_ap_configure_device layout. It exposes thirteen views as
 * final fields: a LinearLayout, two plain Views (nextIconInfo and vBle), nine text views and the
 * included toolbar binding. One bindable variable holds the activity; setAct is abstract, and
 * getAct returns whatever was last stored, possibly null. The static inflate and bind overloads
 * either take a component or supply DataBindingUtil's default one, and all resolve the same layout
 * id.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;

public abstract class ActivityApConfigureDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBleTxt;

  /**
   * Declared only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View nextIconInfo;

  /**
   * The binding object of the included toolbar_common layout, through which its own views and
   * bindings are reached.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvConfigureStatusLabel;

  @NonNull
  public final TextView tvInfoBleOne;

  @NonNull
  public final TextView tvInfoOne;

  @NonNull
  public final TextView tvInfoThree;

  @NonNull
  public final TextView tvInfoTwo;

  @NonNull
  public final TextView tvLabelBleOne;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  /**
   * Declared only as View, like nextIconInfo.
   */
  @NonNull
  public final View vBle;

  /**
   * Written only through a subclass's setAct; it stays null until then.
   */
  @Bindable
  protected ApConfigureDeviceActivity mAct;

  /**
   * The view arguments are positional. Nine of them are TextView, so swapping two would still
   * compile but store the wrong views in the fields.
   */
  protected ActivityApConfigureDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llBleTxt, View nextIconInfo, ToolbarCommonBinding toolbar,
      TextView tvConfigureStatusLabel, TextView tvInfoBleOne, TextView tvInfoOne,
      TextView tvInfoThree, TextView tvInfoTwo, TextView tvLabelBleOne, TextView tvLabelOne,
      TextView tvLabelThree, TextView tvLabelTwo, View vBle) {
    // _localFieldCount tells the base class how many observed objects the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBleTxt = llBleTxt;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvConfigureStatusLabel = tvConfigureStatusLabel;
    this.tvInfoBleOne = tvInfoBleOne;
    this.tvInfoOne = tvInfoOne;
    this.tvInfoThree = tvInfoThree;
    this.tvInfoTwo = tvInfoTwo;
    this.tvLabelBleOne = tvLabelBleOne;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
    this.vBle = vBle;
  }

  public abstract void setAct(@Nullable ApConfigureDeviceActivity act);

  @Nullable
  public ApConfigureDeviceActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityApConfigureDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, and passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApConfigureDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApConfigureDeviceBinding>inflateInternal(inflater, R.layout.activity_ap_configure_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApConfigureDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApConfigureDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<ActivityApConfigureDeviceBinding>inflateInternal(inflater, R.layout.activity_ap_configure_device, null, false, component);
  }

  public static ActivityApConfigureDeviceBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApConfigureDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id, so the base class resolves the binding for
    // activity_ap_configure_device.
    return (ActivityApConfigureDeviceBinding)bind(component, view, R.layout.activity_ap_configure_device);
  }
}
