/*
 * Implements the main-frame binding, which maps only the DrawerLayout root and the included
 * container binding. It forwards invalidation, pending checks, the lifecycle owner and binding
 * passes to that container. It has no click callbacks or expressions of its own, so the dirty
 * bits, guarded by synchronizing on this, only mark that a pass is due. executeBindings clears
 * them and binds the container.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFramentMainBindingImpl extends ActivityFramentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: index 0 is the drawer root and index 1 the container layout included inside
        // it; no views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mainframent_container"},
            new int[] {1},
            new int[] {com.branoro.ai.toshiba.R.layout.layout_mainframent_container});
        sViewsWithIds = null;
    }

    public ActivityFramentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityFramentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.branoro.ai.toshiba.databinding.LayoutMainframentContainerBinding) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            );
        // Registers the container as local field 0, so its changes reach onFieldChange.
        setContainedBinding(this.containers);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks the initial pass; the container is invalidated through its own
                // call.
                mDirtyFlags = 0x4L;
        }
        containers.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included container also counts as pending here.
        if (containers.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 44 is accepted; other ids return false, and a value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        // 44 is the id of the "viewMainModel" variable
        if (44 == variableId) {
            setViewMainModel((com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewMainModel(@Nullable com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity ViewMainModel) {
        // Only stores the reference: no dirty bit is raised and no rebind is requested, since
        // executeBindings reads nothing from this variable.
        this.mViewMainModel = ViewMainModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included container the same lifecycle owner.
        containers.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainers((com.branoro.ai.toshiba.databinding.LayoutMainframentContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainers(com.branoro.ai.toshiba.databinding.LayoutMainframentContainerBinding Containers, int fieldId) {
        // A change to all properties of the container sets bit 0x1 and returns true, so the base
        // class schedules a rebind.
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
        synchronized(this) {
            // The bits are only cleared, not inspected, because every pass does the same thing:
            // bind the container.
            mDirtyFlags = 0;
        }
        executeBindingsOn(containers);
    }
    // 0x1L: containers, 0x4L: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
