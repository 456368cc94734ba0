/*
 * Declares the data-binding view holder for the activity_about_tips layout: the included toolbar
 * binding, a version-info text view, its enclosing scroll view, and an AboutTipsActivity variable
 * named act. The static inflate and bind factories resolve to ViewDataBinding calls with
 * R.layout.activity_about_tips, using the default binding component when none is given.
 * ActivityAboutTipsBindingImpl supplies the views through the protected constructor.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.about.AboutTipsActivity;

public abstract class ActivityAboutTipsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final ScrollView versionInfoLayout;

  /**
   * Holds the act variable; the subclass's setAct only stores it here.
   */
  @Bindable
  protected AboutTipsActivity mAct;

  protected ActivityAboutTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarCommonBinding toolbar, TextView versionInfo, ScrollView versionInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.versionInfo = versionInfo;
    this.versionInfoLayout = versionInfoLayout;
  }

  public abstract void setAct(@Nullable AboutTipsActivity act);

  @Nullable
  public AboutTipsActivity getAct() {
    return mAct;
  }

  /**
   * Uses the default binding component and forwards to the deprecated overload, which performs the
   * actual inflation.
   */
  @NonNull
  public static ActivityAboutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutTipsBinding>inflateInternal(inflater, R.layout.activity_about_tips, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityAboutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutTipsBinding>inflateInternal(inflater, R.layout.activity_about_tips, null, false, component);
  }

  /**
   * The given view must have been inflated from activity_about_tips for the cast to succeed.
   */
  public static ActivityAboutTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityAboutTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutTipsBinding)bind(component, view, R.layout.activity_about_tips);
  }
}
