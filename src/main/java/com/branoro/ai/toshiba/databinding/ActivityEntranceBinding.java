/*
 * Declares the public side of the entrance screen's binding: four view fields filled in by the
 * concrete binding, a bindable activity variable, and static factories. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.activity_entrance, and the bind overloads
 * attach to a view already inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants that take one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity;

public abstract class ActivityEntranceBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout drawerLayout;

  @NonNull
  public final TextView tvEntranceLogin;

  @NonNull
  public final AppCompatButton tvEntranceRegister;

  @NonNull
  public final TextView tvEntranceTitle;

  /**
   * Held so click handlers can reach the activity; it is set through setAct, whose implementation
   * also marks the binding dirty.
   */
  @Bindable
  protected EntranceActivity mAct;

  /**
   * Called by the concrete binding once it has located the views; _localFieldCount is the number
   * of objects that binding observes.
   */
  protected ActivityEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout drawerLayout, TextView tvEntranceLogin, AppCompatButton tvEntranceRegister,
      TextView tvEntranceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.tvEntranceLogin = tvEntranceLogin;
    this.tvEntranceRegister = tvEntranceRegister;
    this.tvEntranceTitle = tvEntranceTitle;
  }

  public abstract void setAct(@Nullable EntranceActivity act);

  @Nullable
  public EntranceActivity getAct() {
    return mAct;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated layout is added to root, when
   * false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_entrance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_entrance, null, false, component);
  }

  @NonNull
  public static ActivityEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_entrance; the result of the untyped bind is cast
    // to this class.
    return (ActivityEntranceBinding)bind(component, view, R.layout.activity_entrance);
  }
}
