/*
 * Gives typed access to the views of activity_upgrade_loading: final fields for the button, nine
 * images, three LinearLayout groups, the scroll view and the included toolbar binding, each set
 * once by the protected constructor. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete binding and feeds it the located views. No layout
 * variables are declared, so there are no setters and the code holding the binding changes the
 * views directly through these fields.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for R.layout.activity_upgrade_loading, shared by the upgrade guide and the upgrade
 * progress screens: the guide, loading and result groups with their images, and the button.
 */
public abstract class ActivityUpgradeLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnBeginUpgrade;

  @NonNull
  public final ImageView imgFailedContentInfo;

  @NonNull
  public final ImageView imgGuideContentInfo;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgLoadingContentInfo;

  @NonNull
  public final ImageView imgSuccessContentInfo;

  @NonNull
  public final ImageView imgUpgradeLoadingFailedTitle;

  @NonNull
  public final ImageView imgUpgradeLoadingSuccessTitle;

  @NonNull
  public final ImageView imgUpgradeLoadingTxtTitle;

  @NonNull
  public final ImageView imgUpgradeTxtTitle;

  /**
   * No layout variable feeds these three groups, so nothing inside the binding changes them;
   * callers update them through these fields.
   */
  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding, not a View; its widgets are its own fields and its top view is
   * toolbar.getRoot().
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Arguments are positional, and the nine ImageViews sit next to each other, so a subclass
   * swapping two still compiles but fills the wrong fields.
   */
  protected ActivityUpgradeLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnBeginUpgrade, ImageView imgFailedContentInfo,
      ImageView imgGuideContentInfo, ImageView imgLoading, ImageView imgLoadingContentInfo,
      ImageView imgSuccessContentInfo, ImageView imgUpgradeLoadingFailedTitle,
      ImageView imgUpgradeLoadingSuccessTitle, ImageView imgUpgradeLoadingTxtTitle,
      ImageView imgUpgradeTxtTitle, LinearLayout llGuide, LinearLayout llLoading,
      LinearLayout llResult, ScrollView scrollView, ToolbarCommonBinding toolbar) {
    // _localFieldCount is how many observable slots the base class reserves for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBeginUpgrade = btnBeginUpgrade;
    this.imgFailedContentInfo = imgFailedContentInfo;
    this.imgGuideContentInfo = imgGuideContentInfo;
    this.imgLoading = imgLoading;
    this.imgLoadingContentInfo = imgLoadingContentInfo;
    this.imgSuccessContentInfo = imgSuccessContentInfo;
    this.imgUpgradeLoadingFailedTitle = imgUpgradeLoadingFailedTitle;
    this.imgUpgradeLoadingSuccessTitle = imgUpgradeLoadingSuccessTitle;
    this.imgUpgradeLoadingTxtTitle = imgUpgradeLoadingTxtTitle;
    this.imgUpgradeTxtTitle = imgUpgradeTxtTitle;
    this.llGuide = llGuide;
    this.llLoading = llLoading;
    this.llResult = llResult;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; root and attachToRoot follow
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_upgrade_loading and returns its binding; getRoot() on the
    // result is the inflated view.
    return ViewDataBinding.<ActivityUpgradeLoadingBinding>inflateInternal(inflater, R.layout.activity_upgrade_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller places getRoot() itself, for example with
    // setContentView.
    return ViewDataBinding.<ActivityUpgradeLoadingBinding>inflateInternal(inflater, R.layout.activity_upgrade_loading, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_upgrade_loading instead of creating a new one.
   */
  public static ActivityUpgradeLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityUpgradeLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityUpgradeLoadingBinding)bind(component, view, R.layout.activity_upgrade_loading);
  }
}
