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
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Fragment;

/**
 * Binding for R.layout.fragment_retrievestep2: the verification code field and the bindable act
 * variable.
 */
public abstract class FragmentRetrievestep2Binding extends ViewDataBinding {
  @NonNull
  public final EditText etRetrieveVerifycode;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected RetrieveStep2Fragment mAct;

  /**
   * The subclass finds the code field in the inflated layout and passes it in. _localFieldCount is
   * the number of observed fields, and the subclass passes zero.
   */
  protected FragmentRetrievestep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRetrieveVerifycode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRetrieveVerifycode = etRetrieveVerifycode;
  }

  /**
   * The subclass implementation marks the binding dirty, notifies observers and requests a rebind.
   * Writing mAct directly skips all three.
   */
  public abstract void setAct(@Nullable RetrieveStep2Fragment act);

  @Nullable
  public RetrieveStep2Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentRetrievestep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievestep2Binding>inflateInternal(inflater, R.layout.fragment_retrievestep2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetrievestep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRetrievestep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view comes back unattached and without layout params from a
    // container.
    return ViewDataBinding.<FragmentRetrievestep2Binding>inflateInternal(inflater, R.layout.fragment_retrievestep2, null, false, component);
  }

  public static FragmentRetrievestep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentRetrievestep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_retrievestep2. The cast assumes the binding
    // found for it is this type.
    return (FragmentRetrievestep2Binding)bind(component, view, R.layout.fragment_retrievestep2);
  }
}
