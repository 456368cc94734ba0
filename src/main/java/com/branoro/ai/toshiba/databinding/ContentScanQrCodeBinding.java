/*
 * Gives typed, final access to the four scanner views of content_scan_qr_code and offers static
 * factories that inflate or bind that layout. Every inflate path ends in inflateInternal with that
 * layout id. The overloads without a component argument fill in DataBindingUtil's default one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Binding for the scanner content: the camera preview, the crop frame, the scan line and the tip text.
 */
public abstract class ContentScanQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout captureCropView;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final TextView scanTips;

  /**
   * Takes the views already cast by the subclass and passes _localFieldCount on to ViewDataBinding
   * unchanged.
   */
  protected ContentScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout captureCropView, SurfaceView capturePreview, ImageView captureScanLine, TextView scanTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureCropView = captureCropView;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.scanTips = scanTips;
  }

  @NonNull
  public static ContentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated tree is added to root; in both
    // cases the binding for the new root is returned.
    return ViewDataBinding.<ContentScanQrCodeBinding>inflateInternal(inflater, R.layout.content_scan_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static ContentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ContentScanQrCodeBinding>inflateInternal(inflater, R.layout.content_scan_qr_code, null, false, component);
  }

  public static ContentScanQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentScanQrCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which layout view must be the root of; the result is cast
    // to this type.
    return (ContentScanQrCodeBinding)bind(component, view, R.layout.content_scan_qr_code);
  }
}
