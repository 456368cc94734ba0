/*
 * Abstract binding for the fragment_change_email_step4 layout. It exposes a main-page Button and
 * two tip text views, together with a bindable mAct slot for the ChangeEmailStep4Fragment that
 * handles the button. Each static inflate and bind overload ends in ViewDataBinding with the
 * fragment_change_email_step4 layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setAct is abstract so the subclass can record the change
 * and request a rebind.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep4Fragment;

public abstract class FragmentChangeEmailStep4Binding extends ViewDataBinding {
  @NonNull
  public final Button btnGoMainPage;

  @NonNull
  public final TextView txtTipComplete;

  @NonNull
  public final TextView txtTipEmailChangeTo;

  @Bindable
  protected ChangeEmailStep4Fragment mAct;

  /**
   * Only stores the looked-up views; FragmentChangeEmailStep4BindingImpl passes 0 as the
   * observable field count.
   */
  protected FragmentChangeEmailStep4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGoMainPage, TextView txtTipComplete,
      TextView txtTipEmailChangeTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoMainPage = btnGoMainPage;
    this.txtTipComplete = txtTipComplete;
    this.txtTipEmailChangeTo = txtTipEmailChangeTo;
  }

  public abstract void setAct(@Nullable ChangeEmailStep4Fragment act);

  @Nullable
  public ChangeEmailStep4Fragment getAct() {
    // Returns the last fragment given to setAct, or null if none was given.
    return mAct;
  }

  @NonNull
  public static FragmentChangeEmailStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailStep4Binding>inflateInternal(inflater, R.layout.fragment_change_email_step4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new root is not attached and its layout_ attributes have no
    // parent to resolve against.
    return ViewDataBinding.<FragmentChangeEmailStep4Binding>inflateInternal(inflater, R.layout.fragment_change_email_step4, null, false, component);
  }

  public static FragmentChangeEmailStep4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeEmailStep4Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must already have been inflated from this layout, or the cast of the result fails.
    return (FragmentChangeEmailStep4Binding)bind(component, view, R.layout.fragment_change_email_step4);
  }
}
