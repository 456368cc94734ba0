/*
 * Wires the appliance-search screen: the included common toolbar plus one button whose click calls
 * onNext on the activity stored as act, doing nothing while act is null. The constructor maps the
 * inflated tree into seven slots, hands the typed views to the parent's fields, registers the
 * toolbar as a contained binding, builds the click callback and calls invalidateAll. invalidateAll
 * and setAct set dirty flags and request a rebind. executeBindings consumes the flags, attaches
 * the listener when flag 0x4 is set, and then runs the toolbar's own bindings.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityHomeApplianceSearchBindingImpl extends ActivityHomeApplianceSearchBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root LinearLayout at 0 includes toolbar_common into slot 2, and the
        // next button sits at 1. The label, refresh container, info container and list are found
        // by id into slots 3 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {2},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.refresh_container, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_info, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rv_info, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback201;

    public ActivityHomeApplianceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeApplianceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves field id 0 for the toolbar, and the remaining arguments follow
        // the parent's parameter order, so slot 1 becomes btnNext and slot 6 becomes rvInfo.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tag used to map the button, leaving it free for app code.
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback201 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with only 0x4, the bit that makes the next
                // pass attach the button listener.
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
        // Id 2 is act; other ids return false, and a value of another type fails at the cast.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view reads act, so this bit alone attaches nothing. After the constructor the
            // flags are 0x4, setAct makes them 0x6 and the pass acts on the 0x4 bit; a later
            // setAct leaves only 0x2 and the listener stays as it was.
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
        // Only BR._all from the toolbar marks flag 0x1 and counts as handled.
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
            // Snapshot and clear under the lock, so changes made during the pass set new bits and
            // request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnNext.setOnClickListener(mCallback201);
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity act = mAct;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onNext();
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
