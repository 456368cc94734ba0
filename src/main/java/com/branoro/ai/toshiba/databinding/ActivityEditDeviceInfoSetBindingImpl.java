/*
 * Binds the edit name and address screen to its activity, and routes taps on the next button to
 * the activity's modify method. The constructor maps the view tree into a 12-slot array, hands the
 * views and the included toolbar binding to the parent class, and invalidates everything. A long
 * of dirty bits, guarded by synchronizing on this, records pending work. setAct and toolbar
 * changes set bits and request a rebind. executeBindings takes and clears the bits, attaches the
 * click listener only when bit 0x4 is set, then executes the toolbar binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEditDeviceInfoSetBindingImpl extends ActivityEditDeviceInfoSetBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: root 0, toolbar container 1, next row 2, button 3, marker view 4, toolbar
        // include 5, and id-only views in slots 6 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // toolbar_common is included inside the view at slot 1 and fills slot 5, which the
        // constructor casts from bindings[5].
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // These views have ids but no expressions, and each number is the slot the constructor
        // reads back from bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_sub_title, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_name, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.et_product_name, 8);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_lable, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_address_name, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.et_product_address_name, 11);
    }
    // views
    @Nullable
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback83;

    public ActivityEditDeviceInfoSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills the 12 slots using the two tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditDeviceInfoSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar is the only observed field, localFieldId 0, so the count is 1.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the marker tags that mapBindings used to find these views, leaving the tags free.
        this.imgNex.setTag(null);
        this.llNext.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        // listeners
        mCallback83 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with bit 0x4, so the first executeBindings attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are dropped and only the listener
                // bit remains.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own flags or the toolbar binding still have work pending.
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
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings does not test 0x2, so a new activity causes no view update. The
            // click handler picks up the new value because it reads mAct on each tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner, so anything it observes follows this screen's
        // lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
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
        // Only the catch-all change id 0 marks the toolbar dirty. Changes to specific properties
        // return false.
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
        // Copies and clears the flags under the lock, so changes made during execution set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity act = mAct;
        // For example, after construction the flags are 0x4, so the listener is attached. After a
        // later setAct alone the flags are 0x2, so this step is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imgNex.setOnClickListener(mCallback83);
        }
        executeBindingsOn(toolbar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.modify();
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
