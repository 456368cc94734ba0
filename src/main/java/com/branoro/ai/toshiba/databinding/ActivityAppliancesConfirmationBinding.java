/*
 * Typed handle for the appliances confirmation layout. It exposes public fields for three views
 * and the included toolbar, the bindable act variable, and static inflate and bind factories that
 * all resolve to R.layout.activity_appliances_confirmation. The concrete subclass supplies setAct
 * and the rebind logic.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity;

public abstract class ActivityAppliancesConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final View nextIconInfo;
    /**
     * This field is the included toolbar's binding, not a view; the toolbar's views are reached
     * through it.
     */
    @NonNull
    public final ToolbarCommonBinding toolbar;
    @NonNull
    public final TextView tvLabel1;
    @Bindable
    protected AppliancesConfirmationActivity mAct;

    /**
     * _localFieldCount is how many observables the subclass tracks. The views arrive already cast
     * and ordered by the subclass constructor.
     */
    protected ActivityAppliancesConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount, View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvLabel1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextIconInfo = nextIconInfo;
        this.toolbar = toolbar;
        this.tvLabel1 = tvLabel1;
    }

    public AppliancesConfirmationActivity getAct() {
        return mAct;
    }

    public abstract void setAct(@Nullable AppliancesConfirmationActivity Act);

    @NonNull
    public static ActivityAppliancesConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAppliancesConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the inflated view is not
        // added to it.
        return ViewDataBinding.<ActivityAppliancesConfirmationBinding>inflateInternal(inflater, R.layout.activity_appliances_confirmation, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAppliancesConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAppliancesConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the returned root gets no layout params from a container.
        return ViewDataBinding.<ActivityAppliancesConfirmationBinding>inflateInternal(inflater, R.layout.activity_appliances_confirmation, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout, for example one set as content without data
     * binding.
     */
    public static ActivityAppliancesConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAppliancesConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAppliancesConfirmationBinding)bind(component, view, R.layout.activity_appliances_confirmation);
    }

}
