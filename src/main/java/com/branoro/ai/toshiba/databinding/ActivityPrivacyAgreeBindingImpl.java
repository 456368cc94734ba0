/*
 * Concrete binding for activity_privacy_agree that turns the two button clicks into calls on the
 * bound activity. mapBindings fills an eight-slot array: slot 0 is the DrawerLayout root, 1 the
 * LinearLayout holding both includes, 2 and 3 the agree and disagree buttons, 4 the toolbar
 * binding, 5 the content binding, and 6 and 7 the views found by id. The dirty bits are 0x1 for
 * the content include, 0x2 for the toolbar, 0x4 for the activity and 0x8 for a full invalidation.
 * The click listeners are attached on a full pass and look up mAct only when a click arrives.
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

public class ActivityPrivacyAgreeBindingImpl extends ActivityPrivacyAgreeBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common", "layout_privacy_content"},
            new int[] {4, 5},
            new int[] {R.layout.toolbar_common, R.layout.layout_privacy_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_bottom, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback87;
    private final android.view.View.OnClickListener mCallback86;
    private long mDirtyFlags = -1L;

    public ActivityPrivacyAgreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyAgreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: the content binding under id 0 and the toolbar under id 1,
        // matching the cases of onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBinding) bindings[5]
            , (android.view.View) bindings[7]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
            );
        // The buttons reach slots 2 and 3 through their layout tags rather than through
        // sViewsWithIds, and once placed the tags are cleared.
        this.btnAgree.setTag(null);
        this.btnDisagree.setTag(null);
        setContainedBinding(this.container);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback87 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback86 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners exist, so the first pass, flagged 0x8, can attach them.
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
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Marks the activity bit and asks for a rebind. That pass sees only 0x4, so the
            // listeners are not reattached, and they read the new mAct at click time anyway.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of the bindable act property that it changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
    /**
     * As in the toolbar handler, only fieldId 0 counts. It sets 0x1, so for example 0x0 becomes
     * 0x1, and a true return leads to a rebind.
     */
    private boolean onChangeContainer(com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBinding Container, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under one lock, so bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity act = mAct;
        // True only on a full pass, such as the first after construction. Flags of 0x8 masked with
        // 0x8 attach the listeners, while 0x4 from setAct alone gives 0 and skips them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnAgree.setOnClickListener(mCallback86);
            this.btnDisagree.setOnClickListener(mCallback87);
        }
        // The included bindings run after the listeners are set.
        executeBindingsOn(toolbar);
        executeBindingsOn(container);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity act = mAct;


        // Tapping btnAgree arrives with sourceId 1 and calls onAgreeClick; btnDisagree arrives
        // with 2 and calls onNegativeClick.
        switch(sourceId) {
            case 2: {
                // A click before setAct, or after act is set to null, does nothing.
                if (act != null) {
                    act.onNegativeClick();
                }
                break;
            }
            case 1: {
                if (act != null) {
                    act.onAgreeClick();
                }
                break;
            }
        }
    }
}
