/*
 * Base binding for the pop_devices_select layout, whose concrete subclass supplies the binding
 * logic. Every static inflate and bind method ends in ViewDataBinding's inflateInternal or bind,
 * always with R.layout.pop_devices_select. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms, which take the component as
 * Object.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the pop_devices_select layout, which binds no views of its own.
 */
public abstract class PopDevicesSelectBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes straight
   * to ViewDataBinding; the concrete binding passes 0.
   */
  protected PopDevicesSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopDevicesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopDevicesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopDevicesSelectBinding>inflateInternal(inflater, R.layout.pop_devices_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopDevicesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopDevicesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PopDevicesSelectBinding>inflateInternal(inflater, R.layout.pop_devices_select, null, false, component);
  }

  @NonNull
  public static PopDevicesSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopDevicesSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pop_devices_select, because bind picks the
    // binding class by that layout id.
    return (PopDevicesSelectBinding)bind(component, view, R.layout.pop_devices_select);
  }
}
