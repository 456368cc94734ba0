/*
 * Typed handle for the clear data layout. It exposes a logout button, an email field, a view stub
 * for a success tip, the included toolbar binding, and two bindable variables: the user info model
 * and the activity. Static inflate and bind factories all resolve to R.layout.activity_clear_data,
 * and the concrete subclass supplies both setters.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity;

public abstract class ActivityClearDataBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnLogout;
    @NonNull
    public final EditText editEmail;
    /**
     * This is a ViewStubProxy, not a view: the tip's layout exists only after the stub is
     * inflated, and until then its view is reached through the proxy.
     */
    @NonNull
    public final ViewStubProxy tipSuccess;
    @NonNull
    public final ToolbarCommonBinding toolbar;
    /**
     * The user info model is bindable, so the layout can read from it; its setter is abstract and
     * defined by the subclass.
     */
    @Bindable
    protected UserInfoVM mUserInfo;
    /**
     * The activity is exposed as a second bindable variable, separate from the user info.
     */
    @Bindable
    protected ClearDataActivity mAct;

    /**
     * Arguments arrive cast and in this parameter order from the subclass constructor.
     */
    protected ActivityClearDataBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnLogout, EditText editEmail, ViewStubProxy tipSuccess, ToolbarCommonBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogout = btnLogout;
        this.editEmail = editEmail;
        this.tipSuccess = tipSuccess;
        this.toolbar = toolbar;
    }

    public UserInfoVM getUserInfo() {
        return mUserInfo;
    }

    public ClearDataActivity getAct() {
        return mAct;
    }

    /**
     * Each variable has its own abstract setter, so setting one does not touch the other.
     */
    public abstract void setUserInfo(@Nullable UserInfoVM UserInfo);
    public abstract void setAct(@Nullable ClearDataActivity Act);

    @NonNull
    public static ActivityClearDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityClearDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params.
        return ViewDataBinding.<ActivityClearDataBinding>inflateInternal(inflater, R.layout.activity_clear_data, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityClearDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityClearDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no container layout params are applied.
        return ViewDataBinding.<ActivityClearDataBinding>inflateInternal(inflater, R.layout.activity_clear_data, null, false, component);
    }

    public static ActivityClearDataBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityClearDataBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_clear_data.
        return (ActivityClearDataBinding)bind(component, view, R.layout.activity_clear_data);
    }

}
