/*
 * Exposes the views of the activity_edit_devices layout as public final fields and holds two
 * bindable variables, a DeviceInfoVM and the EditDevicesActivity, for a concrete subclass to
 * apply. Both setters are abstract here, while the getters only return the stored fields. The
 * static inflate overloads resolve to inflateInternal with the activity_edit_devices layout id,
 * and the bind overloads wrap an existing view. Overloads without a component argument use
 * DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity;

/**
 * Binding for the activity_edit_devices layout: the appliance's information (type, date added, model, production number, name, place), the QR-code buttons and the remove button.
 */
public abstract class ActivityEditDevicesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnShared;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llAirConditioner;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvApplianceName;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvProductNo;

  @NonNull
  public final TextView tvQrLable;

  @NonNull
  public final TextView tvTitleAddDate;

  @NonNull
  public final TextView tvTitleApplianceName;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final LinearLayout tvTitleAreaLayout;

  @NonNull
  public final TextView tvTitleModel;

  @NonNull
  public final TextView tvTitleProductNo;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  /**
   * Independent of mDeviceInfoVM: either can be set without the other, and each getter may return
   * null.
   */
  @Bindable
  protected EditDevicesActivity mAct;

  /**
   * Eighteen views and the toolbar binding arrive in parameter order. Thirteen of them are
   * TextViews, so a subclass that swaps two still compiles but fills the wrong fields.
   */
  protected ActivityEditDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnShared, ImageView imgIcon, LinearLayout llAirConditioner, LinearLayout llOther, ToolbarCommonBinding toolbar, TextView tvAddDate, TextView tvApplianceName, TextView tvArea, TextView tvModel, TextView tvProductNo, TextView tvQrLable, TextView tvTitleAddDate, TextView tvTitleApplianceName, TextView tvTitleArea, LinearLayout tvTitleAreaLayout, TextView tvTitleModel, TextView tvTitleProductNo, TextView tvTitleType, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShared = btnShared;
    this.imgIcon = imgIcon;
    this.llAirConditioner = llAirConditioner;
    this.llOther = llOther;
    this.toolbar = toolbar;
    this.tvAddDate = tvAddDate;
    this.tvApplianceName = tvApplianceName;
    this.tvArea = tvArea;
    this.tvModel = tvModel;
    this.tvProductNo = tvProductNo;
    this.tvQrLable = tvQrLable;
    this.tvTitleAddDate = tvTitleAddDate;
    this.tvTitleApplianceName = tvTitleApplianceName;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleAreaLayout = tvTitleAreaLayout;
    this.tvTitleModel = tvTitleModel;
    this.tvTitleProductNo = tvTitleProductNo;
    this.tvTitleType = tvTitleType;
    this.tvType = tvType;
  }

  /**
   * Abstract; how the view model reaches the views is left to the subclass, and the annotation
   * allows null.
   */
  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  /**
   * Same contract as setDeviceInfoVM, for the activity variable.
   */
  public abstract void setAct(@Nullable EditDevicesActivity act);

  @Nullable
  public EditDevicesActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true the layout is added to root; with a null root
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditDevicesBinding>inflateInternal(inflater, R.layout.activity_edit_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityEditDevicesBinding>inflateInternal(inflater, R.layout.activity_edit_devices, null, false, component);
  }

  @NonNull
  public static ActivityEditDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root came from activity_edit_devices, since the lookup goes by
    // that layout id.
    return (ActivityEditDevicesBinding)bind(component, view, R.layout.activity_edit_devices);
  }
}
