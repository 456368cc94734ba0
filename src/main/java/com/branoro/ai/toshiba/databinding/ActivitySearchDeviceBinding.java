/*
 * Holds direct references to the views of the activity_search_device layout, the nested toolbar
 * binding and a bindable SearchDeviceActivity slot. Every static inflate and bind method passes
 * the fixed activity_search_device layout id to ViewDataBinding.inflateInternal or bind. A
 * concrete subclass such as ActivitySearchDeviceBindingImpl fills the final fields through the
 * protected constructor and implements setAct. Until setAct receives a non-null activity, that
 * subclass's click handlers do nothing.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivitySearchDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final AppCompatButton btnHome;

  @NonNull
  public final GifImageView imgLoading;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llSearchDevice;

  @NonNull
  public final LinearLayout llShowDevice;

  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final RecyclerView rvDevice;

  /**
   * This is the binding of the included toolbar_common layout, not a plain View. The subclass runs
   * its pending bindings, lifecycle owner and invalidation along with its own.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvStepInfo;

  @NonNull
  public final TextView tvStepLabel;

  /**
   * The subclass calls this activity's next and backHome on clicks. It is read when each click
   * happens rather than captured in the listeners, so replacing it takes effect on the next click
   * without re-attaching anything.
   */
  @Bindable
  protected SearchDeviceActivity mAct;

  /**
   * Receives views the subclass has already picked out of its bindings array. _localFieldCount is
   * the number of observed fields; the subclass passes 1, for the toolbar.
   */
  protected ActivitySearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, AppCompatButton btnHome, GifImageView imgLoading,
      LinearLayout llBtn, LinearLayout llSearchDevice, LinearLayout llShowDevice,
      View nextIconInfo, RecyclerView rvDevice, ToolbarCommonBinding toolbar, TextView tvStepInfo,
      TextView tvStepLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnHome = btnHome;
    this.imgLoading = imgLoading;
    this.llBtn = llBtn;
    this.llSearchDevice = llSearchDevice;
    this.llShowDevice = llShowDevice;
    this.nextIconInfo = nextIconInfo;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvStepInfo = tvStepInfo;
    this.tvStepLabel = tvStepLabel;
  }

  /**
   * Implementations store the activity, set its dirty bit and request a rebind. Passing null turns
   * later clicks into no-ops.
   */
  public abstract void setAct(@Nullable SearchDeviceActivity act);

  @Nullable
  public SearchDeviceActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so whatever parent is given, the result always describes
    // activity_search_device.
    return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root is detached and the caller
    // must attach binding.getRoot() itself.
    return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, null, false, component);
  }

  public static ActivitySearchDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_search_device layout.
    return (ActivitySearchDeviceBinding)bind(component, view, R.layout.activity_search_device);
  }
}
