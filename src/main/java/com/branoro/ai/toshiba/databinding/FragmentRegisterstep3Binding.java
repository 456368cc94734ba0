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
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Fragment;

/**
 * Binding for R.layout.fragment_registerstep3: the password field and the bindable act variable.
 */
public abstract class FragmentRegisterstep3Binding extends ViewDataBinding {
  @NonNull
  public final EditText etRegisterPassword;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected RegisterStep3Fragment mAct;

  /**
   * The subclass finds the password field in the inflated layout and passes it in.
   * _localFieldCount is the number of observed fields, and the subclass passes zero.
   */
  protected FragmentRegisterstep3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRegisterPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRegisterPassword = etRegisterPassword;
  }

  /**
   * The subclass implementation marks the binding dirty, notifies observers and requests a rebind.
   * Assigning mAct directly does none of that.
   */
  public abstract void setAct(@Nullable RegisterStep3Fragment act);

  @Nullable
  public RegisterStep3Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentRegisterstep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterstep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterstep3Binding>inflateInternal(inflater, R.layout.fragment_registerstep3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterstep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterstep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is returned unattached and without container layout params.
    return ViewDataBinding.<FragmentRegisterstep3Binding>inflateInternal(inflater, R.layout.fragment_registerstep3, null, false, component);
  }

  public static FragmentRegisterstep3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentRegisterstep3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_registerstep3. The cast assumes the binding
    // found for it is this type.
    return (FragmentRegisterstep3Binding)bind(component, view, R.layout.fragment_registerstep3);
  }
}
