/*
 * Binds the activity_managerfragment layout to Java: it exposes the content_frame LinearLayout and
 * the included title bar's own binding as final fields, and holds one bindable variable, the
 * ManagerFragmentActivity. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and both bind overloads end in ViewDataBinding.bind. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the
 * views and implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;

public abstract class ActivityManagerfragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final ItemTitleBinding toolbar;

  @Bindable
  protected ManagerFragmentActivity mAct;

  /**
   * The subclass has already found the views and passes them in; _localFieldCount is how many
   * observable objects the base class tracks for change events.
   */
  protected ActivityManagerfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentFrame, ItemTitleBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the concrete binding decides whether storing the activity also schedules a
   * rebind.
   */
  public abstract void setAct(@Nullable ManagerFragmentActivity act);

  @Nullable
  public ManagerFragmentActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityManagerfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManagerfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManagerfragmentBinding>inflateInternal(inflater, R.layout.activity_managerfragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManagerfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManagerfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated tree has no parent until the caller attaches
    // getRoot().
    return ViewDataBinding.<ActivityManagerfragmentBinding>inflateInternal(inflater, R.layout.activity_managerfragment, null, false, component);
  }

  public static ActivityManagerfragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManagerfragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityManagerfragmentBinding)bind(component, view, R.layout.activity_managerfragment);
  }
}
