/*
 * Declares the typed view handles and the act variable for the config-success layout. It also
 * offers static factories that inflate that layout, or bind an already inflated view of it,
 * through ViewDataBinding. The concrete subclass supplies setAct and the view wiring, and callers
 * get instances through inflate or bind.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity;

public abstract class ActivityConfigSuccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton appCompatButton2;

  @NonNull
  public final AppCompatButton btnHome;

  @NonNull
  public final RelativeLayout circularProgressBar;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @Bindable
  protected ConfigSuccessActivity mAct;

  protected ActivityConfigSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton appCompatButton2, AppCompatButton btnHome, RelativeLayout circularProgressBar,
      View nextIconInfo, ToolbarCommonBinding toolbar) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, for
    // the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatButton2 = appCompatButton2;
    this.btnHome = btnHome;
    this.circularProgressBar = circularProgressBar;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable ConfigSuccessActivity Act);

  @Nullable
  public ConfigSuccessActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_config_success and returns its binding; when attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityConfigSuccessBinding>inflateInternal(inflater, R.layout.activity_config_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and without parent layout parameters.
    return ViewDataBinding.<ActivityConfigSuccessBinding>inflateInternal(inflater, R.layout.activity_config_success, null, false, component);
  }

  public static ActivityConfigSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_config_success, since bind looks up the
    // binding for that layout id.
    return (ActivityConfigSuccessBinding)bind(component, view, R.layout.activity_config_success);
  }
}
