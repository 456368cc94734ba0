/*
 * Declares the bound views and the act variable of the third password-reset layout, and gives
 * static inflate and bind entry points that all resolve to that layout id. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the Object-typed ones, which
 * call ViewDataBinding's internal inflate or bind. The concrete subclass supplies setAct.
 */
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
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Fragment;

/**
 * Binding for R.layout.fragment_retrievestep3: the new password fields and the bindable act
 * variable.
 */
public abstract class FragmentRetrievestep3Binding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned.
   */
  @NonNull
  public final EditText etRetrievePassword;

  @NonNull
  public final EditText etRetrievePasswordAgain;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected RetrieveStep3Fragment mAct;

  /**
   * Subclasses pass in the views already found in the inflated tree, and _localFieldCount is the
   * number of observed fields the base class tracks.
   */
  protected FragmentRetrievestep3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRetrievePassword, EditText etRetrievePasswordAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRetrievePassword = etRetrievePassword;
    this.etRetrievePasswordAgain = etRetrievePasswordAgain;
  }

  public abstract void setAct(@Nullable RetrieveStep3Fragment act);

  @Nullable
  public RetrieveStep3Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentRetrievestep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This goes through the default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and with false root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRetrievestep3Binding>inflateInternal(inflater, R.layout.fragment_retrievestep3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetrievestep3Binding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievestep3Binding>inflateInternal(inflater, R.layout.fragment_retrievestep3, null, false, component);
  }

  public static FragmentRetrievestep3Binding bind(@NonNull View view) {
    // Expects a view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentRetrievestep3Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRetrievestep3Binding)bind(component, view, R.layout.fragment_retrievestep3);
  }
}
