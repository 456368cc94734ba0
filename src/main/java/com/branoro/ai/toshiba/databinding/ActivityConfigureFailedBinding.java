package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

/**
 * Base binding for activity_configure_failed. It exposes the views that have ids as public final
 * fields and holds the bound ConfigureFailedActivity. Dirty tracking and click routing live in
 * ActivityConfigureFailedBindingImpl.
 */
public abstract class ActivityConfigureFailedBinding extends ViewDataBinding {

    @Bindable
    protected com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity mAct;

    public final androidx.appcompat.widget.AppCompatButton appCompatButton2;

    public final androidx.appcompat.widget.AppCompatButton btnHome;

    public final RelativeLayout circularProgressBar;

    public final View nextIconInfo;

    /**
     * The toolbar_common include is a nested binding, not a view, and keeps its own state.
     */
    public final ToolbarCommonBinding toolbar;

    public final TextView tvConfigureFailedLabel;

    public final TextView tvConfigureFailedLabelSub;

    public final TextView tvErrorMsg;

    /**
     * Argument order has to match the slots the subclass passes. Swapping two TextViews still
     * compiles but binds the wrong view.
     */
    protected ActivityConfigureFailedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatButton appCompatButton2,
        androidx.appcompat.widget.AppCompatButton btnHome, RelativeLayout circularProgressBar,
        View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvConfigureFailedLabel,
        TextView tvConfigureFailedLabelSub, TextView tvErrorMsg) {
        // _localFieldCount sizes the table of observed objects. The subclass passes 1, for the
        // toolbar.
        super(_bindingComponent, _root, _localFieldCount);

        this.appCompatButton2 = appCompatButton2;
        this.btnHome = btnHome;
        this.circularProgressBar = circularProgressBar;
        this.nextIconInfo = nextIconInfo;
        this.toolbar = toolbar;
        this.tvConfigureFailedLabel = tvConfigureFailedLabel;
        this.tvConfigureFailedLabelSub = tvConfigureFailedLabelSub;
        this.tvErrorMsg = tvErrorMsg;
    }

    /**
     * The Getter Method
     *
    */
    public com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity getAct() {
        // Null until setAct is called, and again after setAct(null).
        return mAct;
    }

    /**
     * The Setter Method
     *
    */
    public abstract void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity Act);


    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityConfigureFailedBinding instance.
     *
     */
    @NonNull
    public static ActivityConfigureFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     *
     * @param container The parent which this binding view to.
     *
     * @param attachToParent Whether attach this binding view to parent view.
     *
     * @return A ActivityConfigureFailedBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityConfigureFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only because activity_configure_failed maps to this binding type.
        return (ActivityConfigureFailedBinding) inflateInternal(inflater, R.layout.activity_configure_failed, container, attachToParent, bindingComponent);
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityConfigureFailedBinding instance.
     *
     */
    @NonNull
    public static ActivityConfigureFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater The LayoutInflater object.
     * @return A ActivityConfigureFailedBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityConfigureFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The result is never attached to a parent, so the caller has to add the root view itself.
        return (ActivityConfigureFailedBinding) inflateInternal(inflater, R.layout.activity_configure_failed, null, false, bindingComponent);
    }

    /**
     * @param view The View object.
     * @return A ActivityConfigureFailedBinding instance.
     *
     */
    @NonNull
    public static ActivityConfigureFailedBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param view The View object.
     * @return A ActivityConfigureFailedBinding instance.
     */
    @Deprecated
    @NonNull
    public static ActivityConfigureFailedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to be the root of an activity_configure_failed layout for the cast to hold.
        return (ActivityConfigureFailedBinding)bind(bindingComponent, view, R.layout.activity_configure_failed);
    }
}
