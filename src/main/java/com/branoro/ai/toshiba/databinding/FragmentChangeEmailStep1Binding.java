package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment;

/**
 * Binding for R.layout.fragment_change_email_step1: the current email and password fields and the
 * bindable act variable.
 */
public abstract class FragmentChangeEmailStep1Binding extends ViewDataBinding {
  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editPassword;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected ChangeEmailStep1Fragment mAct;

  /**
   * Only the two edit fields are exposed. The password toggle and the next button stay private in
   * the subclass.
   */
  protected FragmentChangeEmailStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editEmail, EditText editPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editEmail = editEmail;
    this.editPassword = editPassword;
  }

  /**
   * Implementations store the fragment, notify property 2 and schedule a rebind. Null is accepted
   * and makes both clicks do nothing.
   */
  public abstract void setAct(@Nullable ChangeEmailStep1Fragment act);

  /**
   * Returns the last fragment passed to setAct, or null before any call.
   */
  @Nullable
  public ChangeEmailStep1Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentChangeEmailStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentChangeEmailStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailStep1Binding>inflateInternal(inflater, R.layout.fragment_change_email_step1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentChangeEmailStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailStep1Binding>inflateInternal(inflater, R.layout.fragment_change_email_step1, null, false, component);
  }

  public static FragmentChangeEmailStep1Binding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_change_email_step1. Clicks reach no fragment
    // until setAct is called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentChangeEmailStep1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangeEmailStep1Binding)bind(component, view, R.layout.fragment_change_email_step1);
  }
}
