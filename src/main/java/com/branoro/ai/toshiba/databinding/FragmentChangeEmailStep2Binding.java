/*
 * Abstract binding for the fragment_change_email_step2 layout. It holds final references to the
 * layout's next button, new-email field and one text view, plus a bindable mAct slot for the
 * ChangeEmailStep2Fragment that handles clicks. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). setAct is abstract
 * so the concrete subclass can mark its dirty state and schedule a rebind whenever the fragment
 * changes.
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

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep2Fragment;

public abstract class FragmentChangeEmailStep2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText editNewEmail;

  @NonNull
  public final TextView textView7;

  @Bindable
  protected ChangeEmailStep2Fragment mAct;

  /**
   * Only stores view references the subclass has already looked up. _localFieldCount tells
   * ViewDataBinding how many observable fields to track, and FragmentChangeEmailStep2BindingImpl
   * passes 0.
   */
  protected FragmentChangeEmailStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNext, EditText editNewEmail, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.editNewEmail = editNewEmail;
    this.textView7 = textView7;
  }

  public abstract void setAct(@Nullable ChangeEmailStep2Fragment act);

  @Nullable
  public ChangeEmailStep2Fragment getAct() {
    // Returns whatever setAct last stored, which is null before the first call.
    return mAct;
  }

  @NonNull
  public static FragmentChangeEmailStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeEmailStep2Binding>inflateInternal(inflater, R.layout.fragment_change_email_step2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeEmailStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root is not attached anywhere and its layout_ attributes have
    // nothing to be resolved against.
    return ViewDataBinding.<FragmentChangeEmailStep2Binding>inflateInternal(inflater, R.layout.fragment_change_email_step2, null, false, component);
  }

  public static FragmentChangeEmailStep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeEmailStep2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist rather than inflating new ones, so the view must have been
    // inflated from this same layout for the cast to hold.
    return (FragmentChangeEmailStep2Binding)bind(component, view, R.layout.fragment_change_email_step2);
  }
}
