/*
 * Declares the three views and the RegisterStep1Fragment variable of the fragment_registerstep1
 * layout, plus static factories that inflate that layout or attach to an existing view. After the
 * base class records the root and local field count, the constructor stores the views. getAct
 * returns mAct, and a subclass must implement setAct. The overloads without a component use the
 * default component from DataBindingUtil.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment;

public abstract class FragmentRegisterstep1Binding extends ViewDataBinding {



  /**
   * Marked bindable, so a change to it can be announced with notifyPropertyChanged; callers set it
   * through setAct and read it through getAct.
   */
  @Bindable
  protected RegisterStep1Fragment mAct;

  protected FragmentRegisterstep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRegisterNext, EditText etRegisterEmail,
      TextView tvPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);

    this.btnRegisterNext = btnRegisterNext;
    this.etRegisterEmail = etRegisterEmail;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }


  public final Button btnRegisterNext;

  public final EditText etRegisterEmail;

  public final TextView tvPrivacyPolicy;

  public RegisterStep1Fragment getAct() {
    return mAct;
  }

  public abstract void setAct(@Nullable RegisterStep1Fragment act);


  @NonNull
  public static FragmentRegisterstep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so every inflate path ends in inflateInternal with
    // R.layout.fragment_registerstep1.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterstep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterstep1Binding>inflateInternal(inflater, R.layout.fragment_registerstep1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterstep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterstep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The one-argument inflate ends here with no parent and no attaching, so the caller must add
    // the returned root view itself.
    return ViewDataBinding.<FragmentRegisterstep1Binding>inflateInternal(inflater, R.layout.fragment_registerstep1, null, false, component);
  }

  public static FragmentRegisterstep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterstep1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterstep1Binding)bind(component, view, R.layout.fragment_registerstep1);
  }

}
