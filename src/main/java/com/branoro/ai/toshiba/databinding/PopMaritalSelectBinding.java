/*
 * Declares the binding for the pop_marital_select layout, with four menu TextViews as public final
 * fields and a bindable CustomPopWindow in mAct that subclasses set through setAct. The inflate
 * overloads inflate that layout and the bind overloads wrap an existing view, and the forms
 * without a component fall back to DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;

public abstract class PopMaritalSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuCancel;

  @NonNull
  public final TextView menuMarried;

  @NonNull
  public final TextView menuNotsetmarried;

  @NonNull
  public final TextView menuUnmarried;

  /**
   * getAct returns this field, and PopMaritalSelectBindingImpl.setAct assigns it before flagging a
   * rebind.
   */
  @Bindable
  protected CustomPopWindow mAct;

  /**
   * PopMaritalSelectBindingImpl passes 0 for _localFieldCount and supplies the TextViews in this
   * parameter order from its mapBindings slots.
   */
  protected PopMaritalSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuCancel, TextView menuMarried, TextView menuNotsetmarried,
      TextView menuUnmarried) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuCancel = menuCancel;
    this.menuMarried = menuMarried;
    this.menuNotsetmarried = menuNotsetmarried;
    this.menuUnmarried = menuUnmarried;
  }

  public abstract void setAct(@Nullable CustomPopWindow act);

  @Nullable
  public CustomPopWindow getAct() {
    return mAct;
  }

  @NonNull
  public static PopMaritalSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopMaritalSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.pop_marital_select and returns the binding ViewDataBinding
    // creates for that layout id.
    return ViewDataBinding.<PopMaritalSelectBinding>inflateInternal(inflater, R.layout.pop_marital_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopMaritalSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopMaritalSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree gets no parent here, so the caller must attach getRoot() itself.
    return ViewDataBinding.<PopMaritalSelectBinding>inflateInternal(inflater, R.layout.pop_marital_select, null, false, component);
  }

  public static PopMaritalSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopMaritalSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from pop_marital_select, since that layout id
    // selects the binding class.
    return (PopMaritalSelectBinding)bind(component, view, R.layout.pop_marital_select);
  }
}
