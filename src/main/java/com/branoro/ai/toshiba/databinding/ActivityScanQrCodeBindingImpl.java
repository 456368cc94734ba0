/*
 * Concrete binding for activity_scan_qr_code. Its root CoordinatorLayout holds only the toolbar
 * and content includes, so all of its work is forwarding to those two bindings. Both are observed
 * as local fields, and a change in either sets a bit in mDirtyFlags. invalidateAll sets the
 * invalidate-all bit and invalidates both children. executeBindings clears the mask, then runs the
 * toolbar's and then the content's pending bindings.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public class ActivityScanQrCodeBindingImpl extends ActivityScanQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the CoordinatorLayout root, 1 the toolbar include and 2 the content
        // include. Both includes are recorded as direct children of slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[]{"toolbar_common", "content_scan_qr_code"},
            new int[]{1, 2},
            new int[]{R.layout.toolbar_common, R.layout.content_scan_qr_code});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityScanQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityScanQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the content binding and 1 is the toolbar, matching the cases in
        // onFieldChange. Slot 2 is passed first because the base constructor takes container
        // before toolbar.
        super(bindingComponent, root, 2
            , (com.branoro.ai.toshiba.databinding.ContentScanQrCodeBinding) bindings[2]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[1]
            );
        // Linking each include as a contained binding forwards its rebind requests to this
        // binding.
        setContainedBinding(this.container);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask rather than OR-ing into it, so afterwards only bit 0x4 is
                // set, whatever changes were pending.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        container.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, even when this binding's own mask
        // is zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (container.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        container.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainer((com.branoro.ai.toshiba.databinding.ContentScanQrCodeBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainer(com.branoro.ai.toshiba.databinding.ContentScanQrCodeBinding Container, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 is the catch-all property id, so any property change on the
                    // content binding sets bit 0x1. A later toolbar change adds 0x2, giving 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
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
        // Clearing the mask before the includes run means a change they raise sets a fresh bit for
        // the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(container);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): container
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): null
    flag mapping end*/
}
