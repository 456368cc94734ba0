/*
 * Declares the typed handle for the introduction layout, with ten final references: two buttons, a
 * text view, a relative layout, a frame layout, two plain views, a linear layout, a ViewPager and
 * the included toolbar's binding. It is abstract, and the static inflate and bind methods obtain
 * the generated subclass from ViewDataBinding using R.layout.activity_introduction. That subclass
 * implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;

/**
 * Binding for R.layout.activity_introduction: the guide pager, its dot indicator, the included
 * toolbar and the agree/disagree bar of the last page, with the bindable act variable.
 */
public abstract class ActivityIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final TextView btnIntroductionDismiss;

  @NonNull
  public final RelativeLayout clBottom;

  @NonNull
  public final FrameLayout flAll;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llIntroductionIndicator;

  /**
   * The included toolbar_common layout is exposed as its own binding, and its views are reached
   * through it.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager vpIntroductionGuide;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected IntroductionActivity mAct;

  /**
   * The subclass supplies each view already cast from its mapped array, and the parameter order
   * decides which view lands in which field, so it must match the subclass's call.
   */
  protected ActivityIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAgree, AppCompatButton btnDisagree, TextView btnIntroductionDismiss,
      RelativeLayout clBottom, FrameLayout flAll, View line, LinearLayout llIntroductionIndicator,
      ToolbarCommonBinding toolbar, View vLine, ViewPager vpIntroductionGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.btnIntroductionDismiss = btnIntroductionDismiss;
    this.clBottom = clBottom;
    this.flAll = flAll;
    this.line = line;
    this.llIntroductionIndicator = llIntroductionIndicator;
    this.toolbar = toolbar;
    this.vLine = vLine;
    this.vpIntroductionGuide = vpIntroductionGuide;
  }

  /**
   * The generated subclass stores the value, marks it dirty and asks for a rebind.
   */
  public abstract void setAct(@Nullable IntroductionActivity act);

  @Nullable
  public IntroductionActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters. The default component comes from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroductionBinding>inflateInternal(inflater, R.layout.activity_introduction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached anywhere and uses no parent's layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroductionBinding>inflateInternal(inflater, R.layout.activity_introduction, null, false, component);
  }

  public static ActivityIntroductionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_introduction rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityIntroductionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIntroductionBinding)bind(component, view, R.layout.activity_introduction);
  }
}
