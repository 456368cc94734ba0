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
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment;

/**
 * Binding for R.layout.fragment_retrievestep1: the email field and the bindable act variable.
 */
public abstract class FragmentRetrievestep1Binding extends ViewDataBinding {
  @NonNull
  public final EditText etRetrieveEmail;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected RetrieveStep1Fragment mAct;

  /**
   * The subclass finds the email field in the inflated layout and passes it in. _localFieldCount
   * is the number of observed fields, and the subclass passes zero.
   */
  protected FragmentRetrievestep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRetrieveEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRetrieveEmail = etRetrieveEmail;
  }

  /**
   * The subclass implementation marks the binding dirty, notifies observers and requests a rebind.
   * Assigning mAct directly skips all of that.
   */
  public abstract void setAct(@Nullable RetrieveStep1Fragment act);

  @Nullable
  public RetrieveStep1Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentRetrievestep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievestep1Binding>inflateInternal(inflater, R.layout.fragment_retrievestep1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetrievestep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is returned unattached and without container layout params.
    return ViewDataBinding.<FragmentRetrievestep1Binding>inflateInternal(inflater, R.layout.fragment_retrievestep1, null, false, component);
  }

  public static FragmentRetrievestep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentRetrievestep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_retrievestep1. The cast assumes the binding
    // found for it is this type.
    return (FragmentRetrievestep1Binding)bind(component, view, R.layout.fragment_retrievestep1);
  }
}
