/*
 * Declares the view handles and a single variable, a MainServiceFragment named act, for the
 * activity_frament_main_service layout, and provides static ways to inflate or bind that layout.
 * Subclasses fill the final fields through the protected constructor and must implement setAct so
 * that a new value reaches the views. The inflate overloads that take no component use the default
 * data binding component. The deprecated overloads pass the caller's component straight to
 * ViewDataBinding, and bind attaches to a view tree that already exists.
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

import com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment;

public abstract class ActivityFramentMainServiceBinding extends ViewDataBinding {
    @NonNull
    public final com.branoro.ai.toshiba.ui.view.SectorProgressView circularSpBar;
    @NonNull
    public final com.branoro.ai.toshiba.ui.view.SectorProgressView circularSpBar2;
    @NonNull
    public final LinearLayout devicemenuContainer;
    @NonNull
    public final ItemTitleIndexBinding toolbar;
    /**
     * Read by subclasses when wiring clicks; getAct returns it unchanged, so it stays null until
     * setAct is called.
     */
    @Bindable
    protected MainServiceFragment mAct;

    /**
     * The local field count tells the base class how many observed fields to track; the other
     * arguments are the views and the nested toolbar binding taken from the layout.
     */
    protected ActivityFramentMainServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.branoro.ai.toshiba.ui.view.SectorProgressView CircularSpBar, com.branoro.ai.toshiba.ui.view.SectorProgressView CircularSpBar2
        , LinearLayout devicemenuContainer, ItemTitleIndexBinding Toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularSpBar = CircularSpBar;
        this.circularSpBar2 = CircularSpBar2;
        this.devicemenuContainer = devicemenuContainer;
        this.toolbar = Toolbar;
    }

    public abstract void setAct(@Nullable MainServiceFragment act);

    @Nullable
    public MainServiceFragment getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityFramentMainServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new tree is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFramentMainServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which tree is inflated; the result is cast to this binding type.
        return ViewDataBinding.<ActivityFramentMainServiceBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_frament_main_service, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFramentMainServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFramentMainServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attach mean the tree is inflated detached, with no parent layout
        // parameters.
        return ViewDataBinding.<ActivityFramentMainServiceBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_frament_main_service, null, false, component);
    }
    public static ActivityFramentMainServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFramentMainServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets the library build the matching binding for a view inflated
        // from that layout.
        return (ActivityFramentMainServiceBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_frament_main_service);
    }
}
