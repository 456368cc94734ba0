/*
 * Binds an edit-device screen layout to its activity and wires the next button's click to the
 * activity's modify method. The constructor maps the root view tree into a bindings array, passes
 * the named views and the two included sub-layouts to the parent class, and then invalidates
 * everything. State is a long of dirty bits guarded by synchronizing on this. Setters and change
 * callbacks set bits and request a rebind, and executeBindings takes a snapshot of the bits and
 * clears them. Included bindings are invalidated, checked for pending work, given the lifecycle
 * owner and executed along with this one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEditDeviceHandleBindingImpl extends ActivityEditDeviceHandleBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, indexes 0 to 6: root 0, inner container 1, button 2, marker view 3, toolbar
        // include 4, edit layout include 5 and content row 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Both includes sit inside the view at slot 1. toolbar_common fills slot 4 and
        // layout_edit_device_ac_handle fills slot 5, which the constructor casts from bindings[4]
        // and bindings[5].
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common", "layout_edit_device_ac_handle"},
            new int[] {4, 5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common,
                com.branoro.ai.toshiba.R.layout.layout_edit_device_ac_handle});
        // These views have ids but no expressions, and the numbers put here are the slots the
        // constructor reads back from bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_btn_content, 6);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback91;

    public ActivityEditDeviceHandleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 7 slots, using the two
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEditDeviceHandleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcHandleBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
            );
        // Registers the included binding as a child of this one, so its changes and pending work
        // feed into this binding.
        setContainedBinding(this.editDevice);
        // Clears the marker tag that mapBindings used to find this view, leaving the view's tag
        // free.
        this.imgNext.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        // listeners
        mCallback91 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with the listener bit, so the first executeBindings
        // attaches the click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any bits set earlier are dropped and only 0x10
                // remains.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        editDevice.invalidateAll();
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
        if (editDevice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity) variable);
        }
        else if (15 == variableId) {
            setDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings tests only 0x10, so a new act does not reattach the listener. The
            // click handler reads mAct when tapped, so the new activity still takes effect.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that property 2 (act) changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        this.mDeviceInfoVM = DeviceInfoVM;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes, so anything they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.editDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed slot: 0 the view model, 1 the toolbar, 2 the edit
        // layout. Returning true tells the parent that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
            case 1 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 2 :
                return onChangeEditDevice((com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcHandleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        // Field id 0 is the catch-all change id, and only it sets bit 0x1. Changes to specific
        // properties return false and cause no rebind.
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
    private boolean onChangeEditDevice(com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcHandleBinding EditDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. Changes that arrive while bindings run set
        // fresh bits for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity act = mAct;
        // The listener is attached only after invalidateAll, that is once after construction or
        // when a full rebind is forced.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imgNext.setOnClickListener(mCallback91);
        }
        // Included bindings run after this one's own work.
        executeBindingsOn(toolbar);
        executeBindingsOn(editDevice);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity act = mAct;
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
        flag 0 (0x1L): deviceInfoVM
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): editDevice
        flag 3 (0x8L): act
        flag 4 (0x10L): null
    flag mapping end*/
}
