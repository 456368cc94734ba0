/*
 * Declares the view handles and a single variable, a HomeApplianceActivity named act, for the
 * activity_home_appliance layout, and provides static ways to inflate or bind that layout. The
 * exposed views are a cancel button, a question row, two step text views and a nested
 * toolbar_common binding. Subclasses fill these through the protected constructor and implement
 * setAct. The inflate overloads without a component use the default data binding component, while
 * the deprecated ones forward the caller's component to ViewDataBinding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity;

public abstract class ActivityHomeApplianceBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnCancel;
    @NonNull
    public final LinearLayout llQuestion;
    @NonNull
    public final ToolbarCommonBinding toolbar;
    @NonNull
    public final TextView tvStepInfo;
    @NonNull
    public final TextView tvStepLabel;
    /**
     * Null until setAct stores a value; getAct returns it unchanged.
     */
    @Bindable
    protected HomeApplianceActivity mAct;

    /**
     * The views arrive already cast and in a fixed order; any subclass must pass them in that same
     * order.
     */
    protected ActivityHomeApplianceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnCancel, LinearLayout llQuestion
        , ToolbarCommonBinding Toolbar, TextView tvStepInfo, TextView tvStepLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.llQuestion = llQuestion;
        this.toolbar = Toolbar;
        this.tvStepInfo = tvStepInfo;
        this.tvStepLabel = tvStepLabel;
    }

    public abstract void setAct(@Nullable HomeApplianceActivity act);

    @Nullable
    public HomeApplianceActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityHomeApplianceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the tree is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeApplianceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeApplianceBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_home_appliance, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeApplianceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeApplianceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached.
        return ViewDataBinding.<ActivityHomeApplianceBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_home_appliance, null, false, component);
    }
    public static ActivityHomeApplianceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeApplianceBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library build the matching binding for a view inflated from
        // activity_home_appliance.
        return (ActivityHomeApplianceBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_home_appliance);
    }
}
