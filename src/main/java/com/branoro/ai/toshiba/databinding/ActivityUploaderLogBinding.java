package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity;

/**
 * Binding for R.layout.activity_uploader_log: the included toolbar and the bindable act variable.
 */
public abstract class ActivityUploaderLogBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Read by the click callbacks at click time; set it through setAct so the change is
   * notified.
   */
  @Bindable
  protected UploaderLogActivity mAct;

  /**
   * A subclass calls this with _localFieldCount 1 and the toolbar found at its slot 2.
   */
  protected ActivityUploaderLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implemented by a subclass, which notifies the act property and requests a rebind.
   */
  public abstract void setAct(@Nullable UploaderLogActivity act);

  /**
   * Null until setAct is called, and after setAct(null).
   */
  @Nullable
  public UploaderLogActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityUploaderLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the returned root is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUploaderLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUploaderLogBinding>inflateInternal(inflater, R.layout.activity_uploader_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploaderLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityUploaderLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUploaderLogBinding>inflateInternal(inflater, R.layout.activity_uploader_log, null, false, component);
  }

  public static ActivityUploaderLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityUploaderLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_uploader_log layout.
    return (ActivityUploaderLogBinding)bind(component, view, R.layout.activity_uploader_log);
  }
}
