package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Base binding for activity_demo_main, a container FrameLayout plus an included item_title bar. It
 * declares no bound variables, so it has no getter or setter.
 */
public abstract class ActivityDemoMainBinding extends ViewDataBinding {

    /**
     * The View Binding Object
     *
    */

    public final FrameLayout llMainContainer;

    /**
     * Binding of the included item_title layout. Its views are reached through its own fields.
     */
    public final ItemTitleBinding toolbar;

    /**
     * Argument order has to match the slots the subclass passes, 2 for the container and 1 for the
     * include.
     */
    protected ActivityDemoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout llMainContainer, ItemTitleBinding toolbar) {
        // The subclass passes 1 here, for observing the toolbar.
        super(_bindingComponent, _root, _localFieldCount);

        this.llMainContainer = llMainContainer;
        this.toolbar = toolbar;
    }

    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityDemoMainBinding instance.
     *
     */
    @NonNull
    public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityDemoMainBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only because activity_demo_main maps to this binding type.
        return (ActivityDemoMainBinding) inflateInternal(inflater, R.layout.activity_demo_main, container, attachToParent, bindingComponent);
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityDemoMainBinding instance.
     *
     */
    @NonNull
    public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityDemoMainBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The result is never attached, so the caller has to add the root view.
        return (ActivityDemoMainBinding) inflateInternal(inflater, R.layout.activity_demo_main, null, false, bindingComponent);
    }

    /**
     * @param view The View object.
     * @return A ActivityDemoMainBinding instance.
     *
     */
    @NonNull
    public static ActivityDemoMainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param view The View object.
     * @return A ActivityDemoMainBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityDemoMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to be the root of an activity_demo_main layout for the cast to hold.
        return (ActivityDemoMainBinding)bind(bindingComponent, view, R.layout.activity_demo_main);
    }
}
