/*
 * Connects the select-type screen's layout to an object whose views and included toolbar can be
 * reached from code. The public constructor maps the view tree into a 5-slot array. The private
 * constructor takes slots 2, 4 and 3 (the toolbar binding) for the parent, keeps slots 0 and 1
 * itself, and starts a full bind. One dirty-flag word, guarded by the instance lock, records
 * pending work. invalidateAll and toolbar changes set bits in it, and executeBindings clears it
 * and then binds only the toolbar. setVariable accepts just the Act variable, and setAct only
 * stores it.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySelectTypeBindingImpl extends ActivitySelectTypeBinding {

    /**
     * Layout slot 0 includes toolbar_common, and its binding object is placed in slot 3 of the
     * bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views with ids but no binding expressions are mapped to their slot in the bindings array
        // so the parent can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.recycler_device_list, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slot 0 is the root CoordinatorLayout; slot 1 is the LinearLayout kept here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySelectTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an array of 5 entries, indexes 0 to 4, which
        // the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the toolbar, at local id 0, which is
        // the one case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers from the captured views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the toolbar as a contained binding routes its changes to onFieldChange under
        // local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing it replaces any pending bits with the single
                // full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated too, so a full rebind of this screen also rebinds
        // the toolbar.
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
        // Pending work in the toolbar counts as pending here even when this object's own flags are
        // 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false so the caller knows this
        // layout has no such variable.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity Act) {
        // This stores the reference without setting a dirty bit or requesting a rebind, and
        // executeBindings never reads mAct.
        this.mAct = Act;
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
        // Only field id 0 sets bit 0x1 and asks for a rebind; any other field id returns false and
        // changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner gives the included toolbar the same lifecycle owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because this layout has no expressions of
            // its own; the toolbar is the only binding that runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
