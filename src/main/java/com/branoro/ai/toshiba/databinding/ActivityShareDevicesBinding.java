/*
 * Declares the typed view fields and bindable variables for the activity_share_devices layout, and
 * provides factory methods that inflate or bind it. A concrete subclass supplies the setters and
 * the view-update logic. The getters here return the protected fields those setters assign, and
 * every inflate and bind overload targets the same layout resource.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity;

public abstract class ActivityShareDevicesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnShared;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerSharedUserList;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final LinearLayout shareContent;

  /**
   * Binding of the included toolbar layout, not a view. Its updates run through its own binding
   * object.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProductNo;

  @NonNull
  public final TextView tvTitleAddDate;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final TextView tvTitleModel;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleProductNo;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnSharedStatus;

  @Bindable
  protected View mView;

  @Bindable
  protected DeviceInfoVM mDeviceInfoVM;

  @Bindable
  protected ShareDevicesActivity mAct;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The views arrive
   * already located by the subclass and are stored unchanged.
   */
  protected ActivityShareDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnShared,
      androidx.recyclerview.widget.RecyclerView recyclerSharedUserList, RelativeLayout rlNoData,
      LinearLayout shareContent, ToolbarCommonBinding toolbar, TextView tvAddDate, TextView tvArea,
      TextView tvModel, TextView tvName, TextView tvProductNo, TextView tvTitleAddDate,
      TextView tvTitleArea, TextView tvTitleModel, TextView tvTitleName, TextView tvTitleProductNo,
      TextView tvTitleType, TextView tvType, TextView tvUnSharedStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShared = btnShared;
    this.recyclerSharedUserList = recyclerSharedUserList;
    this.rlNoData = rlNoData;
    this.shareContent = shareContent;
    this.toolbar = toolbar;
    this.tvAddDate = tvAddDate;
    this.tvArea = tvArea;
    this.tvModel = tvModel;
    this.tvName = tvName;
    this.tvProductNo = tvProductNo;
    this.tvTitleAddDate = tvTitleAddDate;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleModel = tvTitleModel;
    this.tvTitleName = tvTitleName;
    this.tvTitleProductNo = tvTitleProductNo;
    this.tvTitleType = tvTitleType;
    this.tvType = tvType;
    this.tvUnSharedStatus = tvUnSharedStatus;
  }

  /**
   * The setters are abstract: the subclass decides whether a new value marks views dirty and
   * triggers a rebind.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

  @Nullable
  public DeviceInfoVM getDeviceInfoVM() {
    return mDeviceInfoVM;
  }

  public abstract void setAct(@Nullable ShareDevicesActivity act);

  @Nullable
  public ShareDevicesActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates activity_share_devices, attaching it to root only when attachToRoot
    // is true, and returns the binding created for the inflated tree.
    return ViewDataBinding.<ActivityShareDevicesBinding>inflateInternal(inflater, R.layout.activity_share_devices, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root's layout parameters that depend on a parent are not applied and the
    // returned view is unattached.
    return ViewDataBinding.<ActivityShareDevicesBinding>inflateInternal(inflater, R.layout.activity_share_devices, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityShareDevicesBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareDevicesBinding bind(@NonNull android.view.View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the binding lookup which binding class to create for the given view.
    return (ActivityShareDevicesBinding)bind(bindingComponent, view, R.layout.activity_share_devices);
  }
}
