/*
 * Declares the typed handle for the appliance-search layout: final references to its button, info
 * container, refresh container, list, label and included toolbar binding, plus the act variable.
 * Instances come only from the static inflate and bind methods. These pass
 * R.layout.activity_home_appliance_search to ViewDataBinding and receive the generated subclass
 * that implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity;

/**
 * Binding for the activity_home_appliance_search layout: the list of the user's appliances to pick one to share, in a pull-to-refresh container, and the next button.
 */
public abstract class ActivityHomeApplianceSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView rvInfo;

  /**
   * The included toolbar_common layout is exposed as its own binding, not as a view.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvLabel;

  /**
   * The click callback reads this when the button is clicked; change it through setAct so the
   * property notice and rebind request happen.
   */
  @Bindable
  protected HomeApplianceSearchActivity mAct;

  /**
   * The subclass passes each view already cast from its mapped-bindings array, and the parameter
   * order decides which view lands in which field.
   */
  protected ActivityHomeApplianceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnNext, LinearLayout llInfo, SwipeRefreshLayout refreshContainer, RecyclerView rvInfo, ToolbarCommonBinding toolbar, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.llInfo = llInfo;
    this.refreshContainer = refreshContainer;
    this.rvInfo = rvInfo;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
  }

  /**
   * Implemented by the generated subclass, which also marks the act flag dirty and requests a
   * rebind.
   */
  public abstract void setAct(@Nullable HomeApplianceSearchActivity act);

  @Nullable
  public HomeApplianceSearchActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false the root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component arrives typed as Object and goes straight to inflateInternal with this
    // layout's id.
    return ViewDataBinding.<ActivityHomeApplianceSearchBinding>inflateInternal(inflater, R.layout.activity_home_appliance_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeApplianceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeApplianceSearchBinding>inflateInternal(inflater, R.layout.activity_home_appliance_search, null, false, component);
  }

  @NonNull
  public static ActivityHomeApplianceSearchBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeApplianceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeApplianceSearchBinding)bind(component, view, R.layout.activity_home_appliance_search);
  }
}
