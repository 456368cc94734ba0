/*
 * Declares the two views of a shared-user row and the static factories that produce an
 * ItemSharedUserBinding for R.layout.item_shared_user. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding.bind. The
 * variants without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the item_shared_user layout: the email of a user an appliance is shared with and the delete mark of delete mode.
 */
public abstract class ItemSharedUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvUserEmail;

  /**
   * Called by the concrete binding after it has located the views. The fields are final, so they
   * are fixed for the binding's life.
   */
  protected ItemSharedUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnDelete, TextView tvUserEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.tvUserEmail = tvUserEmail;
  }

  @NonNull
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSharedUserBinding>inflateInternal(inflater, R.layout.item_shared_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so layout_ attributes on the root are not
    // turned into layout params until a caller adds the view to a parent.
    return ViewDataBinding.<ItemSharedUserBinding>inflateInternal(inflater, R.layout.item_shared_user, null, false, component);
  }

  @NonNull
  public static ItemSharedUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component that is not a DataBindingComponent is rejected with an
   * IllegalArgumentException.
   */
  @Deprecated
  @NonNull
  public static ItemSharedUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSharedUserBinding)bind(component, view, R.layout.item_shared_user);
  }
}
