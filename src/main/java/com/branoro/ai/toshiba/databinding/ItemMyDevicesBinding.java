/*
 * Exposes four views of the item_my_devices layout as public final fields: two ImageViews, a
 * TextView and the RelativeLayout itemContainer. Instances come from static factories. Overloads
 * without a component forward with DataBindingUtil's default component to deprecated twins, which
 * pass R.layout.item_my_devices to ViewDataBinding, so the runtime inflates or binds the tree and
 * returns the subclass mapped to that layout.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the item_my_devices layout: one appliance row with icon, name and arrow.
 */
public abstract class ItemMyDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvText;

  /**
   * Subclasses hand in the four views already located in _root's tree; _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected ItemMyDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgArrowRight, ImageView imgIcon, RelativeLayout itemContainer, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArrowRight = imgArrowRight;
    this.imgIcon = imgIcon;
    this.itemContainer = itemContainer;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root can supply layout params without adopting the view; it is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyDevicesBinding>inflateInternal(inflater, R.layout.item_my_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view returns detached, with no container-derived layout params.
    return ViewDataBinding.<ItemMyDevicesBinding>inflateInternal(inflater, R.layout.item_my_devices, null, false, component);
  }

  @NonNull
  public static ItemMyDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing item_my_devices tree; nothing is inflated.
    return (ItemMyDevicesBinding)bind(component, view, R.layout.item_my_devices);
  }
}
