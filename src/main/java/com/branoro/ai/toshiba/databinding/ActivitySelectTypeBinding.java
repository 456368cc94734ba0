/*
 * Holds references to the views of the activity_select_type layout: nextIconInfo, the
 * recyclerDeviceList RecyclerView and the included toolbar binding, plus a bindable
 * SelectTypeActivity slot. Every static inflate and bind method passes the fixed
 * activity_select_type layout id to ViewDataBinding.inflateInternal or bind. A concrete subclass
 * fills the final fields through the protected constructor and implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity;

public abstract class ActivitySelectTypeBinding extends ViewDataBinding {
  @NonNull
  public final View nextIconInfo;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; whoever holds the binding
   * supplies them.
   */
  @NonNull
  public final RecyclerView recyclerDeviceList;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Holds whatever setAct last received; getAct returns it, which may be null.
   */
  @Bindable
  protected SelectTypeActivity mAct;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the subclass decides how many fields
   * it observes.
   */
  protected ActivitySelectTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View nextIconInfo, RecyclerView recyclerDeviceList, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextIconInfo = nextIconInfo;
    this.recyclerDeviceList = recyclerDeviceList;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable SelectTypeActivity act);

  @Nullable
  public SelectTypeActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result always describes activity_select_type.
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller attaches binding.getRoot()
    // itself.
    return ViewDataBinding.<ActivitySelectTypeBinding>inflateInternal(inflater, R.layout.activity_select_type, null, false, component);
  }

  public static ActivitySelectTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_select_type layout.
    return (ActivitySelectTypeBinding)bind(component, view, R.layout.activity_select_type);
  }
}
