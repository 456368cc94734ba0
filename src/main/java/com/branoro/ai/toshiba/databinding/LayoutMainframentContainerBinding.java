/*
 * Exposes eight views of one layout as final fields fixed at construction: three ImageViews, four
 * LinearLayouts and a FrameLayout. Static methods either inflate the layout or wrap an already
 * inflated root. When no component is given, they fall back to DataBindingUtil's default
 * component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class LayoutMainframentContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFooterHome;

  @NonNull
  public final ImageView ivFooterService;

  @NonNull
  public final ImageView ivSettingMenu;

  @NonNull
  public final LinearLayout llFooterHome;

  @NonNull
  public final LinearLayout llFooterService;

  /**
   * This field is a FrameLayout, unlike the LinearLayout fields that share its prefix.
   */
  @NonNull
  public final FrameLayout llMainContainer;

  @NonNull
  public final LinearLayout llSettingMenu;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Parameters arrive in alphabetical order of field name, and the subclass must match that order
   * when it picks views from the mapped array.
   */
  protected LayoutMainframentContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFooterHome, ImageView ivFooterService,
      ImageView ivSettingMenu, LinearLayout llFooterHome, LinearLayout llFooterService,
      FrameLayout llMainContainer, LinearLayout llSettingMenu, LinearLayout llTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFooterHome = ivFooterHome;
    this.ivFooterService = ivFooterService;
    this.ivSettingMenu = ivSettingMenu;
    this.llFooterHome = llFooterHome;
    this.llFooterService = llFooterService;
    this.llMainContainer = llMainContainer;
    this.llSettingMenu = llSettingMenu;
    this.llTab = llTab;
  }

  @NonNull
  public static LayoutMainframentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainframentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds it in one step. attachToRoot decides whether the new tree is
    // added to root.
    return ViewDataBinding.<LayoutMainframentContainerBinding>inflateInternal(inflater, R.layout.layout_mainframent_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainframentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainframentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller must attach the returned root view.
    return ViewDataBinding.<LayoutMainframentContainerBinding>inflateInternal(inflater, R.layout.layout_mainframent_container, null, false, component);
  }

  public static LayoutMainframentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainframentContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (LayoutMainframentContainerBinding)bind(component, view, R.layout.layout_mainframent_container);
  }
}
