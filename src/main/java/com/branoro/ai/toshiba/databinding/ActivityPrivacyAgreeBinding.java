/*
 * Binds the activity_privacy_agree layout. It exposes agree and disagree buttons, a bottom
 * RelativeLayout, a divider view and the bindings of two includes, the common toolbar and the
 * privacy content, plus the bindable PrivacyAgreeActivity. The inflate and bind overloads all
 * resolve to ViewDataBinding with the activity_privacy_agree layout id, and they use
 * DataBindingUtil's default component when none is given. setAct is left to the concrete subclass,
 * which wires the buttons to the activity.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;

public abstract class ActivityPrivacyAgreeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final RelativeLayout clBottom;

  @Bindable
  protected PrivacyAgreeActivity mAct;

  @NonNull
  public final LayoutPrivacyContentBinding container;

  @NonNull
  public final View line;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Views and includes are passed in field order. Swapping btnAgree and btnDisagree would still
   * compile but would wire each field to the other button.
   */
  protected ActivityPrivacyAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAgree, AppCompatButton btnDisagree, RelativeLayout clBottom,
      LayoutPrivacyContentBinding container, View line, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.clBottom = clBottom;
    this.container = container;
    this.line = line;
    this.toolbar = toolbar;
  }

  public abstract void setAct(@Nullable PrivacyAgreeActivity act);

  @Nullable
  public PrivacyAgreeActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityPrivacyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPrivacyAgreeBinding>inflateInternal(inflater, R.layout.activity_privacy_agree, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityPrivacyAgreeBinding>inflateInternal(inflater, R.layout.activity_privacy_agree, null, false, component);
  }

  public static ActivityPrivacyAgreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyAgreeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrivacyAgreeBinding)bind(component, view, R.layout.activity_privacy_agree);
  }
}
