/*
 * Binds a menu screen whose root linear layout holds a card view with two nested bindings, a title
 * bar from item_title_index and a menu from layout_mian_menu, and it declares no variables of its
 * own. The constructor maps the view tree into a slot array, hands the pieces to the base class,
 * adopts both nested bindings and schedules a first bind. A long bit mask records what needs
 * refreshing: 0x1 for the toolbar, 0x2 for the menu and 0x4 for a full pass. Invalidation, change
 * checks and binding each touch that mask under the object's lock and then pass the same call on
 * to both nested bindings.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFramentMainMenuBindingImpl extends ActivityFramentMainMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots, the same count passed to mapBindings: 0 is the root, 1 the card, 2 the
        // toolbar include and 3 the menu include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The menu include hangs off view 0, the root, and fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_mian_menu"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.layout_mian_menu});
        // The toolbar include hangs off view 1, the card, and fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"item_title_index"},
            new int[] {2},
            new int[] {com.branoro.ai.toshiba.R.layout.item_title_index});
        // No views are looked up by id in this layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    public ActivityFramentMainMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFramentMainMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per nested binding, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.branoro.ai.toshiba.databinding.LayoutMianMenuBinding) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding) bindings[2]
            );
        // Mapped views have their binding tags cleared, and setRootTag then marks the root as
        // owned by this binding.
        this.devicemenuContainer.setTag(null);
        // Registering a nested binding as contained routes its rebind requests through this one.
        setContainedBinding(this.editDevice);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Ends by marking everything dirty, so the first frame runs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already stands for a full pass; the nested
                // bindings are invalidated on their own just below.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        editDevice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this mask is non-zero or if either nested binding has pending
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (editDevice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // this layout declares no variables
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to both nested bindings so that their observed data follows one
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
        editDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar and 1 is the menu; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding) object, fieldId);
            case 1 :
                return onChangeEditDevice((com.branoro.ai.toshiba.databinding.LayoutMianMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding Toolbar, int fieldId) {
        // Only field id 0 sets the toolbar bit; returning true tells the caller that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditDevice(com.branoro.ai.toshiba.databinding.LayoutMianMenuBinding EditDevice, int fieldId) {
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
        synchronized(this) {
            // The mask is cleared without being read, because no view here depends on it; binding
            // just runs both nested bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(editDevice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): editDevice
        flag 2 (0x4L): null
    flag mapping end*/
}
