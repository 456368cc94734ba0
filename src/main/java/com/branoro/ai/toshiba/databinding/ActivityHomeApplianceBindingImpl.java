/*
 * Wires the home appliance screen: a question row, an unnamed button and a cancel button forward
 * their clicks to the act activity, and a toolbar_common binding is nested under the root. The
 * constructor maps seven slots, clears tags, makes three click listeners tagged 1 to 3 and
 * requests a first full bind. executeBindings attaches the listeners only on the 0x4 full-pass
 * bit, then refreshes the toolbar. Clicks return through _internalCallbackOnClick, which looks up
 * mAct when the click happens and does nothing when it is null.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityHomeApplianceBindingImpl extends ActivityHomeApplianceBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the question row, 2 the unnamed button, 3 the cancel
        // button, 4 the toolbar include, and 5 and 6 the step label and step info.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The toolbar include hangs off view 0, the root, and fills slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {4},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // The two step text views are found by id and placed in slots 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_step_label, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_step_info, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback31;

    public ActivityHomeApplianceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeApplianceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order; for example, btnCancel
        // comes from slot 3 and tvStepInfo from slot 6.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.btnCancel.setTag(null);
        this.llQuestion.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback32 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback33 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // The listeners carry source ids 2, 3 and 1; _internalCallbackOnClick maps 1 to
        // onQuestion, 2 to onHomeAppliance and 3 to onCancel.
        mCallback31 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x4 full-pass bit, which is what lets the next bind attach the
                // listeners.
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
        switch (variableId) {
            // Id 2 is act; a value of another type throws ClassCastException at the cast, and any
            // other id returns false.
            case 2 :
                setAct((com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity Act) {
        // Marks bit 0x2 and rebinds, but executeBindings acts only on 0x4, so the new activity is
        // picked up at click time rather than by rebinding the listeners.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // Only field id 0 sets the toolbar bit; any other field id returns false.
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
        // Reads and clears the mask together under the lock, so a change marked while binding
        // waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity act = mAct;
        // Example: on the first bind the mask is 0x4 and all three listeners are attached; a later
        // setAct leaves only 0x2 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnCancel.setOnClickListener(mCallback33);
            this.llQuestion.setOnClickListener(mCallback31);
            this.mboundView2.setOnClickListener(mCallback32);
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handler Function
        switch(sourceId) {
            // Id 2 comes from mCallback32 on mboundView2. A null mAct at click time makes the
            // click do nothing.
            case 2: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onHomeAppliance();
                }
                break;
            }
            // Id 3 comes from mCallback33 on btnCancel.
            case 3: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onCancel();
                }
                break;
            }
            // Id 1 comes from mCallback31 on llQuestion.
            case 1: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onQuestion();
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
