/*
 * Holds typed references to the four views of the item_title_index layout: settings button,
 * settings container, title text and toolbar frame. It has no back button, unlike item_title. A
 * subclass constructor assigns them once. The static factories either inflate
 * R.layout.item_title_index or wrap an existing view. The overloads without a component argument
 * fetch DataBindingUtil's default component and forward to the overloads that take one, ending in
 * inflateInternal or the base bind. Callers obtain instances only through these factories and read
 * the fields directly.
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

public abstract class ItemTitleIndexBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton icSetting;

    @NonNull
    public final LinearLayoutCompat lcSetting;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout v7Toolbar;

    /**
     * The arguments come already located in the inflated tree. _localFieldCount tells the base
     * class how many observable objects it may track.
     */
    protected ItemTitleIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageButton icSetting, LinearLayoutCompat lcSetting, TextView tvTitle,
                                    FrameLayout v7Toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icSetting = icSetting;
        this.lcSetting = lcSetting;
        this.tvTitle = tvTitle;
        this.v7Toolbar = v7Toolbar;
    }

    @NonNull
    public static ItemTitleIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root. With false, root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
        return ViewDataBinding.<ItemTitleIndexBinding>inflateInternal(inflater, R.layout.item_title_index, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTitleIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the result is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<ItemTitleIndexBinding>inflateInternal(inflater, R.layout.item_title_index, null, false, component);
    }

    public static ItemTitleIndexBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_title_index, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTitleIndexBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTitleIndexBinding)bind(component, view, R.layout.item_title_index);
    }
}
