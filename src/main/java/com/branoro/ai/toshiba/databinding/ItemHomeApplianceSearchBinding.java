/*
 * Exposes seven views of the item_home_appliance_search layout as public final fields: two
 * ImageViews, three TextViews, a RelativeLayout and the LinearLayout itemContainer. Instances come
 * from static factories. Overloads without a component forward with DataBindingUtil's default
 * component to deprecated twins, which pass R.layout.item_home_appliance_search to
 * ViewDataBinding. ViewDataBinding inflates or binds the tree and returns the subclass mapped to
 * that layout.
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

import com.branoro.ai.toshiba.R;

/**
 * Binding for the item_home_appliance_search layout: one selectable appliance row (radio mark, icon, name, model and place).
 */
public abstract class ItemHomeApplianceSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvMash;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  /**
   * Parameters run in the same order as the fields they fill; subclasses pass in views already
   * found in _root's tree, and the final fields keep them fixed afterwards.
   */
  protected ItemHomeApplianceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgCheck, ImageView imgIcon, LinearLayout itemContainer, RelativeLayout rlBg, TextView tvMash, TextView tvName, TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.itemContainer = itemContainer;
    this.rlBg = rlBg;
    this.tvMash = tvMash;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static ItemHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned binding wraps the inflated layout whether or not attachToRoot added it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeApplianceSearchBinding>inflateInternal(inflater, R.layout.item_home_appliance_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view stays detached and takes no layout params from a container.
    return ViewDataBinding.<ItemHomeApplianceSearchBinding>inflateInternal(inflater, R.layout.item_home_appliance_search, null, false, component);
  }

  @NonNull
  public static ItemHomeApplianceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeApplianceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Turns an already inflated item_home_appliance_search tree into a binding; nothing new is
    // inflated.
    return (ItemHomeApplianceSearchBinding)bind(component, view, R.layout.item_home_appliance_search);
  }
}
