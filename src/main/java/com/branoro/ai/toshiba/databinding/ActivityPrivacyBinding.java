/*
 * Exposes the views of the activity_privacy layout as typed fields and offers static factories
 * that either inflate that layout or wrap a root that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_privacy, so the
 * data binding mapper picks the concrete subclass. The overloads without a component add
 * DataBindingUtil's default component and delegate to the Object-typed versions. The act variable
 * lives in mAct: subclasses store it through setAct and callers read it back through getAct.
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
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  /**
   * Binding of the included privacy content layout rather than a plain view; the views inside it
   * are reached through its own fields.
   */
  @NonNull
  public final LayoutPrivacyContentBinding container;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @Bindable
  protected PrivacyActivity mAct;

  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPrivacyContentBinding container, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable PrivacyActivity act);

  @Nullable
  public PrivacyActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityPrivacyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityPrivacyBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityPrivacyBinding bind(View view, Object component) {
    return (ActivityPrivacyBinding)bind(component, view, R.layout.activity_privacy);
  }
}
