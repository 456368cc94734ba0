/*
 * Declares typed handles for the WPS step-one layout (a next button, an info icon, the included
 * toolbar and a label) and two bindable variables: a view model and the activity. A subclass must
 * implement both setters. The static inflate and bind factories build an instance for
 * activity_config_wps_step1, using DataBindingUtil's default component unless one is passed in.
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

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity;

public abstract class ActivityConfigWpsStep1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvBleLabel;

  /**
   * Returned by getViewModel; setViewModel is abstract, so storing the model is left to the
   * subclass.
   */
  @Bindable
  protected WPSConfigStep1VM mViewModel;

  @Bindable
  protected WPSConfigStep1Activity mAct;

  protected ActivityConfigWpsStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNext, View nextIconInfo, ToolbarCommonBinding toolbar,
      TextView tvBleLabel) {
    // _localFieldCount sizes the base class's table of observed fields, and the subclass chooses
    // its value.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvBleLabel = tvBleLabel;
  }

  public abstract void setViewModel(@Nullable WPSConfigStep1VM ViewModel);

  @Nullable
  public WPSConfigStep1VM getViewModel() {
    return mViewModel;
  }

  public abstract void setAct(@Nullable WPSConfigStep1Activity Act);

  @Nullable
  public WPSConfigStep1Activity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityConfigWpsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigWpsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_config_wps_step1 and returns its binding; when
    // attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityConfigWpsStep1Binding>inflateInternal(inflater, R.layout.activity_config_wps_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigWpsStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigWpsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ActivityConfigWpsStep1Binding>inflateInternal(inflater, R.layout.activity_config_wps_step1, null, false, component);
  }

  public static ActivityConfigWpsStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigWpsStep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_config_wps_step1, since bind looks up
    // the binding for that layout id.
    return (ActivityConfigWpsStep1Binding)bind(component, view, R.layout.activity_config_wps_step1);
  }
}
