/*
 * Exposes the five views of the item_device_list layout, including a SectorProgressView and a
 * CardView, as public final fields, and creates instances through static factories. Each public
 * inflate or bind overload without a component forwards to its deprecated twin with
 * DataBindingUtil's default component. That twin passes R.layout.item_device_list to
 * ViewDataBinding, so the runtime returns the subclass it maps to that layout.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.SectorProgressView;

/**
 * Binding for the item_device_list layout: one appliance tile of the home grid, with its cover, name, plug-in download progress and fault badge.
 */
public abstract class ItemDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final SectorProgressView circularProgressBar;

  @NonNull
  public final CardView cvType;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView ivTypeCover;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Subclasses pass in views already found in _root's tree; the fields are final and cannot be
   * reassigned afterwards.
   */
  protected ItemDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount, SectorProgressView circularProgressBar, CardView cvType, ImageView imgStatus, ImageView ivTypeCover, TextView tvTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.cvType = cvType;
    this.imgStatus = imgStatus;
    this.ivTypeCover = ivTypeCover;
    this.tvTypeName = tvTypeName;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater derive layout params from it; the view is added to root only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the view comes back detached and without parent-derived layout
    // params.
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, null, false, component);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree that was already inflated from item_device_list, with no new inflation.
    return (ItemDeviceListBinding)bind(component, view, R.layout.item_device_list);
  }
}
