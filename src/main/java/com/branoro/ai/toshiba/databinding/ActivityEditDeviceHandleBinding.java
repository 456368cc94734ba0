/*
 * Declares the binding type for the activity_edit_device_handle layout. It exposes the included
 * LayoutEditDeviceAcHandleBinding and toolbar bindings, the next button, its icon view and the
 * button container, plus DeviceInfoVM and EditDeviceHandleActivity variables. A subclass
 * implements the abstract setters and fills the final fields through the constructor. The static
 * inflate and bind methods create or attach an instance for this layout through ViewDataBinding,
 * using the default or a given component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity;

public abstract class ActivityEditDeviceHandleBinding extends ViewDataBinding {
  @NonNull
  public final LayoutEditDeviceAcHandleBinding editDevice;

  @NonNull
  public final AppCompatButton imgNext;

  @NonNull
  public final LinearLayout llBtnContent;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  @Bindable
  protected EditDeviceHandleActivity mAct;

  /**
   * Each field is final and assigned once here, so a view reference stays the same for the
   * binding's whole life.
   */
  protected ActivityEditDeviceHandleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEditDeviceAcHandleBinding editDevice, AppCompatButton imgNext,
      LinearLayout llBtnContent, View nextIconInfo, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editDevice = editDevice;
    this.imgNext = imgNext;
    this.llBtnContent = llBtnContent;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  /**
   * Whether setting a variable triggers a rebind is left to the subclass.
   */
  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  public abstract void setAct(@Nullable EditDeviceHandleActivity act);

  @Nullable
  public EditDeviceHandleActivity getAct() {
    return mAct;
  }

  /**
   * Uses the default DataBindingComponent; root and attachToRoot follow LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityEditDeviceHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditDeviceHandleBinding>inflateInternal(inflater, R.layout.activity_edit_device_handle, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere.
   */
  @NonNull
  public static ActivityEditDeviceHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditDeviceHandleBinding>inflateInternal(inflater, R.layout.activity_edit_device_handle, null, false, component);
  }

  /**
   * Attaches to an existing view of this layout instead of inflating a new one.
   */
  public static ActivityEditDeviceHandleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding the base bind returns for this layout id.
   */
  @Deprecated
  public static ActivityEditDeviceHandleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditDeviceHandleBinding)bind(component, view, R.layout.activity_edit_device_handle);
  }
}
