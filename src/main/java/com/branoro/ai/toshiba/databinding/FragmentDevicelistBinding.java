/*
 * Declares the view fields and the DeviceListFragment variable for the fragment_devicelist layout,
 * plus static factories that inflate that layout or attach to an existing view. After the base
 * class records the root and local field count, the constructor stores the views it is given,
 * including five bindings for included layouts. A subclass must implement setAct, while getAct
 * just returns mAct. The overloads without a component pass the default component from
 * DataBindingUtil.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment;
import com.branoro.ai.toshiba.util.NoClickingSwipeRefreshLayout;

public abstract class FragmentDevicelistBinding extends ViewDataBinding {
  /**
   * Marked bindable, so a change to it can be announced through notifyPropertyChanged under its
   * variable id; it is read back through getAct.
   */
  @Bindable
  protected DeviceListFragment mAct;

  protected FragmentDevicelistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemDeviceListConvenientBinding convenient, RelativeLayout devicelistContainer,
      ImageView imgNoData, ImageView ivAdd, NoClickingSwipeRefreshLayout lstContainer,
      ItemDeviceListPickupRecipesBinding pickupNews,
      ItemDeviceListPickupRecipesBinding pickupRecipes,
      ItemDeviceListPickupRecipesBinding pickupTheBest, RecyclerView recyclerDevicelist,
      RelativeLayout rlControllerInfo, ItemTitleBinding toolbar, TextView tvControllerInfo,
      TextView tvNoticeInfo, TextView tvTitle, TextView tvUpgradeNum, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.convenient = convenient;
    this.devicelistContainer = devicelistContainer;
    this.imgNoData = imgNoData;
    this.ivAdd = ivAdd;
    this.lstContainer = lstContainer;
    this.pickupNews = pickupNews;
    this.pickupRecipes = pickupRecipes;
    this.pickupTheBest = pickupTheBest;
    this.recyclerDevicelist = recyclerDevicelist;
    this.rlControllerInfo = rlControllerInfo;
    this.toolbar = toolbar;
    this.tvControllerInfo = tvControllerInfo;
    this.tvNoticeInfo = tvNoticeInfo;
    this.tvTitle = tvTitle;
    this.tvUpgradeNum = tvUpgradeNum;
    this.vLine = vLine;
  }

  /**
   * This is the binding of an included layout rather than a view, as are pickupNews,
   * pickupRecipes, pickupTheBest and toolbar; the views inside are reached through those objects.
   */
  public final ItemDeviceListConvenientBinding convenient;

  public final RelativeLayout devicelistContainer;

  public final ImageView imgNoData;

  public final ImageView ivAdd;

  public final NoClickingSwipeRefreshLayout lstContainer;

  public final ItemDeviceListPickupRecipesBinding pickupNews;

  public final ItemDeviceListPickupRecipesBinding pickupRecipes;

  public final ItemDeviceListPickupRecipesBinding pickupTheBest;

  public final RecyclerView recyclerDevicelist;

  public final RelativeLayout rlControllerInfo;

  public final ItemTitleBinding toolbar;

  public final TextView tvControllerInfo;

  public final TextView tvNoticeInfo;

  public final TextView tvTitle;

  public final TextView tvUpgradeNum;

  public final View vLine;

  public DeviceListFragment getAct() {
    return mAct;
  }

  public abstract void setAct(@Nullable DeviceListFragment act);

  @NonNull
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_devicelist and returns its binding; root and
    // attachToRoot behave as they do for LayoutInflater.
    return ViewDataBinding.<FragmentDevicelistBinding>inflateInternal(inflater, R.layout.fragment_devicelist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is not attached and
    // the caller must add it.
    return ViewDataBinding.<FragmentDevicelistBinding>inflateInternal(inflater, R.layout.fragment_devicelist, null, false, component);
  }

  public static FragmentDevicelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicelistBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against R.layout.fragment_devicelist and casts the result to
    // this type.
    return (FragmentDevicelistBinding)bind(component, view, R.layout.fragment_devicelist);
  }
}
