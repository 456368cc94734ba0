/*
 * Abstract binding for activity_ap_process_2, exposing the cover image, the info view and the
 * included toolbar binding as final fields and the activity as bindable mAct. Every static inflate
 * and bind helper ends in ViewDataBinding with R.layout.activity_ap_process_2; the overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The constructor only stores
 * what the concrete subclass passes in.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity;

/**
 * Binding for the second AP step: the cover image and the included toolbar. The activity is its only
 * variable.
 */
public abstract class ActivityApProcess2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  /**
   * Null until setAct is called, so getAct may return null.
   */
  @Bindable
  protected ApProcess2Activity mAct;

  /**
   * The views come from the concrete subclass's slot array and are fixed for the binding's life.
   */
  protected ActivityApProcess2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgCover, View nextIconInfo, ToolbarCommonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which stores the activity and requests a rebind.
   */
  public abstract void setAct(@Nullable ApProcess2Activity act);

  @Nullable
  public ApProcess2Activity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityApProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; root becomes the parent only when attachToRoot
    // is true, otherwise it just supplies layout parameters.
    return ViewDataBinding.<ActivityApProcess2Binding>inflateInternal(inflater, R.layout.activity_ap_process_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApProcess2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApProcess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityApProcess2Binding>inflateInternal(inflater, R.layout.activity_ap_process_2, null, false, component);
  }

  public static ActivityApProcess2Binding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApProcess2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityApProcess2Binding)bind(component, view, R.layout.activity_ap_process_2);
  }
}
