/*
 * Declares the typed holder for the activity_frament_main layout, whose root is a DrawerLayout
 * containing the included container binding. It also holds a bindable MainFragmentActivity
 * reference under the variable name viewMainModel. Every inflate and bind overload passes the
 * activity_frament_main layout resource to the AndroidX data binding base class, and the concrete
 * subclass fills the two fields from its mapped views.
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;

public abstract class ActivityFramentMainBinding extends ViewDataBinding {
  /**
   * containers is the binding of the included layout_mainframent_container layout, not a view; its
   * contents are reached through its own fields.
   */
  @NonNull
  public final LayoutMainframentContainerBinding containers;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Exposed by getViewMainModel and written only through the subclass's setViewMainModel.
   */
  @Bindable
  protected MainFragmentActivity mViewMainModel;

  protected ActivityFramentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutMainframentContainerBinding containers, DrawerLayout drawerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containers = containers;
    this.drawerLayout = drawerLayout;
  }

  public abstract void setViewMainModel(@Nullable MainFragmentActivity viewMainModel);

  @Nullable
  public MainFragmentActivity getViewMainModel() {
    return mViewMainModel;
  }

  /**
   * Inflates into the parent with the default component; attachToParent controls whether the root
   * is added at once.
   */
  @NonNull
  public static ActivityFramentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFramentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityFramentMainBinding>inflateInternal(inflater, R.layout.activity_frament_main, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityFramentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFramentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFramentMainBinding>inflateInternal(inflater, R.layout.activity_frament_main, null, false, component);
  }

  /**
   * Wraps an existing activity_frament_main view; the cast assumes the view came from that layout.
   */
  public static ActivityFramentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFramentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFramentMainBinding)bind(component, view, R.layout.activity_frament_main);
  }
}
