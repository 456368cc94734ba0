/*
 * Concrete account manager binding. It maps the inflated tree into fields, puts the user's hidden
 * email into tvUserEmail, and routes clicks on six rows to methods of the bound activity. State
 * lives in mDirtyFlags, whose bits stand for toolbar (0x1), userInfo (0x2), act (0x4) and a full
 * refresh (0x8). Setters and observer callbacks OR bits into it, and executeBindings snapshots and
 * clears it, then does only the work the bits select. The included toolbar binding receives every
 * invalidate, pending check, lifecycle owner and execute call from this one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAccountManagerBindingImpl extends ActivityAccountManagerBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has twelve slots. The include lives inside the view in slot 1, and
        // its toolbar_common binding is stored in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {9},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // These two views are found by id rather than by tag: tv_user_password goes to slot 10 and
        // imageView to slot 11. Neither has an expression, so the constructor never clears their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_user_password, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.imageView, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback117;
    private final android.view.View.OnClickListener mCallback118;
    private final android.view.View.OnClickListener mCallback115;
    private final android.view.View.OnClickListener mCallback116;
    private final android.view.View.OnClickListener mCallback113;
    private final android.view.View.OnClickListener mCallback114;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityAccountManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout into a 12-entry array, then lets the private constructor cast each
        // slot to its widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAccountManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 is the toolbar and 1 is userInfo, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[11]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the marker tag used to locate this view while mapping, after the view has been
        // stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.toolbar);
        this.tvUserEmail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback117 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 5);
        mCallback118 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 6);
        mCallback115 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        mCallback116 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        mCallback113 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback114 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with flag 0x8, which both attaches the six listeners and sets
        // the email text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so pending bits are replaced. 0x8 alone
                // already selects all the work in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Invalidating this binding also invalidates the toolbar, so both refresh together.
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
        // Reports pending work when the toolbar still has some, even if this binding's own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id for act and 43 for userInfo, the same ids the setters notify. Any
        // other id returns false, meaning this layout has no such variable.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity) variable);
        }
        else if (43 == variableId) {
            setUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // No branch in executeBindings tests 0x4. The click handlers read mAct when they run,
            // so a new activity takes effect without rebinding the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setUserInfo(@Nullable com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo) {
        // Moves observation in local field 1 from the previous user info object to the new one, or
        // to none when it is null, before storing it.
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
        // Passes the lifecycle owner on to the toolbar too, since the included binding keeps its
        // own owner.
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
        // Only field id 0 from the toolbar marks it dirty; every other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo, int fieldId) {
        // Only field id 0 marks userInfo dirty. A notification with any other property id returns
        // false and leaves tvUserEmail unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the same lock, so a bit set by another thread while
            // bindings run is kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
        java.lang.String userInfoHideEmail = null;
        com.branoro.ai.toshiba.bean.vm.UserInfoVM userInfo = mUserInfo;

        // 0xa is userInfo (0x2) or full refresh (0x8). Example: after setUserInfo only 0x2 is set,
        // so 0x2 & 0xa = 0x2 reads hideEmail, while 0x2 & 0x8 = 0 leaves the listeners alone. A
        // null userInfo yields a null text.
        if ((dirtyFlags & 0xaL) != 0) {
            // read userInfo.hideEmail
            userInfoHideEmail = (userInfo != null) ? userInfo.getHideEmail() : null;
        }
        // Listeners are attached only on a full refresh. Later passes never touch them, because
        // they resolve the activity at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback113);
            this.mboundView4.setOnClickListener(mCallback114);
            this.mboundView5.setOnClickListener(mCallback115);
            this.mboundView6.setOnClickListener(mCallback116);
            this.mboundView7.setOnClickListener(mCallback117);
            this.mboundView8.setOnClickListener(mCallback118);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Uses the same 0xa test as the read above, so the text is written exactly when
            // userInfoHideEmail was computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserEmail, userInfoHideEmail);
        }
        // Runs the toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mAct once and skips the call when it is null, so a click before setAct
        // or after setAct(null) does nothing. An id outside 1 to 6 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 1, the listener attached to row mboundView2.
                    act.jumpChangeEmail();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 5, the listener attached to row mboundView7.
                    act.userInfo();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 4, the listener attached to row mboundView6.
                    act.clearData();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 2, the listener attached to row mboundView4.
                    act.resetPassword();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 6, the listener attached to row mboundView8.
                    act.loginOut();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act
                com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Source id 3, the listener attached to row mboundView5.
                    act.jumpLogout();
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
        flag 3 (0x8L): null
    flag mapping end*/
}
