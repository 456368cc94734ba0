/*
 * Wraps one layout whose only exposed view is a LinearLayout called content. Static methods either
 * inflate the layout or bind an existing root. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call into
 * ViewDataBinding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class LayoutPrivacyContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  protected LayoutPrivacyContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content) {
    // The count of observed fields is supplied by the caller; this class declares no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static LayoutPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the new tree is added to root, and either way root supplies
    // layout parameters.
    return ViewDataBinding.<LayoutPrivacyContentBinding>inflateInternal(inflater, R.layout.layout_privacy_content, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrivacyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attach, so the caller must add the returned root.
    return ViewDataBinding.<LayoutPrivacyContentBinding>inflateInternal(inflater, R.layout.layout_privacy_content, null, false, component);
  }

  public static LayoutPrivacyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrivacyContentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout for the cast to succeed.
    return (LayoutPrivacyContentBinding)bind(component, view, R.layout.layout_privacy_content);
  }
}
