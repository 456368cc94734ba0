/*
 * Exposes the views of the activity_relink_device_list layout as typed fields, with static
 * factories that inflate the layout or bind an existing root to it. Overloads without a component
 * use DataBindingUtil's default component and delegate to the Object-typed versions. Those pass
 * R.layout.activity_relink_device_list to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * No variables or setters are declared, so callers drive the views directly.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;

public abstract class ActivityRelinkDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton imgBtnBack;

  @NonNull
  public final LinearLayout llData;

  /**
   * Nothing here sets an adapter or a layout manager on this RecyclerView. The caller must attach
   * both before it can show any items.
   */
  @NonNull
  public final RecyclerView myDevices;

  /**
   * Typed as plain View, so callers cast it before using widget-specific methods.
   */
  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final RelativeLayout rlNoData;

  /**
   * Binding of the included toolbar layout. Its widgets are reached through its own fields, and
   * its pending bindings run whenever this binding executes.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  protected ActivityRelinkDeviceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNext, AppCompatButton imgBtnBack,
      LinearLayout llData, RecyclerView myDevices, View nextIconInfo, RelativeLayout rlNoData,
      ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgBtnBack = imgBtnBack;
    this.llData = llData;
    this.myDevices = myDevices;
    this.nextIconInfo = nextIconInfo;
    this.rlNoData = rlNoData;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true, the inflated root is added to root. With false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static ActivityRelinkDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityRelinkDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityRelinkDeviceListBinding>inflateInternal(inflater, R.layout.activity_relink_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRelinkDeviceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityRelinkDeviceListBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityRelinkDeviceListBinding>inflateInternal(inflater, R.layout.activity_relink_device_list, null, false, component);
  }

  @NonNull
  public static ActivityRelinkDeviceListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityRelinkDeviceListBinding bind(View view, Object component) {
    return (ActivityRelinkDeviceListBinding)bind(component, view, R.layout.activity_relink_device_list);
  }
}
