/*
 * Maps the configure screen's layout into a 14-slot view array using the two static tables and
 * passes those views to the superclass. A three-bit mask, mDirtyFlags, records toolbar changes, a
 * new act and a full invalidate, and is read and changed under this object's lock. setAct and
 * onChangeToolbar raise bits, invalidateAll replaces them with the full bit, and executeBindings
 * takes and clears the mask in one step before rebinding the toolbar.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the configuring screen: the step labels and texts are set by the activity, so only the included
 * toolbar is forwarded rebinds and lifecycle.
 */
public class ActivityApConfigureDeviceBindingImpl extends ActivityApConfigureDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 14 equals the slot count used below; the include at root slot 0 places the
        // toolbar_common binding in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {1},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Each view id gets its fixed slot, 2 to 13, which the constructor's casts rely on;
        // ll_ble_txt in slot 4, for instance, becomes the first view argument to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_configure_status_label, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_ble_txt, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label_ble_one, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_info_ble_one, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.v_ble, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label_one, 8);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_info_one, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label_two, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_info_two, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label_three, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_info_three, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityApConfigureDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityApConfigureDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the toolbar binding, field 0, handled
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the toolbar here is what routes its changes to onFieldChange with local
        // field id 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Setting the full-invalidate bit at the end makes the first executeBindings run once
        // every view and the toolbar are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so pending toolbar and act bits are replaced by
                // 0x4 until the next bind.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or inside the toolbar both count as pending for this binding.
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
        // Only act is accepted; any other id leaves state unchanged and returns false, and a value
        // of the wrong class makes the cast throw ClassCastException.
        if (com.branoro.smart.lib.ui.BR.act == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 marks act as changed before observers of act are notified and a rebind is
            // requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.branoro.smart.lib.ui.BR.act);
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
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // Only the catch-all _all change sets bit 0x1 and returns true; a change to one named
        // field of the toolbar returns false and sets nothing.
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
            // Reading and clearing under one lock means a change arriving during the bind sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
