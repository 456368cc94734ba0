/*
 * Declares the binding for the pop_job_select layout, exposing its seven menu TextViews as public
 * final fields and holding a bindable CustomPopWindow in mAct that subclasses must accept through
 * setAct. The static inflate overloads inflate that layout, and the bind overloads wrap a view
 * that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated forms that take one.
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

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;

public abstract class PopJobSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuCancel;

  @NonNull
  public final TextView menuFullTimeJob;

  @NonNull
  public final TextView menuNotsetjob;

  @NonNull
  public final TextView menuOtherJob;

  @NonNull
  public final TextView menuPartTimeJob;

  @NonNull
  public final TextView menuStudent;

  @NonNull
  public final TextView menuUndetermined;

  /**
   * getAct reads this field, and PopJobSelectBindingImpl.setAct writes it and marks the binding
   * dirty.
   */
  @Bindable
  protected CustomPopWindow mAct;

  /**
   * _localFieldCount sizes the tracking of observable fields, and PopJobSelectBindingImpl passes
   * 0; the TextViews must arrive in this parameter order, which that class's casts of mapBindings
   * slots follow.
   */
  protected PopJobSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuCancel, TextView menuFullTimeJob, TextView menuNotsetjob, TextView menuOtherJob,
      TextView menuPartTimeJob, TextView menuStudent, TextView menuUndetermined) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuCancel = menuCancel;
    this.menuFullTimeJob = menuFullTimeJob;
    this.menuNotsetjob = menuNotsetjob;
    this.menuOtherJob = menuOtherJob;
    this.menuPartTimeJob = menuPartTimeJob;
    this.menuStudent = menuStudent;
    this.menuUndetermined = menuUndetermined;
  }

  public abstract void setAct(@Nullable CustomPopWindow act);

  @Nullable
  public CustomPopWindow getAct() {
    return mAct;
  }

  @NonNull
  public static PopJobSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopJobSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.pop_job_select and returns the binding that
    // ViewDataBinding associates with that layout id.
    return ViewDataBinding.<PopJobSelectBinding>inflateInternal(inflater, R.layout.pop_job_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopJobSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopJobSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated views are not attached, so the caller
    // must add getRoot() to a parent itself.
    return ViewDataBinding.<PopJobSelectBinding>inflateInternal(inflater, R.layout.pop_job_select, null, false, component);
  }

  public static PopJobSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopJobSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pop_job_select, because the layout id decides
    // which binding class ViewDataBinding creates.
    return (PopJobSelectBinding)bind(component, view, R.layout.pop_job_select);
  }
}
