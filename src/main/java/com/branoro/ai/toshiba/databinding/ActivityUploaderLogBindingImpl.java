/*
 * Binds the log upload layout, where mapBindings finds the root LinearLayout at slot 0, the button
 * at slot 1 and the included toolbar at slot 2, and routes the button's clicks to the current act.
 * setAct stores the activity and sets bit 0x2, but executeBindings attaches the listener only when
 * bit 0x4 is set, which invalidateAll does. The listener needs no replacing when act changes
 * because _internalCallbackOnClick reads mAct at click time. That callback calls onUploadLog on
 * the current act and does nothing while act is null. Toolbar changes mark bit 0x1 and are run
 * through executeBindingsOn.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

/**
 * Binds the log upload screen; its send button calls back into the UploaderLogActivity held as
 * act.
 */
public class ActivityUploaderLogBindingImpl extends ActivityUploaderLogBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 3 slots: root 0, button 1, toolbar 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {2},
            new int[] {R.layout.toolbar_common});
        // No view is located by id alone; the root and the button are found through their binding
        // tags, which the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback112;

    public ActivityUploaderLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityUploaderLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the toolbar, which sits at bindings[2].
        super(bindingComponent, root, 1
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        // Clearing the tag used to find the button; setRootTag below tags the root with this
        // binding.
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback112 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // The listener made above carries source id 1 into _internalCallbackOnClick; invalidateAll
        // sets 0x4 so the first executeBindings attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, above the toolbar (0x1) and act (0x2) bits.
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
        // 2 is act's property id, the same one notifyPropertyChanged uses in setAct; any other id
        // returns false and is ignored.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity Act) {
        // Stored before the flag and notice so observers and the next click already see the new
        // activity.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers that act changed, then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar observes with this binding's lifecycle owner.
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
        // fieldId 0 means the whole toolbar binding changed; other ids are ignored.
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
            // Clearing inside the lock lets a change during binding set a new bit and cause
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity act = mAct;
        // Only a full refresh attaches the listener: after setAct alone the flags are 0x2, this
        // test fails, and the existing listener stays and sees the new act when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback112);
        }
        // Runs the toolbar's pending bindings within this pass.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // Clicks before setAct, or after it was given null, are dropped without error.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            // Called on the thread that delivered the click, which for a View click is the main
            // thread.
            act.onUploadLog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
