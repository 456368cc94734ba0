/*
 * Declares the typed view fields of the found-appliance row, plus the static entry points that
 * create a binding for R.layout.item_search_devices, either by inflating the layout or by
 * attaching to a view already inflated from it. The concrete subclass fills the fields through the
 * protected constructor once it has mapped the views. The non-deprecated overloads only add the
 * default component and delegate to the deprecated ones, which call into ViewDataBinding.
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
 * Binding for one found appliance row: its icon, name and radio mark, inside a clickable container.
 */
public abstract class ItemSearchDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvText;

  protected ItemSearchDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgCheck, ImageView imgIcon, RelativeLayout itemContainer, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.itemContainer = itemContainer;
    this.tvText = tvText;
  }

  /**
   * With a parent and attachToRoot false, the parent is still used to build the root's layout
   * params, which the parentless overloads below do not get.
   */
  @NonNull
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchDevicesBinding>inflateInternal(inflater, R.layout.item_search_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchDevicesBinding>inflateInternal(inflater, R.layout.item_search_devices, null, false, component);
  }

  public static ItemSearchDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an item_search_devices layout. If the Object component is not
   * null, it must be a DataBindingComponent, or an IllegalArgumentException is thrown.
   */
  @Deprecated
  public static ItemSearchDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSearchDevicesBinding)bind(component, view, R.layout.item_search_devices);
  }
}
