/*
 * Supplies the entry points that give a LayoutTransparentViewBinding for
 * R.layout.layout_transparent_view. The type exposes no view fields, so the root view from
 * getRoot() is the only view it gives access to. Inflation goes through
 * ViewDataBinding.inflateInternal, and attaching to an existing view goes through
 * ViewDataBinding.bind. The overloads that take no component fill in the default one.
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
 * Binding for R.layout.layout_transparent_view, the empty last page of the plain guide tour.
 */
public abstract class LayoutTransparentViewBinding extends ViewDataBinding {
  /**
   * The count is passed through to ViewDataBinding, which sizes its tracking of observed fields by
   * it.
   */
  protected LayoutTransparentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * When attachToRoot is true, the new view is added to root and root's layout params apply. When
   * it is false, root only supplies those params.
   */
  @NonNull
  public static LayoutTransparentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTransparentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransparentViewBinding>inflateInternal(inflater, R.layout.layout_transparent_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransparentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTransparentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransparentViewBinding>inflateInternal(inflater, R.layout.layout_transparent_view, null, false, component);
  }

  /**
   * The view must have been inflated from layout_transparent_view, since the layout id is checked
   * against the view's own tag.
   */
  public static LayoutTransparentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutTransparentViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTransparentViewBinding)bind(component, view, R.layout.layout_transparent_view);
  }
}
