/*
 * Exposes the rlBtn container and the included toolbar of the activity_home_appliance_question
 * layout, and holds the one bindable activity. The activity is stored through the abstract setAct
 * of a concrete subclass and read back by getAct. Every inflate overload ends in inflateInternal
 * with this layout id, and every bind overload wraps an existing view. Calls without a component
 * use DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity;

/**
 * Binding for the activity_home_appliance_question layout: the sharing help text with the toolbar and, shown only when opened from the sharing flow, a button bar back to home.
 */
public abstract class ActivityHomeApplianceQuestionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Null until setAct stores an activity.
   */
  @Bindable
  protected HomeApplianceQuestionActivity mAct;

  /**
   * The two views arrive already resolved from the inflated root.
   */
  protected ActivityHomeApplianceQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlBtn, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBtn = rlBtn;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable HomeApplianceQuestionActivity act);

  @Nullable
  public HomeApplianceQuestionActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityHomeApplianceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot true adds the layout to root; a null root leaves it
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeApplianceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeApplianceQuestionBinding>inflateInternal(inflater, R.layout.activity_home_appliance_question, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeApplianceQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeApplianceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always detached and without a parent; the caller attaches the returned root.
    return ViewDataBinding.<ActivityHomeApplianceQuestionBinding>inflateInternal(inflater, R.layout.activity_home_appliance_question, null, false, component);
  }

  @NonNull
  public static ActivityHomeApplianceQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeApplianceQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's root being inflated from activity_home_appliance_question.
    return (ActivityHomeApplianceQuestionBinding)bind(component, view, R.layout.activity_home_appliance_question);
  }
}
