/*
 * Declares the log-off screen binding: typed references to its views, the nested toolbar binding,
 * a proxy for the tip view stub, and two bindable variables, the user info view model and the
 * activity. The concrete subclass implements both setters and does the view lookup. The static
 * inflate and bind methods all resolve to the activity_logoff layout id.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity;

public abstract class ActivityLogoffBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLogout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView editEmail;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * The included toolbar_common layout brings its own binding object, which this binding rebinds
     * on each of its own passes.
     */
    @NonNull
    public final ToolbarCommonBinding toolbar;
    /**
     * The proxy stands in for a ViewStub whose layout is not inflated until it is requested; its
     * binding is null until then.
     */
    @NonNull
    public final ViewStubProxy viewStubTip;
    // variables
    @Bindable
    protected UserInfoVM mUserInfo;
    @Bindable
    protected LogoffActivity mAct;

    /**
     * editEmail is typed as a TextView, and the subclass fills it from userInfo's email;
     * editPassword is the EditText.
     */
    protected ActivityLogoffBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btnLogout
        , LinearLayout container
        , TextView editEmail
        , EditText editPassword
        , LinearLayout linearLayout
        , ToolbarCommonBinding toolbar
        , ViewStubProxy viewStubTip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogout = btnLogout;
        this.container = container;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
        this.viewStubTip = viewStubTip;
    }

    /**
     * The implementation registers the new value for change tracking before storing it, so later
     * changes to the user info reach the email view.
     */
    public abstract void setUserInfo(@Nullable UserInfoVM UserInfo);

    @Nullable
    public UserInfoVM getUserInfo() {
        return mUserInfo;
    }
    /**
     * As with userInfo, the implementation stores the value, sets a dirty bit and requests a
     * rebind.
     */
    public abstract void setAct(@Nullable LogoffActivity Act);

    @Nullable
    public LogoffActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLogoffBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_logoff, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: with no parent given, the caller has to attach getRoot() itself.
        return ViewDataBinding.<ActivityLogoffBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_logoff, null, false, component);
    }
    public static ActivityLogoffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLogoffBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLogoffBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_logoff);
    }
}
