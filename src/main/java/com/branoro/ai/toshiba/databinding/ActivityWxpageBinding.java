/*
 * Holds typed references to six views of the R.layout.activity_wxpage layout. It declares no
 * bindable variables, so it only serves as a view holder and has no rebinding logic of its own.
 * Every inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with that layout
 * id, which choose the concrete class to build. The two-argument forms fill in DataBindingUtil's
 * default component, and the forms without a root return a detached view.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityWxpageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores views that the caller has already resolved. _localFieldCount tells the base class
   * how many observable objects it tracks.
   */
  protected ActivityWxpageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, CoordinatorLayout coordinatorLayout, ProgressBar progress,
      Toolbar toolbar, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.progress = progress;
    // Unlike the user-info binding, this toolbar is a plain AppCompat Toolbar view, not a nested
    // binding, so it has no bindings of its own to run.
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityWxpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_wxpage, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWxpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWxpageBinding>inflateInternal(inflater, R.layout.activity_wxpage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a parent or set it as the content view.
   */
  @NonNull
  public static ActivityWxpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_wxpage, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWxpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWxpageBinding>inflateInternal(inflater, R.layout.activity_wxpage, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from R.layout.activity_wxpage, because that
   * layout id decides which binding class is built.
   */
  public static ActivityWxpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWxpageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWxpageBinding)bind(component, view, R.layout.activity_wxpage);
  }
}
