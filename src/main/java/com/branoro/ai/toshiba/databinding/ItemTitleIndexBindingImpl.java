/*
 * Builds the concrete item_title_index binding. The public constructor asks mapBindings for a
 * five-slot array and chains to the private constructor. That constructor casts each slot into the
 * superclass parameter order, keeps slot 0 as the root LinearLayout and schedules a first pass.
 * The layout declares no variables, so setVariable stores nothing, onFieldChange reports no change
 * and executeBindings only clears mDirtyFlags. The dirty flag is read and written only under the
 * instance lock.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public class ItemTitleIndexBindingImpl extends ItemTitleIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must agree with the casts in the private constructor; for example,
        // R.id.ic_setting goes to slot 4 and becomes icSetting.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v7Toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.lc_setting, 3);
        sViewsWithIds.put(R.id.ic_setting, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemTitleIndexBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTitleIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observable slots because nothing is bound.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (LinearLayoutCompat) bindings[3]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then stores this binding on root for later
        // bind lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone marks a full refresh. hasPendingBindings stays true until
                // executeBindings zeroes the flag.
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
            // Reports success for any id, although no variable is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
