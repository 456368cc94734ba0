/*
 * Typed view handle for the activity_active_device layout. It exposes an action button, a GIF
 * image view, a plain View, the included toolbar binding and two step text views as final fields,
 * and holds one bindable variable for the activity. setAct is left to the subclass, while getAct
 * only returns the stored value, which may be null. The static inflate and bind overloads without
 * a component argument delegate with DataBindingUtil's default component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityActiveDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  /**
   * Typed as GifImageView from the pl.droidsonroids.gif library rather than a plain ImageView, so
   * callers get that class's methods.
   */
  @NonNull
  public final GifImageView imgLoading;

  /**
   * Declared only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View nextIconInfo;

  /**
   * The binding object of the included toolbar_common layout, not a raw view.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvStepInfo;

  @NonNull
  public final TextView tvStepLabel;

  /**
   * Written only through the subclass's setAct; it stays null until then.
   */
  @Bindable
  protected ActiveDeviceActivity mAct;

  /**
   * The view arguments are positional and already resolved from the inflated tree.
   * _localFieldCount is the number of observed objects the subclass tracks.
   */
  protected ActivityActiveDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, GifImageView imgLoading, View nextIconInfo,
      ToolbarCommonBinding toolbar, TextView tvStepInfo, TextView tvStepLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.imgLoading = imgLoading;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvStepInfo = tvStepInfo;
    this.tvStepLabel = tvStepLabel;
  }

  public abstract void setAct(@Nullable ActiveDeviceActivity act);

  @Nullable
  public ActiveDeviceActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, and passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityActiveDeviceBinding>inflateInternal(inflater, R.layout.activity_active_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActiveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return ViewDataBinding.<ActivityActiveDeviceBinding>inflateInternal(inflater, R.layout.activity_active_device, null, false, component);
  }

  public static ActivityActiveDeviceBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActiveDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityActiveDeviceBinding)bind(component, view, R.layout.activity_active_device);
  }
}
