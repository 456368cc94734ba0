/*
 * Declares the data-binding view holder for the activity_about layout. It exposes the layout's
 * views as public final fields, the included toolbar as its own binding, and an AboutActivity
 * variable named act. The static inflate and bind factories all resolve to ViewDataBinding calls
 * with R.layout.activity_about; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The fields are filled by the concrete
 * ActivityAboutBindingImpl through the protected constructor.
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
import com.branoro.ai.toshiba.ui.activity.about.AboutActivity;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView licenseMod01;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final TextView versionInfo1;

  @NonNull
  public final ScrollView versionInfoLayout;

  /**
   * Holds the act variable; it is written by the subclass's setAct and read by getAct.
   */
  @Bindable
  protected AboutActivity mAct;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView licenseMod01, TextView textView5, TextView textView8, TextView textView9,
      ToolbarCommonBinding toolbar, TextView versionInfo, TextView versionInfo1,
      ScrollView versionInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.licenseMod01 = licenseMod01;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbar = toolbar;
    this.versionInfo = versionInfo;
    this.versionInfo1 = versionInfo1;
    this.versionInfoLayout = versionInfoLayout;
  }

  /**
   * Implemented by the subclass, which also records a dirty flag and requests a rebind when act
   * changes.
   */
  public abstract void setAct(@Nullable AboutActivity act);

  @Nullable
  public AboutActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller attaches the returned root view
   * itself.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * Binds an already-inflated view; the view must come from the activity_about layout for the cast
   * to succeed.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
