/*
 * Binds the config-success layout to a ConfigSuccessActivity, so its two buttons call onComplete
 * and backHome. mapBindings finds the views once and stores them in a seven-slot array. The
 * included toolbar is wired in as a child binding, and its pending work runs in this binding's
 * pass. Changes are recorded as bits in mDirtyFlags under the object lock, and executeBindings
 * takes and clears them, attaching both click listeners only on a full invalidation. Each listener
 * carries a source id; _internalCallbackOnClick switches on that id and reads mAct when the tap
 * happens.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivityConfigSuccessBindingImpl extends ActivityConfigSuccessBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the root at slot 0 includes toolbar_common, which is placed at slot 5.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sIncludes = includes;
        sViewsWithIds = new android.util.SparseIntArray();
        // The info icon and the progress container have ids but no expressions, so they get fixed
        // slots 4 and 6 and reach the parent as plain views.
        sViewsWithIds.put(R.id.next_icon_info, 4);
        sViewsWithIds.put(R.id.circular_progress_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;

    public ActivityConfigSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityConfigSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the toolbar at id 0; slots 2 and 3 are the buttons
        // passed as appCompatButton2 and btnHome.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            );
        this.appCompatButton2.setTag(null);
        this.btnHome.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the toolbar as a child lets its changes and rebinds flow through this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback81 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback82 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings tests, so a full invalidation sets just
                // that bit; the toolbar is invalidated separately.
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
        // Toolbar work is run by executeBindings, so it counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is recognised; other ids return false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Example: the flags are 0x4 after construction, and setAct makes them 0x6, so the
            // pass sees 0x4 and attaches both listeners. A later setAct on its own leaves 0x2, so
            // the listeners stay as they are; the clicks still reach the new activity because they
            // read mAct when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the toolbar can observe lifecycle-aware data itself.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar, at local id 0, is the only field handled; the helper returns true only for
        // fieldId 0, which makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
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
            // The bits are copied and cleared inside the lock, so bits set during the update
            // trigger a further pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.appCompatButton2.setOnClickListener(mCallback81);
            this.btnHome.setOnClickListener(mCallback82);
        }
        // Runs the toolbar's pending bindings after this binding's own work.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases copy mAct into a local before checking it, so a concurrent setAct cannot null
        // it between the check and the call. With no activity set, a tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onComplete();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.backHome();
                }
                break;
            }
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
