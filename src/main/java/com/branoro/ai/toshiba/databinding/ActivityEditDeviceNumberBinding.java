/*
 * Exposes the views of the activity_edit_device_number layout as final fields, including the
 * etProductModel input, and keeps the bindable activity for a concrete subclass to use. Each
 * inflate overload resolves to inflateInternal with that layout id, and each bind overload wraps
 * an existing view. When no component is passed, DataBindingUtil's default component is used.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberActivity;

/**
 * Binding for the product-number input: the number field, the next button and the included toolbar. The
 * activity is its only variable.
 */
public abstract class ActivityEditDeviceNumberBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final EditText etProductModel;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Null until setAct runs; getAct() returns whatever was last stored here.
   */
  @Bindable
  protected EditDeviceNumberActivity mAct;

  /**
   * Views are passed in already looked up; the field count argument is forwarded unchanged to
   * ViewDataBinding.
   */
  protected ActivityEditDeviceNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnAction, EditText etProductModel, View nextIconInfo, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.etProductModel = etProductModel;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable EditDeviceNumberActivity act);

  @Nullable
  public EditDeviceNumberActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityEditDeviceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated layout becomes a child of root
    // at once; otherwise the caller attaches it later.
    return ViewDataBinding.<ActivityEditDeviceNumberBinding>inflateInternal(inflater, R.layout.activity_edit_device_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDeviceNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout with no parent at all, so no parent's layout parameters are applied to the root
    // view.
    return ViewDataBinding.<ActivityEditDeviceNumberBinding>inflateInternal(inflater, R.layout.activity_edit_device_number, null, false, component);
  }

  public static ActivityEditDeviceNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditDeviceNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view whose root came from activity_edit_device_number; the cast relies on
    // the lookup by that layout id.
    return (ActivityEditDeviceNumberBinding)bind(component, view, R.layout.activity_edit_device_number);
  }
}
