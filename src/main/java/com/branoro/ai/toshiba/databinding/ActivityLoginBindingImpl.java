/*
 * Wires the login layout to a LoginActivity through four clickable views: a password ToggleButton,
 * the forgot-password link, the login button and the register link. Each gets a listener that
 * forwards to the activity. With no includes and no observed fields, the dirty mask tracks only
 * the act variable (0x1) and the one-time listener install (0x2). setAct and invalidateAll set
 * bits and request a rebind; executeBindings copies and clears the mask and installs listeners
 * only when 0x2 is set. Clicks then pass through _internalCallbackOnClick, which reads whatever
 * act is current.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No layouts are included. Slots 5 to 8 are filled by resource id and slots 0 to 4 are the
        // views cast in the constructor, 9 slots in all.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_entrance_title, 5);
        sViewsWithIds.put(R.id.et_login_account, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.et_login_password, 8);
    }
    // views
    @NonNull
    private final android.widget.ToggleButton mboundView1;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // isDirtyFlag
    private  long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 9-slot array that the private constructor casts into typed
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.btnLoginLogin.setTag(null);
        this.drawerLayout.setTag(null);
        // The password ToggleButton has no public field on the base class; it is held here only so
        // that a listener can be attached to it.
        this.mboundView1 = (android.widget.ToggleButton) bindings[1];
        this.mboundView1.setTag(null);
        this.tvGotoRegister.setTag(null);
        this.tvLoginForget.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // The field numbers differ from the source ids: mCallback9 is id 1, 10 is id 2, 11 is id 3
        // and 12 is id 4. Only the id selects the branch in _internalCallbackOnClick.
        mCallback12 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, because act is read at click time and no view
                // depends on it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so this mask alone decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is act; any other id returns false and changes nothing.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.login.LoginActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets 0x1, but executeBindings tests only 0x2, so changing act never reinstalls the
            // listeners; the next click simply uses the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.login.LoginActivity act = mAct;

        // Example: tapping tvGotoRegister fires mCallback12, source id 4, which calls
        // onRegisterClick; tapping the toggle fires mCallback9, source id 1.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnLoginLogin.setOnClickListener(mCallback11);
            this.mboundView1.setOnClickListener(mCallback9);
            this.tvGotoRegister.setOnClickListener(mCallback12);
            this.tvLoginForget.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Unlike the other branches, this one passes the clicked view, the ToggleButton in
            // slot 1, on to togglePassword.
            case 1: {
                // As in every branch, a null act turns the click into a no-op.
                com.branoro.ai.toshiba.ui.activity.login.LoginActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.togglePassword(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.branoro.ai.toshiba.ui.activity.login.LoginActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onForgetPwdClick();
                }
                break;
            }
            case 3: {
                com.branoro.ai.toshiba.ui.activity.login.LoginActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onLoginClick();
                }
                break;
            }
            case 4: {
                com.branoro.ai.toshiba.ui.activity.login.LoginActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onRegisterClick();
                }
                break;
            }
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
