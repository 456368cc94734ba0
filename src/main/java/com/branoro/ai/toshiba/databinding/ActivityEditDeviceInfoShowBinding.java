/*
 * Holds a screen layout that shows a product's name, model, number and address name, with relink
 * details and an action button, and the activity as its only bound variable. The fields are final
 * references to those views and to the included toolbar binding, set once through the protected
 * constructor by a concrete subclass. The static inflate and bind factories all resolve to the
 * activity_edit_device_info_show layout, either inflating it or attaching to a view already
 * inflated from it. They return the matching subclass instance that the data-binding library
 * supplies.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity;

public abstract class ActivityEditDeviceInfoShowBinding extends ViewDataBinding {

  /**
   * This field is assigned only through the abstract setAct, which lets the subclass flag a
   * rebind, and it is returned unchanged by getAct.
   */
  @Bindable
  protected EditDeviceInfoShowActivity mAct;

  public final AppCompatButton btnAction;

  public final LinearLayout llConfig;

  public final LinearLayout llContext;

  public final LinearLayout llNext;

  public final LinearLayout llRelink;

  public final View nextIconInfo;

  /**
   * This is the binding of the included toolbar layout rather than a view, and the toolbar's own
   * views are reached through it.
   */
  public final ToolbarCommonBinding toolbar;

  public final TextView tvProductAddressName;

  public final TextView tvProductModel;

  public final TextView tvProductName;

  public final TextView tvProductNumber;

  public final TextView tvRelinkAddDate;

  public final TextView tvRelinkArea;

  public final TextView tvRelinkProductNo1;

  public final TextView tvRelinkTitleType;

  public final TextView tvRelinkTypeName;

  public final TextView tvTypeSubContext;

  public final TextView tvTypeTitle;

  /**
    * This constructor is to be called by the generated binding subclasses.
    *
    * @param bindingComponent the binding component for data binding.
    * @param root the root view of the layout being bound.
    * @param localFieldCount the number of local fields.
    */
  protected ActivityEditDeviceInfoShowBinding(Object bindingComponent, View root,
      int localFieldCount, AppCompatButton btnAction, LinearLayout llConfig,
      LinearLayout llContext, LinearLayout llNext, LinearLayout llRelink, View nextIconInfo,
      ToolbarCommonBinding toolbar, TextView tvProductAddressName, TextView tvProductModel,
      TextView tvProductName, TextView tvProductNumber, TextView tvRelinkAddDate,
      TextView tvRelinkArea, TextView tvRelinkProductNo1, TextView tvRelinkTitleType,
      TextView tvRelinkTypeName, TextView tvTypeSubContext, TextView tvTypeTitle) {
    // localFieldCount sizes the parent's table of observed fields, with the subclass passing the
    // number it uses.
    super(bindingComponent, root, localFieldCount);
    this.btnAction = btnAction;
    this.llConfig = llConfig;
    this.llContext = llContext;
    this.llNext = llNext;
    this.llRelink = llRelink;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvProductAddressName = tvProductAddressName;
    this.tvProductModel = tvProductModel;
    this.tvProductName = tvProductName;
    this.tvProductNumber = tvProductNumber;
    this.tvRelinkAddDate = tvRelinkAddDate;
    this.tvRelinkArea = tvRelinkArea;
    this.tvRelinkProductNo1 = tvRelinkProductNo1;
    this.tvRelinkTitleType = tvRelinkTitleType;
    this.tvRelinkTypeName = tvRelinkTypeName;
    this.tvTypeSubContext = tvTypeSubContext;
    this.tvTypeTitle = tvTypeTitle;
  }

  public abstract void setAct(@Nullable EditDeviceInfoShowActivity Act);

  @Nullable
  public EditDeviceInfoShowActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityEditDeviceInfoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityEditDeviceInfoShowBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_show, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditDeviceInfoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityEditDeviceInfoShowBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_show, null, false, component);
  }

  @NonNull
  public static ActivityEditDeviceInfoShowBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads above do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditDeviceInfoShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for an existing view. The cast relies on that view being the
    // root of activity_edit_device_info_show.
    return (ActivityEditDeviceInfoShowBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_edit_device_info_show);
  }
}
