/*
 * Holds typed references to the views of the activity_share_device layout, plus three bindable
 * variables, and leaves the rebinding logic to a concrete subclass. The static inflate and bind
 * helpers pass that layout id to ViewDataBinding, which builds the concrete binding, locates the
 * views and hands them to the protected constructor. The constructor stores each view once in a
 * final field. Getters only read the protected variable fields, while the abstract setters are
 * where the subclass records a value and schedules a rebind, so variables should be set through
 * them.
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
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity;

/**
 * Binding for the activity_share_device layout: the information of a shared appliance, the user it is shared with and the stop-sharing button.
 */
public abstract class ActivityShareDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnShared;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout titleEmailLayout;

  /**
   * An included layout's binding rather than a View; reach its widgets through its own fields and
   * its top view through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvApplianceName;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvProductNo;

  @NonNull
  public final TextView tvTitleAddDate;

  @NonNull
  public final TextView tvTitleApplianceName;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final LinearLayout tvTitleAreaLayout;

  @NonNull
  public final TextView tvTitleEmail;

  @NonNull
  public final TextView tvTitleModel;

  @NonNull
  public final TextView tvTitleProductNo;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected View mView;

  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  @Bindable
  protected ShareDeviceActivity mAct;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The view
   * parameters are positional and mostly TextViews, so a subclass passing two of them in swapped
   * order still compiles and fills the wrong field.
   */
  protected ActivityShareDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnShared, ImageView imgIcon, LinearLayout titleEmailLayout, ToolbarCommonBinding toolbar, TextView tvAddDate, TextView tvApplianceName, TextView tvArea, TextView tvEmail, TextView tvModel, TextView tvProductNo, TextView tvTitleAddDate, TextView tvTitleApplianceName, TextView tvTitleArea, LinearLayout tvTitleAreaLayout, TextView tvTitleEmail, TextView tvTitleModel, TextView tvTitleProductNo, TextView tvTitleType, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShared = btnShared;
    this.imgIcon = imgIcon;
    this.titleEmailLayout = titleEmailLayout;
    this.toolbar = toolbar;
    this.tvAddDate = tvAddDate;
    this.tvApplianceName = tvApplianceName;
    this.tvArea = tvArea;
    this.tvEmail = tvEmail;
    this.tvModel = tvModel;
    this.tvProductNo = tvProductNo;
    this.tvTitleAddDate = tvTitleAddDate;
    this.tvTitleApplianceName = tvTitleApplianceName;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleAreaLayout = tvTitleAreaLayout;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitleModel = tvTitleModel;
    this.tvTitleProductNo = tvTitleProductNo;
    this.tvTitleType = tvTitleType;
    this.tvType = tvType;
  }

  /**
   * Implemented by the concrete binding, which stores the value and requests a rebind; assigning
   * mView directly would skip both.
   */
  public abstract void setView(@Nullable View view);

  /**
   * Returns whatever the setter last stored, or null if it was never called.
   */
  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  public abstract void setAct(@Nullable ShareDeviceActivity act);

  @Nullable
  public ShareDeviceActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_share_device and returns the binding created for it, typed
    // by the generic argument.
    return ViewDataBinding.<ActivityShareDeviceBinding>inflateInternal(inflater, R.layout.activity_share_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must place getRoot() itself, for example
    // through setContentView.
    return ViewDataBinding.<ActivityShareDeviceBinding>inflateInternal(inflater, R.layout.activity_share_device, null, false, component);
  }

  @NonNull
  public static ActivityShareDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_share_device instead of inflating a new one; the
    // cast assumes the view came from that layout.
    return (ActivityShareDeviceBinding)bind(component, view, R.layout.activity_share_device);
  }
}
