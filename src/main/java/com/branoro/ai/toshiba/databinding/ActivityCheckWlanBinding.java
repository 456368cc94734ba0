/*
 * Typed handle for the wireless network check layout. It exposes public fields for its buttons,
 * images, text views and content container, the included toolbar binding and the bindable act
 * variable, plus static inflate and bind factories that all resolve to
 * R.layout.activity_check_wlan. The concrete subclass fills the fields through the protected
 * constructor and supplies setAct.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;

public abstract class ActivityCheckWlanBinding extends ViewDataBinding {
    /**
     * Public so callers can reach the view directly; no binding expression sets its listener.
     */
    @NonNull
    public final AppCompatButton btnNext;
    /**
     * The paired yes and no images are separate views, each given its own slot by the subclass.
     */
    @NonNull
    public final ImageView imgCheckWifiTypeNo;
    @NonNull
    public final ImageView imgCheckWifiTypeYes;
    @NonNull
    public final ImageView imgNo;
    @NonNull
    public final ImageView imgNoTip;
    @NonNull
    public final ImageView imgYes;
    @NonNull
    public final ImageView imgYesTip;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final View nextIconInfo;
    /**
     * This is the included toolbar's binding, not a view; toolbar views are reached through it.
     */
    @NonNull
    public final ToolbarCommonBinding toolbar;
    @NonNull
    public final TextView tvContent;
    /**
     * tvUrl1 and tvUrl2 are filled from slots 13 and 12, in that order, so their layout order is
     * the reverse of their names.
     */
    @NonNull
    public final TextView tvUrl1;
    @NonNull
    public final TextView tvUrl2;
    /**
     * Bindable act variable, read back through getAct.
     */
    @Bindable
    protected CheckWlanActivity mAct;

    /**
     * Parameters are in alphabetical order of field name, not layout order. The subclass must pass
     * them in exactly this sequence, for example imgNo before imgNoTip and tvUrl1 before tvUrl2.
     */
    protected ActivityCheckWlanBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnNext, ImageView imgCheckWifiTypeNo, ImageView imgCheckWifiTypeYes, ImageView imgNo, ImageView imgNoTip, ImageView imgYes, ImageView imgYesTip, LinearLayout llContent, View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvContent, TextView tvUrl1, TextView tvUrl2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.imgCheckWifiTypeNo = imgCheckWifiTypeNo;
        this.imgCheckWifiTypeYes = imgCheckWifiTypeYes;
        this.imgNo = imgNo;
        this.imgNoTip = imgNoTip;
        this.imgYes = imgYes;
        this.imgYesTip = imgYesTip;
        this.llContent = llContent;
        this.nextIconInfo = nextIconInfo;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
        this.tvUrl1 = tvUrl1;
        this.tvUrl2 = tvUrl2;
    }

    public CheckWlanActivity getAct() {
        return mAct;
    }

    /**
     * The subclass decides whether storing act also triggers a rebind.
     */
    public abstract void setAct(@Nullable CheckWlanActivity Act);

    @NonNull
    public static ActivityCheckWlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCheckWlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params.
        return ViewDataBinding.<ActivityCheckWlanBinding>inflateInternal(inflater, R.layout.activity_check_wlan, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCheckWlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCheckWlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<ActivityCheckWlanBinding>inflateInternal(inflater, R.layout.activity_check_wlan, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout.
     */
    public static ActivityCheckWlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckWlanBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCheckWlanBinding)bind(component, view, R.layout.activity_check_wlan);
    }

}
