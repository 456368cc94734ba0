/*
 * Abstract binding for the fragment_change_email_step3 layout. It exposes the main-page and next
 * buttons, the verify-code field, a tips text view, and tipSuccess, a ViewStubProxy around a stub
 * that is only inflated on demand. The bindable mAct slot holds the ChangeEmailStep3Fragment that
 * receives clicks. setAct is abstract so the subclass can schedule a rebind. All static inflate
 * and bind overloads reach ViewDataBinding with the fragment_change_email_step3 layout id, and
 * those without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment;

public abstract class FragmentChangeEmailStep3Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnGoMainPage;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText editVerifyCode;

  /**
   * Wraps a ViewStub. Until the stub is inflated its views and any binding for them do not exist,
   * so code reaching into it must first check whether it has been inflated.
   */
  @NonNull
  public final ViewStubProxy tipSuccess;

  @NonNull
  public final TextView tvTips4;

  @Bindable
  protected ChangeEmailStep3Fragment mAct;

  /**
   * Only stores the references the subclass looked up; FragmentChangeEmailStep3BindingImpl passes
   * 0 observable fields.
   */
  protected FragmentChangeEmailStep3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnGoMainPage, AppCompatButton btnNext,
      EditText editVerifyCode, ViewStubProxy tipSuccess, TextView tvTips4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoMainPage = btnGoMainPage;
    this.btnNext = btnNext;
    this.editVerifyCode = editVerifyCode;
    this.tipSuccess = tipSuccess;
    this.tvTips4 = tvTips4;
  }

  public abstract void setAct(@Nullable ChangeEmailStep3Fragment act);

  @Nullable
  public ChangeEmailStep3Fragment getAct() {
    // Returns the fragment from the last setAct call, or null if none was made.
    return mAct;
  }

  @NonNull
  public static FragmentChangeEmailStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailStep3Binding>inflateInternal(inflater, R.layout.fragment_change_email_step3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new root is not attached and its layout_ attributes are not resolved
    // against any parent.
    return ViewDataBinding.<FragmentChangeEmailStep3Binding>inflateInternal(inflater, R.layout.fragment_change_email_step3, null, false, component);
  }

  public static FragmentChangeEmailStep3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeEmailStep3Binding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view, which must come from this layout for the cast to succeed.
    return (FragmentChangeEmailStep3Binding)bind(component, view, R.layout.fragment_change_email_step3);
  }
}
