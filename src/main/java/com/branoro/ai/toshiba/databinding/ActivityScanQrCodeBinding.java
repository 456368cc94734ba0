/*
 * Gives typed access to the two included layouts of activity_scan_qr_code, the toolbar and the
 * scan content. It also offers static factories that inflate that layout or bind an existing root.
 * Overloads without a component add DataBindingUtil's default component and delegate to the
 * Object-typed versions. Those pass R.layout.activity_scan_qr_code to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityScanQrCodeBinding extends ViewDataBinding {
  /**
   * Binding of the included scan content layout; its views are reached through its own fields.
   */
  @NonNull
  public final ContentScanQrCodeBinding container;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  protected ActivityScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentScanQrCodeBinding container, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and does not attach, so the caller must add the returned root
   * itself.
   */
  @NonNull
  public static ActivityScanQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanQrCodeBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, null, false, component);
  }

  /**
   * Expects the root of an inflated activity_scan_qr_code layout, because the binding class is
   * chosen from that layout id.
   */
  @NonNull
  public static ActivityScanQrCodeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanQrCodeBinding bind(View view, Object component) {
    return (ActivityScanQrCodeBinding)bind(component, view, R.layout.activity_scan_qr_code);
  }
}
