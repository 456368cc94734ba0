/*
 * Typed view handle for the activity_account_manager layout. It exposes the views that code needs
 * to reach directly as final fields and holds two bindable variables, the user info and the
 * activity. Static factories inflate that layout or bind an already inflated view of it.
 * Subclasses supply the variable setters, and the getters only return whatever a setter last
 * stored. The factory overloads without a component argument pass DataBindingUtil's default
 * component to the overloads that take one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity;

public abstract class ActivityAccountManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the binding object of the included toolbar_common layout, so callers reach the toolbar's
   * own fields and bindings through it.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserPassword;

  /**
   * Written only by the subclass's setUserInfo; it stays null until then, so getUserInfo may
   * return null.
   */
  @Bindable
  protected UserInfoVM mUserInfo;

  /**
   * Written only by the subclass's setAct; it stays null until then, so getAct may return null.
   */
  @Bindable
  protected AccountManagerActivity mAct;

  /**
   * _localFieldCount tells the base class how many observed objects the subclass tracks. The view
   * arguments are positional and already resolved from the inflated tree.
   */
  protected ActivityAccountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ToolbarCommonBinding toolbar, TextView tvUserEmail,
      TextView tvUserPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserPassword = tvUserPassword;
  }

  public abstract void setUserInfo(@Nullable UserInfoVM userInfo);

  @Nullable
  public UserInfoVM getUserInfo() {
    return mUserInfo;
  }

  public abstract void setAct(@Nullable AccountManagerActivity act);

  @Nullable
  public AccountManagerActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated tree to root only when attachToRoot is true, and passes the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountManagerBinding>inflateInternal(inflater, R.layout.activity_account_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // takes no layout params from a container.
    return ViewDataBinding.<ActivityAccountManagerBinding>inflateInternal(inflater, R.layout.activity_account_manager, null, false, component);
  }

  public static ActivityAccountManagerBinding bind(@NonNull View view) {
    // Wraps an existing view tree of this layout instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountManagerBinding)bind(component, view, R.layout.activity_account_manager);
  }
}
