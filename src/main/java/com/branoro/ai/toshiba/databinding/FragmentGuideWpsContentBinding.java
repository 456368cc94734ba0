/*
 * Declares the five views of the fragment_guide_wps_content layout and static factories that
 * inflate that layout or attach to an existing view. Each returns a binding that gives typed
 * access to those views. The layout has no variables, so the class holds only view fields, set
 * once in the constructor after the base class records the root and local field count. The
 * overloads without a component use the default one from DataBindingUtil.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class FragmentGuideWpsContentBinding extends ViewDataBinding {
  protected FragmentGuideWpsContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgRouterBak, ImageView imgRouterX, ImageView imgTip,
      TextView tvLinkTip, TextView tvLinkTipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgRouterBak = imgRouterBak;
    this.imgRouterX = imgRouterX;
    this.imgTip = imgTip;
    this.tvLinkTip = tvLinkTip;
    this.tvLinkTipTitle = tvLinkTipTitle;
  }

  /**
   * The fields are public and final, so callers read the views directly but cannot reassign them.
   */
  public final ImageView imgRouterBak;

  public final ImageView imgRouterX;

  public final ImageView imgTip;

  public final TextView tvLinkTip;

  public final TextView tvLinkTipTitle;

  @NonNull
  public static FragmentGuideWpsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so this path and the explicit-component path both end
    // in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideWpsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideWpsContentBinding>inflateInternal(inflater, R.layout.fragment_guide_wps_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideWpsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideWpsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned unattached and the caller must
    // add it.
    return ViewDataBinding.<FragmentGuideWpsContentBinding>inflateInternal(inflater, R.layout.fragment_guide_wps_content, null, false, component);
  }

  public static FragmentGuideWpsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideWpsContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuideWpsContentBinding)bind(component, view, R.layout.fragment_guide_wps_content);
  }
}
