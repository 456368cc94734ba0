/*
 * Builds the second AP step's binding from a 5-slot view array, creates one click callback and
 * attaches it to the next button on a full rebind. The click reaches _internalCallbackOnClick,
 * which reads mAct at that moment, so nothing happens before setAct or while act is null.
 * mDirtyFlags holds toolbar, act and full-invalidate bits under this object's lock;
 * executeBindings takes and clears them in one step and then rebinds the toolbar.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Attaches the next button to the activity's onNext() and forwards lifecycle and rebinds to the included
 * toolbar.
 */
public class ActivityApProcess2BindingImpl extends ActivityApProcess2Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, button 1, info view 2, toolbar_common binding 3, cover image 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // The button in slot 1 has no id entry; mapBindings finds it through its layout tag, which
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_cover, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityApProcess2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityApProcess2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is not passed to the superclass, so it is reachable only here, as
        // mboundView1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback154 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback154 exists so the first bind attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x4, the bit that makes
                // executeBindings attach the listener.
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
        // Only act is accepted; other ids return false, and a value that is not an
        // ApProcess2Activity makes the cast throw ClassCastException.
        if (com.branoro.smart.lib.ui.BR.act == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity Act) {
        this.mAct = Act;
        synchronized(this) {
            // The listener needs no rebinding, since it reads mAct at click time; the new activity
            // handles the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.branoro.smart.lib.ui.BR.act);
        super.requestRebind();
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
        // Only the catch-all _all change dirties bit 0x1 and reports handled.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing together under the lock leaves any change made during the bind
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached once, on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback154);
        }
        // The toolbar binds after the listener step, also when only its own bit was set.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With one callback the source id is not checked, so any id runs onNext; the local copy
        // keeps the null check and the call on the same activity.
        com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity act = mAct;
        if ((act) != (null)) {
            act.onNext();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
