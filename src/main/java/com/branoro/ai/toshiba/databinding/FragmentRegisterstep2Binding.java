package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment;

/**
 * Binding for R.layout.fragment_registerstep2: the verification code field, the failure tip and
 * the bindable act variable.
 */
public abstract class FragmentRegisterstep2Binding extends ViewDataBinding {
  @NonNull
  public final EditText etRegisterVerifycode;

  @NonNull
  public final TextView tvRegisterFailtip;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected RegisterStep2Fragment mAct;

  /**
   * The subclass finds these views in the inflated layout and passes them in. _localFieldCount is
   * the number of observed fields, and the subclass passes zero.
   */
  protected FragmentRegisterstep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRegisterVerifycode, TextView tvRegisterFailtip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRegisterVerifycode = etRegisterVerifycode;
    this.tvRegisterFailtip = tvRegisterFailtip;
  }

  /**
   * The subclass implementation also marks the binding dirty, notifies observers and requests a
   * rebind. Writing mAct directly skips all three.
   */
  public abstract void setAct(@Nullable RegisterStep2Fragment act);

  @Nullable
  public RegisterStep2Fragment getAct() {
    return mAct;
  }

  @NonNull
  public static FragmentRegisterstep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterstep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated layout is always R.layout.fragment_registerstep2. attachToRoot follows the
    // usual LayoutInflater rules for root.
    return ViewDataBinding.<FragmentRegisterstep2Binding>inflateInternal(inflater, R.layout.fragment_registerstep2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterstep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterstep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view comes back unattached and without layout params from a
    // container.
    return ViewDataBinding.<FragmentRegisterstep2Binding>inflateInternal(inflater, R.layout.fragment_registerstep2, null, false, component);
  }

  public static FragmentRegisterstep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentRegisterstep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.fragment_registerstep2. The cast assumes the binding
    // found for that view is of this type.
    return (FragmentRegisterstep2Binding)bind(component, view, R.layout.fragment_registerstep2);
  }
}
