/*
 * Holds a screen layout for editing a product's name and address name, with the activity as its
 * only bound variable. The fields are final references to the layout's views and to the binding of
 * the included toolbar, all supplied once by a subclass constructor. The static inflate and bind
 * factories all resolve to the activity_edit_device_info_set layout. They either inflate it or
 * attach to a view already inflated from it, then return the concrete subclass that the
 * data-binding library creates for that layout.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity;

public abstract class ActivityEditDeviceInfoSetBinding extends ViewDataBinding {

  /**
   * This field is written only through the abstract setAct, so the subclass can mark its bindings
   * dirty, and it is read back through getAct.
   */
  @Bindable
  protected EditDeviceInfoSetActivity mAct;

  public final EditText etProductAddressName;

  public final EditText etProductName;

  public final AppCompatButton imgNex;

  public final LinearLayout llAddressName;

  public final LinearLayout llName;

  public final LinearLayout llNext;

  public final View nextIconInfo;

  /**
   * This is the binding of the included toolbar layout, not a view, and its views are reached
   * through it.
   */
  public final ToolbarCommonBinding toolbar;

  public final TextView tvLable;

  public final TextView tvSubTitle;

  /**
    * This constructor is to be called by the generated binding subclasses.
    *
    * @param bindingComponent the binding component for data binding.
    * @param root the root view of the layout being bound.
    * @param localFieldCount the number of local fields.
    */
  protected ActivityEditDeviceInfoSetBinding(Object bindingComponent, View root, int localFieldCount,
      EditText etProductAddressName, EditText etProductName, AppCompatButton imgNex,
      LinearLayout llAddressName, LinearLayout llName, LinearLayout llNext, View nextIconInfo,
      ToolbarCommonBinding toolbar, TextView tvLable, TextView tvSubTitle) {
    // localFieldCount sizes the parent's table of observed fields, and each subclass passes the
    // count it uses.
    super(bindingComponent, root, localFieldCount);
    this.etProductAddressName = etProductAddressName;
    this.etProductName = etProductName;
    this.imgNex = imgNex;
    this.llAddressName = llAddressName;
    this.llName = llName;
    this.llNext = llNext;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvLable = tvLable;
    this.tvSubTitle = tvSubTitle;
  }

  public abstract void setAct(@Nullable EditDeviceInfoSetActivity Act);

  @Nullable
  public EditDeviceInfoSetActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityEditDeviceInfoSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters and the view is left detached.
    return ViewDataBinding.<ActivityEditDeviceInfoSetBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDeviceInfoSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned view is unattached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ActivityEditDeviceInfoSetBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_set, null, false, component);
  }

  @NonNull
  public static ActivityEditDeviceInfoSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view that is already inflated. The cast relies on that
    // view being the root of activity_edit_device_info_set.
    return (ActivityEditDeviceInfoSetBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_set);
  }
}
