/*
 * Exposes the views of the activity_ap_process_3 layout as final fields and holds the single
 * bindable activity, with static factories to get an instance. Every inflate overload ends in
 * inflateInternal with that layout id, while the bind overloads wrap a view that is already
 * inflated. Overloads without a component argument pass DataBindingUtil's default component. The
 * abstract setAct leaves storing the activity and updating views to a concrete subclass, which
 * also supplies the view references through the constructor.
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
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity;

/**
 * Binding for the AP connect-failed step: the retry button, the cover image, the BLE error texts and the
 * included toolbar. The activity is its only variable.
 */
public abstract class ActivityApProcess3Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvBleErrorInfo;

  @NonNull
  public final TextView tvBleErrorTitle;

  /**
   * Stays null until setAct is called, so getAct() returns null before then.
   */
  @Bindable
  protected ApProcess3Activity mAct;

  /**
   * The views come in already resolved from the inflated root, and _localFieldCount tells the base
   * class how many observed fields the subclass tracks.
   */
  protected ActivityApProcess3Binding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnNext, ImageView imgCover, View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvBleErrorInfo, TextView tvBleErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgCover = imgCover;
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvBleErrorInfo = tvBleErrorInfo;
    this.tvBleErrorTitle = tvBleErrorTitle;
  }

  public abstract void setAct(@Nullable ApProcess3Activity act);

  @Nullable
  public ApProcess3Activity getAct() {
    return mAct;
  }

  /**
   * If root is null the new view has no parent, so attachToRoot has nothing to attach to; with a
   * root and false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityApProcess3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApProcess3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApProcess3Binding>inflateInternal(inflater, R.layout.activity_ap_process_3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApProcess3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static ActivityApProcess3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApProcess3Binding>inflateInternal(inflater, R.layout.activity_ap_process_3, null, false, component);
  }

  public static ActivityApProcess3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view was inflated from activity_ap_process_3, since the lookup is
   * keyed by that layout id.
   */
  @Deprecated
  public static ActivityApProcess3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityApProcess3Binding)bind(component, view, R.layout.activity_ap_process_3);
  }
}
