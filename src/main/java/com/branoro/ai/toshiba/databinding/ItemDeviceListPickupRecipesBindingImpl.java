/*
 * Resolves the item_device_list_pickup_recipes tree into the six view fields of its parent class.
 * Here the root itself is one of those fields: mapBindings puts the root LinearLayout in slot 0,
 * and the private constructor passes it up as llItem, so no separate root field is kept. After the
 * super call it clears llItem's lookup tag, registers itself on root and queues a first pass.
 * mDirtyFlags carries the pending state.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDeviceListPickupRecipesBindingImpl extends ItemDeviceListPickupRecipesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rl_recipes gets slot 1, tv_recipes_title 2, img_icon 3, tv_label 4 and rv_recipes 5; for
        // example, bindings[5] becomes rvRecipes.
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_recipes, 1);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_recipes_title, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_icon, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rv_recipes, 5);
    }

    public ItemDeviceListPickupRecipesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDeviceListPickupRecipesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // llItem is bindings[0], the root, so this clears the root's tag; it must come after
        // super, which assigns llItem.
        this.llItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared in one locked step, so a concurrent invalidateAll is not lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
