/*
 * Implements the find-user binding: the root is a DrawerLayout holding a LinearLayout, which in
 * turn holds the included toolbar, and clicks on btnShared become calls to the stored activity's
 * onActionClick. Dirty state lives in one long guarded by synchronizing on this. invalidateAll and
 * setAct raise bits and request a rebind, and executeBindings takes and clears them, attaching the
 * listener only on the initial pass. The listener reads mAct at click time, so replacing the
 * activity needs no rebinding of the button.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFindUserBindingImpl extends ActivityFindUserBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the drawer root, 1 the inner LinearLayout, 2 the button, 3 the toolbar
        // included inside view 1, and 4 and 5 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.edit_search, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_tip_find_user, 5);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Click listener with callback id 1, routed back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityFindUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFindUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is the toolbar only; the array
        // indexes match the slot table in the static block.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.btnShared.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the toolbar local field 0, so its property changes reach onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback2 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Starting from bit 0x4 makes sure the first binding pass attaches the button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with 0x4; the toolbar keeps its own flags and is
                // invalidated by its own call.
                mDirtyFlags = 0x4L;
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
        // Reports pending work if either this binding or the included toolbar still has to bind.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 2; other ids return false, and a value that is not a
        // FindUserActivity fails at the cast.
        boolean variableSet = true;
        // 2 is the id of the "act" variable
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 schedules a pass, though executeBindings only refreshes the toolbar for it,
            // because the button reads mAct when it is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes data against the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // Sets bit 0x1 only when the toolbar reports a change to all properties; returning true
        // asks the base class to rebind.
        if (fieldId == com.branoro.smart.lib.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then zero, under the lock, so bits raised during binding survive for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity act = mAct;

        // Example: the constructor leaves 0x4, so the listener is set; setAct then leaves 0x2, and
        // 0x2 & 0x4 is 0, so this step is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnShared.setOnClickListener(mCallback2);
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With no activity set, clicks are dropped; sourceId is unused because only callback 1
        // exists here.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onActionClick();
        }
    }
    // 0x1L: toolbar, 0x2L: act, 0x4L: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
