/*
 * Declares the six menu TextViews of the children-select popup and its act variable, a
 * CustomPopWindow. It also provides the static factories that inflate R.layout.pop_children_select
 * or attach to a view already inflated from it. The concrete binding locates the views, passes
 * them to the protected constructor and stores act when setAct is called; getAct only reads the
 * stored value. The factories without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate.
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

/**
 * Holds the TextViews of the children-select popup and the CustomPopWindow that handles their
 * clicks; the subclass does the wiring.
 */
public abstract class PopChildrenSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuCancel;

  @NonNull
  public final TextView menuNoChild;

  @NonNull
  public final TextView menuNotsetchirenstaus;

  @NonNull
  public final TextView menuPreschool;

  @NonNull
  public final TextView menuPreschoolAndPrimarySchool;

  @NonNull
  public final TextView menuPrimarySchool;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected CustomPopWindow mAct;

  /**
   * Each argument is stored in the matching final field, so the six views are fixed once the
   * binding is built.
   */
  protected PopChildrenSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuCancel, TextView menuNoChild, TextView menuNotsetchirenstaus,
      TextView menuPreschool, TextView menuPreschoolAndPrimarySchool, TextView menuPrimarySchool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuCancel = menuCancel;
    this.menuNoChild = menuNoChild;
    this.menuNotsetchirenstaus = menuNotsetchirenstaus;
    this.menuPreschool = menuPreschool;
    this.menuPreschoolAndPrimarySchool = menuPreschoolAndPrimarySchool;
    this.menuPrimarySchool = menuPrimarySchool;
  }

  /**
   * The concrete binding both stores act and raises a property-change notification. Assigning mAct
   * directly would skip that notification.
   */
  public abstract void setAct(@Nullable CustomPopWindow act);

  /**
   * Returns whatever was last set, or null before setAct is called.
   */
  @Nullable
  public CustomPopWindow getAct() {
    return mAct;
  }

  @NonNull
  public static PopChildrenSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PopChildrenSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopChildrenSelectBinding>inflateInternal(inflater, R.layout.pop_children_select, root, attachToRoot, component);
  }

  /**
   * Without a parent, the popup root gets no layout params from its layout_ attributes until it is
   * attached somewhere.
   */
  @NonNull
  public static PopChildrenSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PopChildrenSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopChildrenSelectBinding>inflateInternal(inflater, R.layout.pop_children_select, null, false, component);
  }

  public static PopChildrenSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static PopChildrenSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopChildrenSelectBinding)bind(component, view, R.layout.pop_children_select);
  }
}
