/*
 * Connects the upgrade detail layout's views to the fields of ActivityUpgradeDetailBinding and
 * keeps only the included toolbar binding up to date. The constructor has mapBindings fill a
 * 19-slot array, with the root at 0, the toolbar at 1 and seventeen views with ids at 2 to 18. It
 * passes those slots to the superclass in its parameter order. invalidateAll and toolbar changes
 * set bits in mDirtyFlags, and executeBindings clears them under the lock and runs the toolbar's
 * pending work, writing nothing else. The layout has no variables, so setVariable stores nothing.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

/**
 * Binds the upgrade detail screen. It has no variables: the activity fills the views and
 * sets their listeners itself, so only the included toolbar is bound here.
 */
public class ActivityUpgradeDetailBindingImpl extends ActivityUpgradeDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 slots: 0 for the root, 1 for the toolbar, 2 to 18 for the views with ids; it must
        // equal the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {1},
            new int[] {R.layout.toolbar_common});
        // Maps each view id to its slot in the bindings array; the constructor casts by these same
        // indices, so renumbering one entry means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_icon, 2);
        sViewsWithIds.put(R.id.tv_title_type, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_title_name, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_title_area, 7);
        sViewsWithIds.put(R.id.tv_area, 8);
        sViewsWithIds.put(R.id.tv_title_model, 9);
        sViewsWithIds.put(R.id.tv_model, 10);
        sViewsWithIds.put(R.id.tv_title_product_no, 11);
        sViewsWithIds.put(R.id.tv_product_no, 12);
        sViewsWithIds.put(R.id.tv_title_add_date, 13);
        sViewsWithIds.put(R.id.tv_add_date, 14);
        sViewsWithIds.put(R.id.tv_old_version, 15);
        sViewsWithIds.put(R.id.tv_new_version, 16);
        sViewsWithIds.put(R.id.tv_txt, 17);
        sViewsWithIds.put(R.id.btn_begin_upgrade, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUpgradeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, for the toolbar, which onFieldChange
        // handles as case 0. Casts follow the superclass parameter order, so bindings[18], the
        // button, comes first.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag below then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        // Registers the toolbar as local field 0 so its changes arrive in onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the full-refresh bit, and any nonzero value
                // makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own dirty flags, so it is invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding's flags or the toolbar's own pending state say so.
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
        // With no layout variables the method stores nothing and reports true whatever id it gets.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both observe with one lifecycle.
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
        // fieldId 0 means the whole toolbar binding changed; any other property id returns false
        // and schedules nothing.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags inside the lock means a change arriving while
            // bindings run sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, inside this pass, rather than on its own
        // schedule.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
