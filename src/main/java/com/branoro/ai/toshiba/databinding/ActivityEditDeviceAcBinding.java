package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;

/**
 * Base binding for activity_edit_device_ac. It holds two bindable variables, a DeviceInfoVM and
 * the EditDeviceActivity, plus four included edit-device layouts and a toolbar.
 */
public abstract class ActivityEditDeviceAcBinding extends ViewDataBinding {

    /**
     * Written only through setDeviceInfoVM in the subclass, and null until then.
     */
    @Bindable
    protected com.branoro.ai.toshiba.bean.vm.DeviceInfoVM mDeviceInfoVM;

    @Bindable
    protected EditDeviceActivity mAct;

    /**
     * The four editDevice fields are bindings of included layouts, not views. Each one keeps its
     * own variables and pending state.
     */
    public final LayoutEditDeviceBinding editDevice;

    public final LayoutEditDeviceAcBinding editDeviceAc;

    public final LayoutEditDeviceD9Binding editDeviceD9;

    public final LayoutEditDeviceEaBinding editDeviceEa;

    public final androidx.appcompat.widget.AppCompatButton imgNext;

    public final LinearLayout llBtnContent;

    public final View nextIconInfo;

    public final ToolbarCommonBinding toolbar;

    public final TextView tvModel;

    public final TextView tvProductNo;

    public final TextView tvTitleModel;

    public final TextView tvTitleProductNo;

    /**
     * Argument order has to match the slots the subclass passes. With four TextViews in a row, a
     * swap still compiles but binds the wrong view.
     */
    protected ActivityEditDeviceAcBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LayoutEditDeviceBinding editDevice,
        LayoutEditDeviceAcBinding editDeviceAc, LayoutEditDeviceD9Binding editDeviceD9,
        LayoutEditDeviceEaBinding editDeviceEa,
        androidx.appcompat.widget.AppCompatButton imgNext, LinearLayout llBtnContent,
        View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvModel, TextView tvProductNo,
        TextView tvTitleModel, TextView tvTitleProductNo) {
        // _localFieldCount is the number of objects the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);

        this.editDevice = editDevice;
        this.editDeviceAc = editDeviceAc;
        this.editDeviceD9 = editDeviceD9;
        this.editDeviceEa = editDeviceEa;
        this.imgNext = imgNext;
        this.llBtnContent = llBtnContent;
        this.nextIconInfo = nextIconInfo;
        this.toolbar = toolbar;
        this.tvModel = tvModel;
        this.tvProductNo = tvProductNo;
        this.tvTitleModel = tvTitleModel;
        this.tvTitleProductNo = tvTitleProductNo;
    }

    /**
     * The Getter Method
     *
    */
    public com.branoro.ai.toshiba.bean.vm.DeviceInfoVM getDeviceInfoVM() {
        return mDeviceInfoVM;
    }

    /**
     * The Getter Method
     *
    */
    public EditDeviceActivity getAct() {
        // Null until setAct is called.
        return mAct;
    }

    /**
     * The Setter Method
     *
    */
    public abstract void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoPowerOnVM);

    /**
     * The Setter Method
     *
    */
    public abstract void setAct(@Nullable EditDeviceActivity Act);


    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityEditDeviceAcBinding instance.
     *
     */
    @NonNull
    public static ActivityEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityEditDeviceAcBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only because activity_edit_device_ac maps to this binding type.
        return (ActivityEditDeviceAcBinding) inflateInternal(inflater, R.layout.activity_edit_device_ac, container, attachToParent, bindingComponent);
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityEditDeviceAcBinding instance.
     *
     */
    @NonNull
    public static ActivityEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityEditDeviceAcBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The result is never attached to a parent, so the caller has to add the root view.
        return (ActivityEditDeviceAcBinding) inflateInternal(inflater, R.layout.activity_edit_device_ac, null, false, bindingComponent);
    }

    /**
     * @param view The View object.
     * @return A ActivityEditDeviceAcBinding instance.
     *
     */
    @NonNull
    public static ActivityEditDeviceAcBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param view The View object.
     * @return A ActivityEditDeviceAcBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityEditDeviceAcBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to be the root of an activity_edit_device_ac layout for the cast to hold.
        return (ActivityEditDeviceAcBinding)bind(bindingComponent, view, R.layout.activity_edit_device_ac);
    }
}
