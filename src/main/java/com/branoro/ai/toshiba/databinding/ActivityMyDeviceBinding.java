/*
 * Binds the activity_my_device layout. It exposes a swipe-refresh container, four RecyclerViews, a
 * data LinearLayout, several title and placeholder TextViews and the included common toolbar's
 * binding, plus one bindable MyDeviceActivity variable. The static inflate and bind overloads all
 * resolve to ViewDataBinding with the activity_my_device layout id, and they take
 * DataBindingUtil's default component when none is passed. The concrete subclass finds the views,
 * passes them to the constructor and implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity;

public abstract class ActivityMyDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fromSharedDevices;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView myDevices;

  @NonNull
  public final RecyclerView mySharedDevices;

  @NonNull
  public final RecyclerView myUnSharedDevices;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshContainer;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title1Sub;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title2Sub;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvEmptyHolder1;

  @NonNull
  public final TextView tvEmptyHolder2;

  @NonNull
  public final TextView tvNoData;

  @Bindable
  protected MyDeviceActivity mAct;

  protected ActivityMyDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fromSharedDevices, LinearLayout llData, RecyclerView myDevices,
      RecyclerView mySharedDevices, RecyclerView myUnSharedDevices,
      SwipeRefreshLayout refreshContainer, TextView title1, TextView title1Sub, TextView title2,
      TextView title2Sub, ToolbarCommonBinding toolbar, TextView tvEmptyHolder1,
      TextView tvEmptyHolder2, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromSharedDevices = fromSharedDevices;
    this.llData = llData;
    this.myDevices = myDevices;
    this.mySharedDevices = mySharedDevices;
    this.myUnSharedDevices = myUnSharedDevices;
    this.refreshContainer = refreshContainer;
    this.title1 = title1;
    this.title1Sub = title1Sub;
    this.title2 = title2;
    this.title2Sub = title2Sub;
    this.toolbar = toolbar;
    this.tvEmptyHolder1 = tvEmptyHolder1;
    this.tvEmptyHolder2 = tvEmptyHolder2;
    this.tvNoData = tvNoData;
  }

  public abstract void setAct(@Nullable MyDeviceActivity act);

  @Nullable
  public MyDeviceActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the returned root is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyDeviceBinding>inflateInternal(inflater, R.layout.activity_my_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent and is not attached, so the caller places getRoot()
    // itself.
    return ViewDataBinding.<ActivityMyDeviceBinding>inflateInternal(inflater, R.layout.activity_my_device, null, false, component);
  }

  public static ActivityMyDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view was inflated from activity_my_device.
    return (ActivityMyDeviceBinding)bind(component, view, R.layout.activity_my_device);
  }
}
