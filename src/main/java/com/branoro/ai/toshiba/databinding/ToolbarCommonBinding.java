/*
 * Declares the toolbar binding's view fields and its bindable CommonToolbarVM, and offers static
 * inflate and bind entry points for R.layout.toolbar_common. The concrete subclass implements
 * setToolbarVM and keeps the views in step with the model. The inflate overloads without a
 * component, and the one-argument bind, pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

public abstract class ToolbarCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final ImageButton icSetting;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Toolbar v7Toolbar;

  /**
   * Written only through setToolbarVM in the subclass, and returned as is by getToolbarVM, so it
   * stays null until a model is set.
   */
  @Bindable
  protected CommonToolbarVM mToolbarVM;

  protected ToolbarCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton icBack, ImageButton icSetting, TextView tvRight, TextView tvTitle,
      Toolbar v7Toolbar) {
    // _localFieldCount is the number of observable slots the subclass tracks; the toolbar
    // implementation passes 1 for the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.icSetting = icSetting;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.v7Toolbar = v7Toolbar;
  }

  public abstract void setToolbarVM(@Nullable CommonToolbarVM toolbarVM);

  @Nullable
  public CommonToolbarVM getToolbarVM() {
    return mToolbarVM;
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, which still supplies layout
    // parameters.
    return ViewDataBinding.<ToolbarCommonBinding>inflateInternal(inflater, R.layout.toolbar_common, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated without a container's layout parameters and is
    // left detached.
    return ViewDataBinding.<ToolbarCommonBinding>inflateInternal(inflater, R.layout.toolbar_common, null, false, component);
  }

  public static ToolbarCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by the toolbar_common layout id and casts it to this
    // type.
    return (ToolbarCommonBinding)bind(component, view, R.layout.toolbar_common);
  }
}
