/*
 * Gives typed access to a title text, a tip text and a go-back button in one layout. Static
 * methods either inflate a new view tree or wrap an existing one. Each shorter overload passes
 * DataBindingUtil's default component to the matching deprecated overload, which does the work.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class LayoutLogffSuccessTipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnGoBack;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  protected LayoutLogffSuccessTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnGoBack, TextView tvTip, TextView tvTitle) {
    // The count of observed fields comes from the caller; this class declares no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoBack = btnGoBack;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutLogffSuccessTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogffSuccessTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<LayoutLogffSuccessTipBinding>inflateInternal(inflater, R.layout.layout_logff_success_tip, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLogffSuccessTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogffSuccessTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree gets no parent layout parameters and is returned
    // detached.
    return ViewDataBinding.<LayoutLogffSuccessTipBinding>inflateInternal(inflater, R.layout.layout_logff_success_tip, null, false, component);
  }

  public static LayoutLogffSuccessTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLogffSuccessTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this same layout.
    return (LayoutLogffSuccessTipBinding)bind(component, view, R.layout.layout_logff_success_tip);
  }
}
