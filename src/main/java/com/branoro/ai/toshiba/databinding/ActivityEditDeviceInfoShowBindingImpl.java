/*
 * Wires the activity_edit_device_info_show layout to its activity. The constructor maps the
 * inflated views into a 19-slot array, registers the included toolbar binding as observed local
 * field 0 and creates one click callback. A full invalidate sets bit 0x4, which makes the next
 * executeBindings attach that callback to btnAction; later passes only forward to the toolbar.
 * mDirtyFlags is read and written only under synchronized(this), so bits set between a setter and
 * executeBindings are not lost.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Attaches btnAction's click to the activity's modify() and forwards lifecycle and rebinds to the included
 * toolbar. The texts are set by the activity.
 */
public class ActivityEditDeviceInfoShowBindingImpl extends ActivityEditDeviceInfoShowBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes toolbar_common, whose binding lands at slot 2. btnAction at
        // slot 1 is found by its tag and slots 3 to 18 by the ids below, so the length 19 must
        // equal the highest slot plus one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {2},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views without binding expressions are located by id and stored at the given slot; for
        // example R.id.ll_next ends up at bindings[18], the fourth view argument passed to the
        // parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_context, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_type_title, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_type_sub_context, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_config, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_product_model, 8);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_product_number, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_product_name, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_product_address_name, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_relink, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_title_type, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_add_date, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_type_name, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_product_no1, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_area, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_next, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityEditDeviceInfoShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityEditDeviceInfoShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the toolbar binding only; the casts follow
        // the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnAction.setTag(null);
        // Registers the toolbar as local field 0, so its change notifications reach onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback155 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Schedules the first rebind and resets mDirtyFlags from all bits set to just 0x4, the bit
        // that attaches the click listener.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x4 rather than adding to them, and cascades to the toolbar before
     * scheduling the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True while any local bit is set or the toolbar still has work, so a change inside the
     * include alone still counts as pending.
     */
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
        if (com.branoro.smart.lib.ui.BR.act == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, notifies observers of act and schedules a rebind; clicks after this call reach
     * the new activity.
     */
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity Act) {
        this.mAct = Act;
        synchronized(this) {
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
    /**
     * Only BR._all, meaning every property of the include changed, sets bit 0x1 and returns true;
     * other property ids return false.
     */
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == com.branoro.smart.lib.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared in one locked step, so bits set during this pass trigger
     * another pass. Example: construction plus setAct give 0x6, and 0x6 & 0x4 = 4 attaches the
     * listener; a later setAct alone gives 0x2 & 0x4 = 0, so it is not re-attached.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached once, on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAction.setOnClickListener(mCallback155);
        }
        // Runs the toolbar's pending bindings in this same pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because only callback id 1 exists here; a null activity makes
        // the click do nothing.
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity act = mAct;
        if ((act) != (null)) {
            act.modify();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
