/*
 * Declares the login screen binding's public view references and its bindable act variable, plus
 * static factories for the activity_login layout. The concrete subclass supplies setAct and the
 * view lookup. Every factory ends in the library's inflateInternal or bind with this layout id, so
 * callers get a typed binding rather than a raw View.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final Button btnLoginLogin;
    @NonNull
    public final CoordinatorLayout drawerLayout;
    @NonNull
    public final EditText etLoginAccount;
    @NonNull
    public final EditText etLoginPassword;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView tvEntranceTitle;
    @NonNull
    public final TextView tvGotoRegister;
    @NonNull
    public final TextView tvLoginForget;
    // variables
    @Bindable
    protected LoginActivity mAct;

    /**
     * The subclass passes in each view already found in the inflated layout. _localFieldCount is
     * how many observable fields it tracks, which is 0 for the login binding.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLoginLogin
        , CoordinatorLayout drawerLayout
        , EditText etLoginAccount
        , EditText etLoginPassword
        , LinearLayout linearLayout
        , TextView tvEntranceTitle
        , TextView tvGotoRegister
        , TextView tvLoginForget
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginLogin = btnLoginLogin;
        this.drawerLayout = drawerLayout;
        this.etLoginAccount = etLoginAccount;
        this.etLoginPassword = etLoginPassword;
        this.linearLayout = linearLayout;
        this.tvEntranceTitle = tvEntranceTitle;
        this.tvGotoRegister = tvGotoRegister;
        this.tvLoginForget = tvLoginForget;
    }

    /**
     * The implementation below does more than store the value: it also sets a dirty bit, notifies
     * observers and requests a rebind.
     */
    public abstract void setAct(@Nullable LoginActivity Act);

    /**
     * Returns mAct as stored, which is null until setAct has run; the concrete binding's click
     * handlers forward to this object.
     */
    @Nullable
    public LoginActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component that DataBindingUtil holds; the overloads that take a
        // component are deprecated in favour of these.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false the layout is inflated detached, so the caller
        // must add getRoot() to a parent itself.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, com.branoro.ai.toshiba.R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for a view that is already inflated, using the activity_login layout
        // id, and casts it to this type.
        return (ActivityLoginBinding)bind(component, view, com.branoro.ai.toshiba.R.layout.activity_login);
    }
}
