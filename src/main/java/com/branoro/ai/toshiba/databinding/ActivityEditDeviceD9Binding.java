/*
 * Declares the binding type for the activity_edit_device_d9 layout: the included D9 edit-device
 * and toolbar bindings, the button container, and two bindable variables, a DeviceInfoVM and the
 * EditDeviceActivity. The setters are abstract, so a subclass decides whether a new value reaches
 * the views. The static inflate and bind methods create or attach an instance for this layout
 * through ViewDataBinding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;

public abstract class ActivityEditDeviceD9Binding extends ViewDataBinding {
  @NonNull
  public final LayoutEditDeviceD9Binding editDevice;

  @NonNull
  public final LinearLayout llBtnContent;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  @Bindable
  protected EditDeviceActivity mAct;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected ActivityEditDeviceD9Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEditDeviceD9Binding editDevice, LinearLayout llBtnContent,
      ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editDevice = editDevice;
    this.llBtnContent = llBtnContent;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so the implementation can choose whether assigning a view model triggers a
   * rebind.
   */
  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  public abstract void setAct(@Nullable EditDeviceActivity act);

  @Nullable
  public EditDeviceActivity getAct() {
    return mAct;
  }

  /**
   * Inflates with the default DataBindingComponent; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditDeviceD9Binding>inflateInternal(inflater, R.layout.activity_edit_device_d9, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached anywhere.
   */
  @NonNull
  public static ActivityEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditDeviceD9Binding>inflateInternal(inflater, R.layout.activity_edit_device_d9, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityEditDeviceD9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditDeviceD9Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditDeviceD9Binding)bind(component, view, R.layout.activity_edit_device_d9);
  }
}
