/*
 * Exposes the RecyclerView and title TextView of the item_device_list_convenient layout as public
 * final fields, and builds instances through static factories. Overloads without a component
 * parameter forward with DataBindingUtil's default component. Every path ends in ViewDataBinding
 * with R.layout.item_device_list_convenient, so the runtime returns the subclass it maps to that
 * layout.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the item_device_list_convenient layout: the title and grid of the convenient functions on the home tab.
 */
public abstract class ItemDeviceListConvenientBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvConvenient;

  @NonNull
  public final TextView tvConvenientTitle;

  /**
   * Subclasses supply both views from _root's tree; _localFieldCount tells the base class how many
   * observed fields to track.
   */
  protected ItemDeviceListConvenientBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvConvenient, TextView tvConvenientTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvConvenient = rvConvenient;
    this.tvConvenientTitle = tvConvenientTitle;
  }

  @NonNull
  public static ItemDeviceListConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding returned wraps the inflated layout whether or not it was attached to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListConvenientBinding>inflateInternal(inflater, R.layout.item_device_list_convenient, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceListConvenientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is returned detached, with no layout params from a container.
    return ViewDataBinding.<ItemDeviceListConvenientBinding>inflateInternal(inflater, R.layout.item_device_list_convenient, null, false, component);
  }

  @NonNull
  public static ItemDeviceListConvenientBinding bind(@NonNull View view) {
    // Attaches a binding to an existing item_device_list_convenient tree rather than inflating
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceListConvenientBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDeviceListConvenientBinding)bind(component, view, R.layout.item_device_list_convenient);
  }
}
