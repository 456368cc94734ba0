/*
 * Concrete binding for activity_privacy. It finds the layout's views once through mapBindings,
 * hands the included toolbar and content bindings to the base class, and tracks what needs
 * refreshing in the bit mask mDirtyFlags. invalidateAll and changes reported by either include set
 * bits, and hasPendingBindings reports those bits together with the children's state.
 * executeBindings clears the mask, then runs the pending bindings of toolbar and container. Both
 * includes receive the same lifecycle owner as this binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: 0 is the DrawerLayout root, 1 the LinearLayout, 2 the toolbar
        // include and 3 the content include. setIncludes(1, ...) records that both includes are
        // children of slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[]{"toolbar_common", "layout_privacy_content"},
            new int[]{2, 3},
            new int[]{R.layout.toolbar_common, R.layout.layout_privacy_content});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches onFieldChange, where local field 0 is the container
        // binding and 1 the toolbar binding. Slot 3 is passed before slot 2 because the base
        // constructor takes container first.
        super(bindingComponent, root, 2
            , (com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBinding) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            );
        // Linking the include as a contained binding makes a rebind it requests go through this
        // binding.
        setContainedBinding(this.container);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view,
        // leaving the tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        // Tags the root with this binding, so a later DataBindingUtil lookup on the root view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // variable id of "act"
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity Act) {
        this.mAct = Act;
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
                return onChangeContainer((com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContainer(com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBinding Container, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 is the catch-all property id, so any change in the container sets
                    // bit 0x1. If the toolbar changes afterwards, the mask becomes 0x3.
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
        synchronized(this) {
            // The mask is cleared before the children run, so a change raised while they execute
            // sets a fresh bit and is handled on the next pass.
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
        flag 3 (0x8L): null
    flag mapping end*/
}
