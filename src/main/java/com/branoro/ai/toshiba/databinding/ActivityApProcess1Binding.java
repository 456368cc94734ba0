/*
 * Abstract binding for activity_ap_process_1: it exposes the layout's named views and the included
 * toolbar binding as final fields, holds the activity in the bindable mAct, and offers static
 * inflate and bind helpers. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand the layout id to
 * ViewDataBinding to build the concrete binding. The views are fixed at construction; only mAct
 * changes afterwards, through the subclass's setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBinding;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity;

/**
 * Binding for the first AP step: the appliance-type text, the cover image, the "not found" button and the
 * included toolbar. The activity is its only variable.
 */
public abstract class ActivityApProcess1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvApplianceType;

  /**
   * Null until setAct runs, so getAct can return null.
   */
  @Bindable
  protected ApProcess1Activity mAct;

  /**
   * _localFieldCount is the number of observed fields the concrete subclass tracks; the views are
   * assigned once here and never replaced.
   */
  protected ActivityApProcess1Binding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnNext, ImageView imgCover, View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvApplianceType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgCover = imgCover;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvApplianceType = tvApplianceType;
  }

  /**
   * The subclass stores the activity and requests a rebind; null is allowed.
   */
  public abstract void setAct(@Nullable ApProcess1Activity act);

  @Nullable
  public ApProcess1Activity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityApProcess1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApProcess1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, which then only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityApProcess1Binding>inflateInternal(inflater, R.layout.activity_ap_process_1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApProcess1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApProcess1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root is inflated without a parent's layout parameters.
    return ViewDataBinding.<ActivityApProcess1Binding>inflateInternal(inflater, R.layout.activity_ap_process_1, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static ActivityApProcess1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApProcess1Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityApProcess1Binding)bind(component, view, R.layout.activity_ap_process_1);
  }
}
