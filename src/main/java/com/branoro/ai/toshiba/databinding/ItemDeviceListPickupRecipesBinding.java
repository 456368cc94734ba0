/*
 * Exposes six views of the item_device_list_pickup_recipes layout, among them a RecyclerView and
 * the LinearLayout llItem, as public final fields, and creates instances through static factories.
 * Overloads without a component forward to their deprecated twins with DataBindingUtil's default
 * component. Those twins pass R.layout.item_device_list_pickup_recipes to ViewDataBinding, which
 * inflates or binds the tree and returns the subclass mapped to that layout.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the item_device_list_pickup_recipes layout: one pick-up section of the home tab (best recipes, recipes, news) with its header, "more" link and list.
 */
public abstract class ItemDeviceListPickupRecipesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout rlRecipes;

  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRecipesTitle;

  /**
   * Subclasses pass in the six views already resolved from _root's tree; once stored they cannot
   * be replaced, since the fields are final.
   */
  protected ItemDeviceListPickupRecipesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgIcon, LinearLayout llItem, RelativeLayout rlRecipes, RecyclerView rvRecipes, TextView tvLabel, TextView tvRecipesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.llItem = llItem;
    this.rlRecipes = rlRecipes;
    this.rvRecipes = rvRecipes;
    this.tvLabel = tvLabel;
    this.tvRecipesTitle = tvRecipesTitle;
  }

  @NonNull
  public static ItemDeviceListPickupRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used for layout params even when attachToRoot is false; only true adds the view to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListPickupRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListPickupRecipesBinding>inflateInternal(inflater, R.layout.item_device_list_pickup_recipes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceListPickupRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListPickupRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the view is not attached and gets no container-derived layout params.
    return ViewDataBinding.<ItemDeviceListPickupRecipesBinding>inflateInternal(inflater, R.layout.item_device_list_pickup_recipes, null, false, component);
  }

  @NonNull
  public static ItemDeviceListPickupRecipesBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil currently holds as default, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceListPickupRecipesBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing item_device_list_pickup_recipes tree instead of inflating, casting the
    // runtime's result to this type.
    return (ItemDeviceListPickupRecipesBinding)bind(component, view, R.layout.item_device_list_pickup_recipes);
  }
}
