/*
 * Concrete binding for activity_managerfragment. The static tables tell mapBindings which slot of
 * a four-entry array each view lands in, and the constructor hands those slots to the base class.
 * Slot 0 is the DrawerLayout root, slot 1 the CardView that holds the item_title include, slot 2
 * that include's binding and slot 3 content_frame. A long of dirty bits records what must be
 * rebound. executeBindings clears it and runs only the toolbar's pending bindings, because no
 * expression here reads the activity.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branoro.ai.toshiba.R;

public class ActivityManagerfragmentBindingImpl extends ActivityManagerfragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 1 is the parent view that contains the include, and the include's binding is
        // stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"item_title"},
            new int[] {2},
            new int[] {R.layout.item_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 3);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    /**
     * Starts with every bit set, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityManagerfragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityManagerfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the toolbar binding, observed under localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ItemTitleBinding) bindings[2]
            );
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as contained, so this binding's rebinds drive it.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the toolbar's bit 0x1, so a full invalidation never looks like a
                // toolbar-only change.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this layout takes. Any other id returns false, so the caller
        // can tell the variable was not applied.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity Act) {
        // Only stores the activity: nothing in executeBindings reads mAct, so no dirty bit is set
        // and no rebind is requested.
        this.mAct = Act;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ItemTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ItemTitleBinding Toolbar, int fieldId) {
        // Only fieldId 0 dirties the toolbar. For example, flags of 0 become 0x1, so
        // hasPendingBindings returns true until executeBindings resets them.
        if (fieldId == 0) {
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
            // Flags are zeroed under the lock before the work, so a change that arrives during the
            // pass sets fresh bits for another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
