/*
 * Gives two ways to get the binding for R.layout.guide_view3: inflate the layout fresh, or wrap a
 * view already inflated from it. The short overloads supply DataBindingUtil's default component
 * and forward to the longer ones. The longer ones pass the layout id to ViewDataBinding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for R.layout.guide_view3, page 3 of the app guide. It maps no views.
 */
public abstract class GuideView3Binding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields; the implementing class passes 0.
   */
  protected GuideView3Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GuideView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static GuideView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<GuideView3Binding>inflateInternal(inflater, R.layout.guide_view3, root, attachToRoot, component);
  }

  @NonNull
  public static GuideView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static GuideView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<GuideView3Binding>inflateInternal(inflater, R.layout.guide_view3, null, false, component);
  }

  public static GuideView3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static GuideView3Binding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for the view by this layout id, so the view should come from
    // guide_view3.
    return (GuideView3Binding)bind(component, view, R.layout.guide_view3);
  }
}
