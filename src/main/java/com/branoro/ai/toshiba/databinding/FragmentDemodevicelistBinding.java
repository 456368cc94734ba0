/*
 * Abstract binding for the fragment_demodevicelist layout. It exposes the exit button, a
 * SwipeRefreshLayout named lstContainer, two RecyclerViews (recyclerDevicelist and rvConvenient)
 * and four label text views. It also holds a bindable mAct slot for a DemoDeviceListFragment. The
 * static inflate and bind overloads all resolve through ViewDataBinding with the
 * fragment_demodevicelist layout id. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent(). setAct is abstract and left for a subclass, while getAct
 * reads the stored field directly.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment;

public abstract class FragmentDemodevicelistBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final SwipeRefreshLayout lstContainer;

  @NonNull
  public final RecyclerView recyclerDevicelist;

  @NonNull
  public final RecyclerView rvConvenient;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvSubLabel;

  @NonNull
  public final TextView tvSubLabel1;

  /**
   * The fragment that layout expressions can reach. It stays null until setAct is called, so click
   * handlers built on it must tolerate null.
   */
  @Bindable
  protected DemoDeviceListFragment mAct;

  /**
   * Only assigns the views handed in by a subclass; _localFieldCount tells ViewDataBinding how
   * many observable fields it has to track.
   */
  protected FragmentDemodevicelistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnExit, SwipeRefreshLayout lstContainer,
      RecyclerView recyclerDevicelist, RecyclerView rvConvenient, TextView tvLabel,
      TextView tvLabel1, TextView tvSubLabel, TextView tvSubLabel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.lstContainer = lstContainer;
    this.recyclerDevicelist = recyclerDevicelist;
    this.rvConvenient = rvConvenient;
    this.tvLabel = tvLabel;
    this.tvLabel1 = tvLabel1;
    this.tvSubLabel = tvSubLabel;
    this.tvSubLabel1 = tvSubLabel1;
  }

  /**
   * Implementations are expected to store the fragment into mAct and request a rebind.
   */
  public abstract void setAct(@Nullable DemoDeviceListFragment act);

  @Nullable
  public DemoDeviceListFragment getAct() {
    // Returns the stored field as is, so it is null before any setAct call.
    return mAct;
  }

  @NonNull
  public static FragmentDemodevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for its root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDemodevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDemodevicelistBinding>inflateInternal(inflater, R.layout.fragment_demodevicelist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDemodevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDemodevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: the root is not attached and its layout_ attributes are not
    // resolved against any parent.
    return ViewDataBinding.<FragmentDemodevicelistBinding>inflateInternal(inflater, R.layout.fragment_demodevicelist, null, false, component);
  }

  public static FragmentDemodevicelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDemodevicelistBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree, which must have been inflated from fragment_demodevicelist for
    // the cast on the result to hold.
    return (FragmentDemodevicelistBinding)bind(component, view, R.layout.fragment_demodevicelist);
  }
}
