/*
 * Holds typed references to the views of the activity_process_step_1 layout and provides static
 * factories that inflate that layout or bind an existing root to it. Overloads without a component
 * fill in DataBindingUtil's default component and delegate to the Object-typed versions. Those
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_process_step_1. No variable setters are declared, so callers work with the
 * views and the toolbar include directly.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityProcessStep1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Typed as plain View, so callers must cast it before using any widget-specific method.
   */
  @NonNull
  public final View btnThree;

  @NonNull
  public final View btnTwo;

  @NonNull
  public final ImageView imgIco;

  @NonNull
  public final View includeImgTxt;

  @NonNull
  public final View nextIconInfo;

  /**
   * Binding of the included toolbar layout rather than a view; its widgets are reached through its
   * own fields.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  protected ActivityProcessStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNext, View btnThree, View btnTwo, ImageView imgIco, View includeImgTxt,
      View nextIconInfo, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.imgIco = imgIco;
    this.includeImgTxt = includeImgTxt;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProcessStep1Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityProcessStep1Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityProcessStep1Binding>inflateInternal(inflater, R.layout.activity_process_step_1, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is not attached and
   * the caller must add it to a window or parent.
   */
  @NonNull
  public static ActivityProcessStep1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityProcessStep1Binding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityProcessStep1Binding>inflateInternal(inflater, R.layout.activity_process_step_1, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_process_step_1 layout, because the layout id
   * passed along decides which binding class is created.
   */
  @NonNull
  public static ActivityProcessStep1Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityProcessStep1Binding bind(View view, Object component) {
    return (ActivityProcessStep1Binding)bind(component, view, R.layout.activity_process_step_1);
  }
}
