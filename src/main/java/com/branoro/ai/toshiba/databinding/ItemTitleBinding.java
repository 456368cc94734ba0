/*
 * Holds typed references to the five views of the item_title layout: back button, settings button,
 * settings container, title text and toolbar frame. A subclass constructor assigns them once. The
 * static factories either inflate R.layout.item_title or wrap a view that already exists. The
 * overloads without a component argument fetch DataBindingUtil's default component and pass it to
 * the overloads that take one, so every path ends in inflateInternal or the base bind. Callers get
 * an instance only through these factories and then read the public fields directly.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton icBack;

    @NonNull
    public final ImageButton icSetting;

    @NonNull
    public final LinearLayoutCompat lcSetting;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout v7Toolbar;

    /**
     * _localFieldCount is how many observable objects the binding may track. The view arguments
     * arrive already found in the inflated tree and are stored unchanged.
     */
    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageButton icBack, ImageButton icSetting, LinearLayoutCompat lcSetting,
                               TextView tvTitle, FrameLayout v7Toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icBack = icBack;
        this.icSetting = icSetting;
        this.lcSetting = lcSetting;
        this.tvTitle = tvTitle;
        this.v7Toolbar = v7Toolbar;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.item_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned tree is detached and has no parent
        // layout parameters.
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.item_title, null, false, component);
    }

    public static ItemTitleBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere from item_title, using the default component like the
        // inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTitleBinding)bind(component, view, R.layout.item_title);
    }
}
