/*
 * Binds the configure-failed screen layout to a ConfigureFailedActivity so that its two buttons
 * call onRetry and backHome. The constructor maps ten slots, gives eight views to the parent
 * binding, keeps the two LinearLayouts, creates both click listeners and invalidates everything.
 * State flows through mDirtyFlags: setAct and toolbar changes set bits and request a rebind.
 * executeBindings consumes those bits, wires the buttons on a full pass and forwards the work to
 * the included toolbar binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivityConfigureFailedBindingImpl extends ActivityConfigureFailedBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has ten slots. Slots 0 and 1 are the LinearLayouts kept here, 2 and 3 are
        // appCompatButton2 and btnHome, 5 is the toolbar_common binding included inside slot 0,
        // and 4 and 6 to 9 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_icon_info, 4);
        sViewsWithIds.put(R.id.tv_configure_failed_label, 6);
        sViewsWithIds.put(R.id.tv_configure_failed_label_sub, 7);
        sViewsWithIds.put(R.id.circular_progress_bar, 8);
        sViewsWithIds.put(R.id.tv_error_msg, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback84;
    /**
     * Bits are 0x1 for a toolbar change, 0x2 for a new activity and 0x4 for a full invalidation.
     * The value -1 holds only until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    public ActivityConfigureFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityConfigureFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local observable field is the toolbar, so onFieldChange has a single case; the
        // slot casts must match the static tables.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views.
        this.appCompatButton2.setTag(null);
        this.btnHome.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback85 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback84 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4 and invalidates the toolbar too, so both
                // layouts rebind on the next pass.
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
        // Only id 2 is accepted; any other id returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Calling setAct before the first bind turns 0x4 into 0x6, which still includes the
            // full pass. After that it sets only 0x2, which attaches nothing again, because clicks
            // read mAct at the moment they occur.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar observes on the same lifecycle.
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
        // Only field id 0 counts as a toolbar change; any other id returns false and marks
        // nothing.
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
            // Taking and zeroing the flags under one lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity act = mAct;
        // click listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x4L) != 0) {
            this.appCompatButton2.setOnClickListener(mCallback84);
            this.btnHome.setOnClickListener(mCallback85);
        }
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // The activity is read into a local once so the check and the call use the same object.
        // With no activity set, or with an unknown source id, a click does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            switch(sourceId) {
                case 1: {
                    act.onRetry();
                    break;
                }
                case 2: {
                    act.backHome();
                    break;
                }
            }
        }
    }
}
