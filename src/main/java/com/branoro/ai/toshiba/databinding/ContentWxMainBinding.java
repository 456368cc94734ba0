/*
 * Exposes the container FrameLayout and tip TextView of content_wx_main as final fields and offers
 * static factories for that layout. Each inflate overload ends in inflateInternal with
 * R.layout.content_wx_main, and each bind ends in the base bind with the same id. Overloads
 * without a component use DataBindingUtil's default.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the content_wx_main layout: the container a plug-in page renders into and the tip shown when the page cannot be shown.
 */
public abstract class ContentWxMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout indexContainer;

  @NonNull
  public final TextView indexTip;

  /**
   * The views come in already cast; _localFieldCount passes straight to ViewDataBinding.
   */
  protected ContentWxMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout indexContainer, TextView indexTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexContainer = indexContainer;
    this.indexTip = indexTip;
  }

  @NonNull
  public static ContentWxMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWxMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ContentWxMainBinding>inflateInternal(inflater, R.layout.content_wx_main, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWxMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWxMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root stands alone.
    return ViewDataBinding.<ContentWxMainBinding>inflateInternal(inflater, R.layout.content_wx_main, null, false, component);
  }

  @NonNull
  public static ContentWxMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentWxMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result; the layout id names the layout that view must root.
    return (ContentWxMainBinding)bind(component, view, R.layout.content_wx_main);
  }
}
