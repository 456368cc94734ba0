/*
 * Declares the view handles and a single variable, a HomeApplianceInitActivity named act, for the
 * activity_home_appliance_init layout: a question row and a nested toolbar_common binding.
 * Subclasses fill the final fields through the protected constructor and implement setAct so that
 * a new value reaches the views. Static inflate and bind methods build the binding either from a
 * fresh inflation or from an existing view tree. The overloads without a component use the default
 * data binding component.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity;

public abstract class ActivityHomeApplianceInitBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llQuestion;
    @NonNull
    public final ToolbarCommonBinding toolbar;
    /**
     * Null until setAct stores a value; getAct returns it unchanged.
     */
    @Bindable
    protected HomeApplianceInitActivity mAct;

    /**
     * The local field count tells the base class how many observed fields to track; llQuestion and
     * Toolbar come from the mapped layout.
     */
    protected ActivityHomeApplianceInitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llQuestion, ToolbarCommonBinding Toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llQuestion = llQuestion;
        this.toolbar = Toolbar;
    }

    public abstract void setAct(@Nullable HomeApplianceInitActivity act);

    @Nullable
    public HomeApplianceInitActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityHomeApplianceInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the tree is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeApplianceInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeApplianceInitBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_home_appliance_init, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeApplianceInitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeApplianceInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached.
        return ViewDataBinding.<ActivityHomeApplianceInitBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_home_appliance_init, null, false, component);
    }
    public static ActivityHomeApplianceInitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeApplianceInitBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library build the matching binding for a view inflated from
        // activity_home_appliance_init.
        return (ActivityHomeApplianceInitBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_home_appliance_init);
    }
}
