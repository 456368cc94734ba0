/*
 * Declares typed handles for the WPS guide layout's info icon and included toolbar, plus the act
 * variable, with static factories that inflate or bind that layout. The concrete subclass
 * implements setAct; the two buttons have no fields here.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity;

public abstract class ActivityConfigWpsGuideBinding extends ViewDataBinding {
  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @Bindable
  protected ConfigWpsGuideActivity mAct;

  protected ActivityConfigWpsGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View nextIconInfo, ToolbarCommonBinding toolbar) {
    // _localFieldCount sizes the base class's observed-field table; the subclass passes 1, for the
    // toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable ConfigWpsGuideActivity Act);

  @Nullable
  public ConfigWpsGuideActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityConfigWpsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigWpsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_config_wps_guide; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityConfigWpsGuideBinding>inflateInternal(inflater, R.layout.activity_config_wps_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigWpsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigWpsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached.
    return ViewDataBinding.<ActivityConfigWpsGuideBinding>inflateInternal(inflater, R.layout.activity_config_wps_guide, null, false, component);
  }

  public static ActivityConfigWpsGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigWpsGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_config_wps_guide.
    return (ActivityConfigWpsGuideBinding)bind(component, view, R.layout.activity_config_wps_guide);
  }
}
