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
 * Holds the six TextViews of the house-select popup and the CustomPopWindow that handles their
 * clicks; the subclass does the wiring.
 */
public abstract class PopHouseSelectBinding extends ViewDataBinding {
  /**
   * The six menu views are final and are set once, in the constructor.
   */
  @NonNull
  public final TextView menuApartment;

  @NonNull
  public final TextView menuCancel;

  @NonNull
  public final TextView menuHouseOther;

  @NonNull
  public final TextView menuMoreThanTwoFloor;

  @NonNull
  public final TextView menuNotsethousestaus;

  @NonNull
  public final TextView menuOneFloor;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected CustomPopWindow mAct;

  /**
   * Each TextView parameter goes to the field of the same name. Swapping two would wire a click to
   * the wrong menu item.
   */
  protected PopHouseSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuApartment, TextView menuCancel, TextView menuHouseOther,
      TextView menuMoreThanTwoFloor, TextView menuNotsethousestaus, TextView menuOneFloor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuApartment = menuApartment;
    this.menuCancel = menuCancel;
    this.menuHouseOther = menuHouseOther;
    this.menuMoreThanTwoFloor = menuMoreThanTwoFloor;
    this.menuNotsethousestaus = menuNotsethousestaus;
    this.menuOneFloor = menuOneFloor;
  }

  /**
   * Implementations store act in mAct and notify the change; null is accepted.
   */
  public abstract void setAct(@Nullable CustomPopWindow act);

  @Nullable
  public CustomPopWindow getAct() {
    // Null until setAct has been called.
    return mAct;
  }

  @NonNull
  public static PopHouseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PopHouseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params; the view is not added to it.
    return ViewDataBinding.<PopHouseSelectBinding>inflateInternal(inflater, R.layout.pop_house_select, root, attachToRoot, component);
  }

  @NonNull
  public static PopHouseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static PopHouseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopHouseSelectBinding>inflateInternal(inflater, R.layout.pop_house_select, null, false, component);
  }

  public static PopHouseSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static PopHouseSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a pop_house_select layout; the result is cast to this binding type.
    return (PopHouseSelectBinding)bind(component, view, R.layout.pop_house_select);
  }
}
