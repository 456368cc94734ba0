/*
 * Declares the typed holder for the activity_frament_main_menu layout: a LinearLayout and two
 * included bindings, one for the menu content and one for the title bar. It has no bindable
 * variables, so callers use it only to reach these views. Every static inflate and bind overload
 * passes the activity_frament_main_menu resource to the AndroidX data binding base class.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityFramentMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout devicemenuContainer;

  /**
   * editDevice is a nested LayoutMianMenuBinding, not a single view; its own fields give access to
   * the menu views.
   */
  @NonNull
  public final LayoutMianMenuBinding editDevice;

  /**
   * toolbar has the type ItemTitleIndexBinding, so it is another nested binding rather than a
   * view.
   */
  @NonNull
  public final ItemTitleIndexBinding toolbar;

  protected ActivityFramentMainMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout devicemenuContainer, LayoutMianMenuBinding editDevice,
      ItemTitleIndexBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicemenuContainer = devicemenuContainer;
    this.editDevice = editDevice;
    this.toolbar = toolbar;
  }

  /**
   * Inflates under the parent with the default component; attachToParent decides whether the root
   * is added at once.
   */
  @NonNull
  public static ActivityFramentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFramentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityFramentMainMenuBinding>inflateInternal(inflater, R.layout.activity_frament_main_menu, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ActivityFramentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFramentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFramentMainMenuBinding>inflateInternal(inflater, R.layout.activity_frament_main_menu, null, false, component);
  }

  /**
   * Binds an already inflated activity_frament_main_menu view; the cast assumes the view came from
   * that layout.
   */
  public static ActivityFramentMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFramentMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFramentMainMenuBinding)bind(component, view, R.layout.activity_frament_main_menu);
  }
}
