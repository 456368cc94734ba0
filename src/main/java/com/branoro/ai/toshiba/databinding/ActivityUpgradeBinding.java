/*
 * Typed view holder for activity_upgrade. It exposes a RecyclerView named rvDevice, an empty-state
 * TextView, the nested toolbar binding and a bindable UpgradeActivity. The views are public final
 * fields, so callers reach them directly. Storing the activity is left to the subclass's setAct,
 * and instances come from inflate or from bind on an existing view.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;

public abstract class ActivityUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvEmptyController;

  /**
   * Null until the subclass's setAct stores it; getAct returns it unchanged.
   */
  @Bindable
  protected UpgradeActivity mAct;

  /**
   * Receives views already located by the subclass, in the fixed order rvDevice, toolbar,
   * tvEmptyController, whatever their slot numbers.
   */
  protected ActivityUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDevice, ToolbarCommonBinding toolbar, TextView tvEmptyController) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvEmptyController = tvEmptyController;
  }

  public abstract void setAct(@Nullable UpgradeActivity act);

  @Nullable
  public UpgradeActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form of the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_upgrade and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityUpgradeBinding>inflateInternal(inflater, R.layout.activity_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, with root set to null and attachToRoot set to false.
    return ViewDataBinding.<ActivityUpgradeBinding>inflateInternal(inflater, R.layout.activity_upgrade, null, false, component);
  }

  public static ActivityUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing activity_upgrade view rather than inflating a new one.
    return (ActivityUpgradeBinding)bind(component, view, R.layout.activity_upgrade);
  }
}
