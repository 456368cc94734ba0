/*
 * Holds the cover ImageView and category TextView of the item_appliance_category layout as public
 * final fields, and builds instances through static factories. Every inflate and bind path ends in
 * a ViewDataBinding call keyed by R.layout.item_appliance_category, so the object returned is
 * whichever subclass the binding runtime maps to that layout. The non-deprecated overloads just
 * supply DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for one appliance category tile: its cover image and its name.
 */
public abstract class ItemApplianceCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTypeCover;

  @NonNull
  public final TextView tvDevicesCategory;

  /**
   * Only subclasses call this, handing in views they have already located; _localFieldCount sizes
   * the runtime's table of observed fields.
   */
  protected ItemApplianceCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTypeCover, TextView tvDevicesCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTypeCover = ivTypeCover;
    this.tvDevicesCategory = tvDevicesCategory;
  }

  @NonNull
  public static ItemApplianceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is still used for layout params but the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplianceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemApplianceCategoryBinding>inflateInternal(inflater, R.layout.item_appliance_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApplianceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplianceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemApplianceCategoryBinding>inflateInternal(inflater, R.layout.item_appliance_category, null, false, component);
  }

  public static ItemApplianceCategoryBinding bind(@NonNull View view) {
    // Binds an already inflated item_appliance_category tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApplianceCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemApplianceCategoryBinding)bind(component, view, R.layout.item_appliance_category);
  }
}
