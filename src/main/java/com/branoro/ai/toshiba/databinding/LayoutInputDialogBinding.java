/*
 * Gives typed access to the confirm button and edit text of layout_input_dialog and carries a
 * BottomInputDialog as the variable act. Instances come from the static inflate methods, which
 * build the layout, or from bind on an existing view tree. The class is abstract, so a concrete
 * subclass fills the two view fields through the constructor and implements setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.BottomInputDialog;

public abstract class LayoutInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText edtView;

  /**
   * Null until setAct runs; getAct returns it unchanged.
   */
  @Bindable
  protected BottomInputDialog mAct;

  /**
   * Takes the two views already found in the inflated tree, so neither field is null;
   * _localFieldCount goes straight to the base class.
   */
  protected LayoutInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnConfirm, AppCompatEditText edtView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.edtView = edtView;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setAct(@Nullable BottomInputDialog act);

  @Nullable
  public BottomInputDialog getAct() {
    return mAct;
  }

  /**
   * Adds the tree to root only when attachToRoot is true, and uses the default binding component.
   */
  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInputDialogBinding>inflateInternal(inflater, R.layout.layout_input_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller decides where the view is placed.
   */
  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInputDialogBinding>inflateInternal(inflater, R.layout.layout_input_dialog, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from layout_input_dialog.
   */
  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutInputDialogBinding)bind(component, view, R.layout.layout_input_dialog);
  }
}
