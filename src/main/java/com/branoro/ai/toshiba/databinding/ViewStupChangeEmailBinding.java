/*
 * Declares the binding for R.layout.view_stup_change_email and exposes its two text views,
 * txtTipComplete and txtTipEmailChangeTo. No variable is declared, so the class holds only views.
 * The static inflate and bind methods route through the component-taking overloads, which call
 * ViewDataBinding.inflateInternal or bind with this layout id.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ViewStupChangeEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtTipComplete;

  @NonNull
  public final TextView txtTipEmailChangeTo;

  protected ViewStupChangeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtTipComplete, TextView txtTipEmailChangeTo) {
    // The implementation passes 0 local fields because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTipComplete = txtTipComplete;
    this.txtTipEmailChangeTo = txtTipEmailChangeTo;
  }

  @NonNull
  public static ViewStupChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, while attachToRoot decides whether the
    // inflated view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStupChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewStupChangeEmailBinding>inflateInternal(inflater, R.layout.view_stup_change_email, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStupChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStupChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ViewStupChangeEmailBinding>inflateInternal(inflater, R.layout.view_stup_change_email, null, false, component);
  }

  public static ViewStupChangeEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStupChangeEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by this layout id and casts it to
    // ViewStupChangeEmailBinding.
    return (ViewStupChangeEmailBinding)bind(component, view, R.layout.view_stup_change_email);
  }
}
