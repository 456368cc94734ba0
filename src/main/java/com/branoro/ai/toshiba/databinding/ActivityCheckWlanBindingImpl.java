/*
 * Maps the wireless network check layout into its typed views and keeps the included toolbar
 * binding in step. It has no binding expressions and no click callbacks, so executeBindings only
 * clears the dirty bits and rebinds the toolbar. Storing act here does not mark anything dirty.
 * The toolbar is the one observed field; a change to it sets a bit and triggers a rebind.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCheckWlanBindingImpl extends ActivityCheckWlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: 0 and 1 are the root and a tagged layout, 3 is the toolbar include, and
        // the rest are id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Each id-only view gets a fixed slot so the constructor can cast it; for example btn_next
        // maps to slot 14 and becomes btnNext.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_content, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_check_wifi_type_no, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_check_wifi_type_yes, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_content, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_no, 8);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_yes, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_no_tip, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_yes_tip, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_url2, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_url1, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.btn_next, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityCheckWlanBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCheckWlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are taken out
        // of order; for example imgNo comes from slot 8 but imgNoTip from slot 10.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[2]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar as a child binding, so it is executed and tracked with this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the initial flags to 0x4 and schedules the first bind, which at that point only
        // rebinds the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright. The bit is never tested here, but a nonzero value makes
                // hasPendingBindings report true until the next bind.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is pending, even though executeBindings applies nothing of
            // its own.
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
        // Id 2 is act; other ids return false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores act without setting a dirty bit, notifying property 2 or requesting a rebind, since
     * executeBindings does not read it.
     */
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity Act) {
        this.mAct = Act;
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
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // A whole-toolbar change sets bit 0x1 and returns true, so a rebind is scheduled.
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
        // Clears every bit without reading them, because nothing in this layout depends on them;
        // only the toolbar is rebound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
