/*
 * Binds the log-off layout to a LogoffActivity and a UserInfoVM, and nests the toolbar and an
 * optional tip stub. The user info object is observed, so its property changes arrive through
 * onFieldChange and set bits in the dirty mask mapped at the end of the class. executeBindings
 * copies and clears that mask and re-reads and shows the email when the user info, the email or
 * the full-invalidate bit is set. It installs the two click listeners only on a full invalidate,
 * then rebinds the toolbar and, once the stub has been inflated, the stub's binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class ActivityLogoffBindingImpl extends ActivityLogoffBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the container LinearLayout in slot 1 hosts toolbar_common, bound into slot
        // 5, and the stub, a LinearLayout and the password field are found by id in slots 6 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
            new String[]{"toolbar_common"},
            new int[]{5},
            new int[]{R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_stub_tip, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    /**
     * A ToggleButton with no public field, held only so its clicks can go to togglePassword.
     */
    @NonNull
    private final android.widget.ToggleButton mboundView3;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    // isDirtyFlag
    private  long mDirtyFlags = -1L;

    public ActivityLogoffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLogoffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: field 0 is the toolbar binding, and field 1 is userInfo once
        // setUserInfo registers it.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , new ViewStubProxy((android.view.ViewStub) bindings[6])
            );
        this.btnLogout.setTag(null);
        this.container.setTag(null);
        this.editEmail.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ToggleButton) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.toolbar);
        // Tells the proxy which binding contains it, so a binding created when the stub inflates
        // can be reached by executeBindings.
        this.viewStubTip.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback13 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // mCallback14 carries source id 1 (logoff) and mCallback13 carries source id 2 (password
        // toggle).
        mCallback14 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because it is part of the 0x1a email test, so the first
                // pass both installs the listeners and fills the email.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.account.LogoffActivity) variable);
        }
        else if (43 == variableId) {
            // Id 43 matches the notifyPropertyChanged(43) in setUserInfo; id 2 is act, and any
            // other id returns false.
            setUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.account.LogoffActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view expression tests 0x4; the click handlers read mAct at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setUserInfo(@Nullable com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo) {
        // Registers the new object as local field 1, replacing the previous one, so its later
        // property changes come back through onFieldChange.
        updateRegistration(1, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo, int fieldId) {
        // Field id 0 marks the whole object (0x2), and id 16 sets the email bit 0x8. Both lie
        // inside the 0x1a test, so either one makes the next pass re-read the email. Any other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.account.LogoffActivity act = mAct;
        // Stays null when userInfo is null, and that null is what gets passed to setText.
        java.lang.String userInfoEmail = null;
        com.branoro.ai.toshiba.bean.vm.UserInfoVM userInfo = mUserInfo;

        // Example: a setUserInfo call alone leaves 0x2. Since 0x2 & 0x1a is 0x2, the email is read
        // and shown, and since 0x2 & 0x10 is 0, the listeners are left alone. A toolbar change
        // (0x1) matches neither test.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (userInfo != null) {
                    // read userInfo.email
                    userInfoEmail = userInfo.getEmail();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnLogout.setOnClickListener(mCallback14);
            this.mboundView3.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editEmail, userInfoEmail);
        }
        // The toolbar, and the stub's binding once one exists, are rebound on every pass; their
        // own masks limit the work they do.
        executeBindingsOn(toolbar);
        if (this.viewStubTip.getBinding() != null) {
            executeBindingsOn(viewStubTip.getBinding());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Both branches ignore the click while act is null.
                com.branoro.ai.toshiba.ui.activity.account.LogoffActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.logoff();
                }
                break;
            }
            case 2: {
                com.branoro.ai.toshiba.ui.activity.account.LogoffActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    // Passes on the clicked view, which is the ToggleButton in slot 3.
                    act.togglePassword(callbackArg_0);
                }
                break;
            }
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): act
        flag 3 (0x8L): userInfo.email
        flag 4 (0x10L): null
    flag mapping end*/
}
