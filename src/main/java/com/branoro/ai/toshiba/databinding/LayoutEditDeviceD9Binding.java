/*
 * Gives typed access to the views of layout_edit_device_d9 and to a DeviceInfoVM variable. An
 * instance comes from a static inflate method, which builds a new tree from the layout, or from
 * bind, which wraps a tree that already exists. The class is abstract, so both return a concrete
 * subclass that fills the final view fields through the constructor and implements
 * setDeviceInfoVM.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

public abstract class LayoutEditDeviceD9Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout hasHandinput;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final AppCompatButton imgScan;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvQrLable;

  @NonNull
  public final TextView tvQrSubtips1;

  /**
   * Null until setDeviceInfoVM runs; the subclass assigns it and getDeviceInfoVM returns it
   * unchanged.
   */
  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  /**
   * Receives views already located in the inflated tree, so none of these fields is null;
   * _localFieldCount tells the base class how many observed objects the subclass tracks.
   */
  protected LayoutEditDeviceD9Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout hasHandinput, ImageView imgIcon, AppCompatButton imgScan, TextView textView10,
      TextView tvQrLable, TextView tvQrSubtips1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hasHandinput = hasHandinput;
    this.imgIcon = imgIcon;
    this.imgScan = imgScan;
    this.textView10 = textView10;
    this.tvQrLable = tvQrLable;
    this.tvQrSubtips1 = tvQrSubtips1;
  }

  /**
   * The subclass keeps the value in mDeviceInfoVM and schedules a rebind; null is allowed.
   */
  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  /**
   * The new tree joins root only when attachToRoot is true; a non-null root also supplies the
   * layout parameters.
   */
  @NonNull
  public static LayoutEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditDeviceD9Binding>inflateInternal(inflater, R.layout.layout_edit_device_d9, root, attachToRoot, component);
  }

  /**
   * Without a parent, layout parameters on the layout's root element take effect only once the
   * caller adds the view to a container.
   */
  @NonNull
  public static LayoutEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditDeviceD9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEditDeviceD9Binding>inflateInternal(inflater, R.layout.layout_edit_device_d9, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from layout_edit_device_d9 instead of building a new one.
   */
  @NonNull
  public static LayoutEditDeviceD9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditDeviceD9Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditDeviceD9Binding)bind(component, view, R.layout.layout_edit_device_d9);
  }
}
