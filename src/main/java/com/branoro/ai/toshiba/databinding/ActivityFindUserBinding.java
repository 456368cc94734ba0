/*
 * Declares the typed view holder for the find-user layout: four final view fields, including the
 * included toolbar binding, and one bindable FindUserActivity reference that the concrete subclass
 * sets through setAct. Every static inflate and bind overload hands the activity_find_user layout
 * resource to the AndroidX data binding base class.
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
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity;

public abstract class ActivityFindUserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnShared;

  @NonNull
  public final EditText editSearch;

  /**
   * The toolbar is a nested binding object, not a view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvTipFindUser;

  /**
   * Readable through getAct; only the subclass assigns it, inside setAct.
   */
  @Bindable
  protected FindUserActivity mAct;

  protected ActivityFindUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnShared, EditText editSearch, ToolbarCommonBinding toolbar,
      TextView tvTipFindUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShared = btnShared;
    this.editSearch = editSearch;
    this.toolbar = toolbar;
    this.tvTipFindUser = tvTipFindUser;
  }

  public abstract void setAct(@Nullable FindUserActivity act);

  @Nullable
  public FindUserActivity getAct() {
    return mAct;
  }

  /**
   * Inflates under the parent with the default binding component; attachToParent decides whether
   * the root is added to the parent at once.
   */
  @NonNull
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityFindUserBinding>inflateInternal(inflater, R.layout.activity_find_user, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFindUserBinding>inflateInternal(inflater, R.layout.activity_find_user, null, false, component);
  }

  /**
   * Binds an existing view inflated from activity_find_user; the cast assumes the view came from
   * that layout.
   */
  public static ActivityFindUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFindUserBinding)bind(component, view, R.layout.activity_find_user);
  }
}
