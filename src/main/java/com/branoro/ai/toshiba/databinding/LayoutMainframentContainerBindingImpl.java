/*
 * Builds the container binding by looking up eight views by id into slots 1 to 8 of a nine-slot
 * array, with slot 0 being the RelativeLayout root. There are no variables or observed fields.
 * After the first requested rebind, the binding only tracks whether that rebind is still pending.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class LayoutMainframentContainerBindingImpl extends LayoutMainframentContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_container, 1);
        sViewsWithIds.put(R.id.ll_tab, 2);
        sViewsWithIds.put(R.id.ll_footer_home, 3);
        sViewsWithIds.put(R.id.iv_footer_home, 4);
        sViewsWithIds.put(R.id.ll_footer_service, 5);
        sViewsWithIds.put(R.id.iv_footer_service, 6);
        sViewsWithIds.put(R.id.ll_setting_menu, 7);
        // Slots are numbered in the order listed here, not in field order, and the constructor
        // below reads views by these numbers.
        sViewsWithIds.put(R.id.iv_setting_menu, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutMainframentContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutMainframentContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, llMainContainer, the sixth argument, comes from slot 1, and llTab, the
        // last, comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag lets setRootTag store the binding there instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the initial rebind is the only thing to track.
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
            // Accepts any id and reports success without storing anything, since the layout has no
            // variables.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to super, so this has no change to react to.
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
