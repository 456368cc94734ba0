/*
 * Holds the ten views of layout_edit_device_ac_handle and the DeviceInfoVM it binds. There are
 * four text titles, three spinners and three hint texts under the spinners. A subclass constructor
 * assigns each field once. setDeviceInfoVM is left to the subclass, and getDeviceInfoVM returns
 * the stored field. The static factories either inflate R.layout.layout_edit_device_ac_handle or
 * wrap an existing view. The overloads without a component argument fetch DataBindingUtil's
 * default component and forward to the ones that take one, which end in inflateInternal or the
 * base bind.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

public abstract class LayoutEditDeviceAcHandleBinding extends ViewDataBinding {
    @NonNull
    public final TextView chooseTitleA;

    @NonNull
    public final TextView chooseTitleB;

    @NonNull
    public final TextView chooseTitleC;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final Spinner spinner1;

    @NonNull
    public final Spinner spinner2;

    @NonNull
    public final TextView tvSpinner1Hint;

    @NonNull
    public final TextView tvSpinner2Hint;

    /**
     * The hint texts pair with the spinners by name: tvSpinnerHint with spinner, tvSpinner1Hint
     * with spinner1 and tvSpinner2Hint with spinner2.
     */
    @NonNull
    public final TextView tvSpinnerHint;

    /**
     * Model for the layout's expressions. It may be null.
     */
    @Bindable
    protected DeviceInfoVM mDeviceInfoVM;

    /**
     * The parameters run alphabetically by field name, not in layout order. A subclass must pass
     * each view in this position, for example tvSpinnerHint last. _localFieldCount sizes the
     * observable slots.
     */
    protected LayoutEditDeviceAcHandleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              TextView chooseTitleA, TextView chooseTitleB, TextView chooseTitleC,
                                              TextView mainTitle, Spinner spinner, Spinner spinner1,
                                              Spinner spinner2, TextView tvSpinner1Hint, TextView tvSpinner2Hint,
                                              TextView tvSpinnerHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseTitleA = chooseTitleA;
        this.chooseTitleB = chooseTitleB;
        this.chooseTitleC = chooseTitleC;
        this.mainTitle = mainTitle;
        this.spinner = spinner;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.tvSpinner1Hint = tvSpinner1Hint;
        this.tvSpinner2Hint = tvSpinner2Hint;
        this.tvSpinnerHint = tvSpinnerHint;
    }

    /**
     * Implementations decide whether storing the model also observes it and schedules a rebind.
     */
    public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

    @Nullable
    public DeviceInfoVM getDeviceInfoVM() {
        // Returns the last model stored, or null before any call.
        return mDeviceInfoVM;
    }

    @NonNull
    public static LayoutEditDeviceAcHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root. With false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditDeviceAcHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
        return ViewDataBinding.<LayoutEditDeviceAcHandleBinding>inflateInternal(inflater, R.layout.layout_edit_device_ac_handle, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEditDeviceAcHandleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditDeviceAcHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the tree comes back detached.
        return ViewDataBinding.<LayoutEditDeviceAcHandleBinding>inflateInternal(inflater, R.layout.layout_edit_device_ac_handle, null, false, component);
    }

    public static LayoutEditDeviceAcHandleBinding bind(@NonNull View view) {
        // Wraps a view already inflated from layout_edit_device_ac_handle, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEditDeviceAcHandleBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutEditDeviceAcHandleBinding)bind(component, view, R.layout.layout_edit_device_ac_handle);
    }
}
