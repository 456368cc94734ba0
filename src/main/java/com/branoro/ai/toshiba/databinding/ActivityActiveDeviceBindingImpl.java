/*
 * Concrete device activation binding. It resolves an eight-slot view array, and its only bound
 * behavior is sending btnAction clicks to the activity's next method. mDirtyFlags uses 0x1 for the
 * toolbar, 0x2 for act and 0x4 for a full refresh, and executeBindings acts only on 0x4. The
 * included toolbar binding receives every invalidate, pending check, lifecycle owner and execute
 * call from this one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityActiveDeviceBindingImpl extends ActivityActiveDeviceBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots. The include belongs to the root view in slot 0, and its binding lands in
        // slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {4},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // The four id-located views take slots 3, 5, 6 and 7. They carry no expressions and their
        // tags are not cleared later.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_step_label, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_step_info, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_loading, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback36;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityActiveDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityActiveDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the toolbar at id 0, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // btnAction is reached by tag because it carries the click expression; clearing the tag
        // follows its mapping.
        this.btnAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback36 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment that replaces pending bits, because 0x4 alone selects all the
                // work in executeBindings.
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
        // Reports pending work when the toolbar still has some, even if this binding's own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id for act. Any other id returns false, meaning this layout declares
        // no such variable.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // No branch in executeBindings reads 0x2, because the click handler fetches mAct
            // itself when it runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
        // Only field id 0 from the toolbar marks it dirty; every other id returns false.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under one lock, so bits set by another thread during the
            // pass survive for the next one.
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity act = mAct;

        // Example: right after construction dirtyFlags is 0x4, so 0x4 & 0x4 != 0 attaches the
        // listener. A later setAct leaves only 0x2, so 0x2 & 0x4 = 0 and the listener is left as
        // it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAction.setOnClickListener(mCallback36);
        }
        // Runs the toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A click before setAct, or after setAct(null), is dropped without calling anything.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.next();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
