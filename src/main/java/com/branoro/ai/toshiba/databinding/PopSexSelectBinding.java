/*
 * Declares the binding for the pop_sex_select layout: four menu TextViews held as public final
 * fields, plus a bindable CustomPopWindow in mAct that a subclass must store through the abstract
 * setAct. The inflate overloads inflate that layout and the bind overloads wrap a view already
 * inflated from it, with the component-less forms passing DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;

public abstract class PopSexSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuCancel;

  @NonNull
  public final TextView menuFemale;

  @NonNull
  public final TextView menuMale;

  @NonNull
  public final TextView menuUnsetsex;

  /**
   * getAct reads this field, and a subclass's setAct is expected to assign it.
   */
  @Bindable
  protected CustomPopWindow mAct;

  /**
   * _localFieldCount sizes the tracking of observable fields, and the TextViews are stored in the
   * given parameter order, so a subclass must pass its mapped views in exactly this order.
   */
  protected PopSexSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuCancel, TextView menuFemale, TextView menuMale, TextView menuUnsetsex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuCancel = menuCancel;
    this.menuFemale = menuFemale;
    this.menuMale = menuMale;
    this.menuUnsetsex = menuUnsetsex;
  }

  public abstract void setAct(@Nullable CustomPopWindow act);

  @Nullable
  public CustomPopWindow getAct() {
    return mAct;
  }

  @NonNull
  public static PopSexSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has LayoutInflater's meaning: when true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSexSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.pop_sex_select and returns the binding that
    // ViewDataBinding associates with that layout id.
    return ViewDataBinding.<PopSexSelectBinding>inflateInternal(inflater, R.layout.pop_sex_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopSexSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned getRoot() itself.
    return ViewDataBinding.<PopSexSelectBinding>inflateInternal(inflater, R.layout.pop_sex_select, null, false, component);
  }

  public static PopSexSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopSexSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from pop_sex_select, because the layout id
    // chooses the binding class.
    return (PopSexSelectBinding)bind(component, view, R.layout.pop_sex_select);
  }
}
