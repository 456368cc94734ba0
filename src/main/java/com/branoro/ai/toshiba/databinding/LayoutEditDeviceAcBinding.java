/*
 * Holds the views of layout_edit_device_ac and the DeviceInfoVM it binds. The fields are a layout
 * container, an icon, a scan button and two text views, assigned once by a subclass constructor.
 * setDeviceInfoVM is left to the subclass, which decides how a new model is tracked and refreshed.
 * getDeviceInfoVM only reads the stored field. The static factories either inflate
 * R.layout.layout_edit_device_ac or wrap an existing view. The overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the overloads that take one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class LayoutEditDeviceAcBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout hasHandinput;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final AppCompatButton imgScan;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    /**
     * The model behind the layout's expressions. It may be null, and subclasses read it when a
     * click arrives.
     */
    @Bindable
    protected DeviceInfoVM mDeviceInfoVM;

    /**
     * Receives views already found in the inflated tree. _localFieldCount sizes the observable
     * slots, one of which the subclass uses for the model.
     */
    protected LayoutEditDeviceAcBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        RelativeLayout hasHandinput, ImageView imgIcon, AppCompatButton imgScan,
                                        TextView textView10, TextView textView11) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hasHandinput = hasHandinput;
        this.imgIcon = imgIcon;
        this.imgScan = imgScan;
        this.textView10 = textView10;
        this.textView11 = textView11;
    }

    /**
     * Implementations store the model and decide whether to observe it and request a rebind.
     */
    public abstract void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM);

    @Nullable
    public DeviceInfoVM getDeviceInfoVM() {
        // Returns whatever setDeviceInfoVM last stored, or null before any call.
        return mDeviceInfoVM;
    }

    @NonNull
    public static LayoutEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root. With false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        return ViewDataBinding.<LayoutEditDeviceAcBinding>inflateInternal(inflater, R.layout.layout_edit_device_ac, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditDeviceAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the tree is returned detached.
        return ViewDataBinding.<LayoutEditDeviceAcBinding>inflateInternal(inflater, R.layout.layout_edit_device_ac, null, false, component);
    }

    public static LayoutEditDeviceAcBinding bind(@NonNull View view) {
        // Wraps a view already inflated from layout_edit_device_ac, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEditDeviceAcBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutEditDeviceAcBinding)bind(component, view, R.layout.layout_edit_device_ac);
    }
}
