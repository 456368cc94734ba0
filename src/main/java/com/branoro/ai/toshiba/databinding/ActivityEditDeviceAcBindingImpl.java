/*
 * Binds the AC edit-device screen: it locates the root drawer, two containers, a toolbar include
 * and four edit-device includes, and keeps two text views and a button in step with a
 * DeviceInfoVM. Setters and observer callbacks OR bits into mDirtyFlags under the object lock.
 * executeBindings later takes and clears those bits, pushes only the affected values to the views,
 * then runs the included bindings. Clicks on the next button go through mCallback19 to
 * _internalCallbackOnClick, which forwards them to the view model's onNext.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.smart.lib.ui.BR;

public class ActivityEditDeviceAcBindingImpl extends ActivityEditDeviceAcBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Tells mapBindings which of the 15 slots hold included layouts. The child of slot 1
        // becomes the toolbar binding at slot 7, and the children of slot 2 become the four
        // edit-device bindings at slots 8 to 11, in the listed order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {7},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sIncludes.setIncludes(2, 
            new String[] {"layout_edit_device_ac", "layout_edit_device_ea", "layout_edit_device_d9", "layout_edit_device"},
            new int[] {8, 9, 10, 11},
            new int[] {com.branoro.ai.toshiba.R.layout.layout_edit_device_ac, com.branoro.ai.toshiba.R.layout.layout_edit_device_ea, com.branoro.ai.toshiba.R.layout.layout_edit_device_d9, com.branoro.ai.toshiba.R.layout.layout_edit_device});
        // Views found by resource id rather than by binding tag, each mapped to its slot: 6 is the
        // next-icon view, 12 the button container, and 13 and 14 the two title texts handed to the
        // super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_btn_content, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_model, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_product_no, 14);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public ActivityEditDeviceAcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // casts into typed fields; 15 covers every slot index from 0 to 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityEditDeviceAcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots, one per case in onFieldChange. The casts
        // follow the super constructor's parameter order, which is why the includes come as slots
        // 11, 8, 10, 9 rather than in slot order.
        super(bindingComponent, root, 6
            , (com.branoro.ai.toshiba.databinding.LayoutEditDeviceBinding) bindings[11]
            , (com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcBinding) bindings[8]
            , (com.branoro.ai.toshiba.databinding.LayoutEditDeviceD9Binding) bindings[10]
            , (com.branoro.ai.toshiba.databinding.LayoutEditDeviceEaBinding) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[6]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Links each included binding to this one as its containing binding.
        setContainedBinding(this.editDevice);
        setContainedBinding(this.editDeviceAc);
        setContainedBinding(this.editDeviceD9);
        setContainedBinding(this.editDeviceEa);
        // Clears the tag that mapBindings used to locate each bound view.
        this.imgNext.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.toolbar);
        this.tvModel.setTag(null);
        this.tvProductNo.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback19 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Starts the first bind pass; until now mDirtyFlags has every bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 9 (0x200). Both 0x290 and 0x310 in executeBindings contain 0x200,
                // so one full pass reads both view model properties. It is also the only bit that
                // installs the click listener.
                mDirtyFlags = 0x200L;
        }
        // Included bindings keep their own dirty flags, so each one is invalidated separately
        // before a rebind is scheduled.
        toolbar.invalidateAll();
        editDeviceAc.invalidateAll();
        editDeviceEa.invalidateAll();
        editDeviceD9.invalidateAll();
        editDevice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any included binding still has dirty flags,
        // checking its own flags first.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (editDeviceAc.hasPendingBindings()) {
            return true;
        }
        if (editDeviceEa.hasPendingBindings()) {
            return true;
        }
        if (editDeviceD9.hasPendingBindings()) {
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
        // Variable id 2 is act and 15 is deviceInfoVM; any other id returns false so the caller
        // knows this binding does not use it.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity) variable);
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
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity Act) {
        // Only stores the activity: no dirty bit is set and no rebind is requested, since
        // executeBindings reads no expression from it.
        this.mAct = Act;
    }
    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        // Observes the new view model under local slot 4, replacing the observer on the previous
        // one, so its property changes reach onChangeDeviceInfoVM.
        updateRegistration(4, DeviceInfoVM);
        this.mDeviceInfoVM = DeviceInfoVM;
        synchronized(this) {
            // Flag 4 (0x10) is inside both read masks, so a new view model refreshes both texts.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to every included binding as well as to this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        editDeviceAc.setLifecycleOwner(lifecycleOwner);
        editDeviceEa.setLifecycleOwner(lifecycleOwner);
        editDeviceD9.setLifecycleOwner(lifecycleOwner);
        editDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observable was registered under; the returned boolean tells
        // the caller whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEditDeviceD9((com.branoro.ai.toshiba.databinding.LayoutEditDeviceD9Binding) object, fieldId);
            case 1 :
                return onChangeEditDeviceEa((com.branoro.ai.toshiba.databinding.LayoutEditDeviceEaBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 3 :
                return onChangeEditDeviceAc((com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcBinding) object, fieldId);
            case 4 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
            case 5 :
                return onChangeEditDevice((com.branoro.ai.toshiba.databinding.LayoutEditDeviceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditDeviceD9(com.branoro.ai.toshiba.databinding.LayoutEditDeviceD9Binding EditDeviceD9, int fieldId) {
        // Only a whole-object change (BR._all) of the included binding marks it dirty; specific
        // property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditDeviceEa(com.branoro.ai.toshiba.databinding.LayoutEditDeviceEaBinding EditDeviceEa, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditDeviceAc(com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcBinding EditDeviceAc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        // A whole change sets flag 4 and refreshes both texts. Field ids 30 and 33 set only flag 7
        // or flag 8, which the flag mapping ties to modelNumber and productModel, so a single
        // property change updates just its own text view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditDevice(com.branoro.ai.toshiba.databinding.LayoutEditDeviceBinding EditDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfDeviceInfoVMModelNumber = null;
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        java.lang.String deviceInfoVMProductModel = null;

        // 0x390 joins flags 4, 7, 8 and 9; values are read only when at least one of them is set.
        if ((dirtyFlags & 0x390L) != 0) {



                // 0x290 is flags 4, 7 and 9. Example: a modelNumber change alone gives 0x80, and
                // 0x80 & 0x290 = 0x80, so the model number is read, while 0x80 & 0x310 = 0 skips
                // the product model. A null view model yields null text.
                if ((dirtyFlags & 0x290L) != 0) {
                        // read deviceInfoVM != null ? deviceInfoVM.getModelNumber() : null
                        stringValueOfDeviceInfoVMModelNumber = ((deviceInfoVM) != null) ? deviceInfoVM.getModelNumber() : null;
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        // read deviceInfoVM != null ? deviceInfoVM.getProductModel() : null
                        deviceInfoVMProductModel = ((deviceInfoVM) != null) ? deviceInfoVM.getProductModel() : null;
                }
        }
        // Only a full invalidate sets 0x200, so the listener is attached after construction or
        // after invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.imgNext.setOnClickListener(mCallback19);
        }
        // Uses the same mask as the read above, so the text is set only when the value was
        // actually read.
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, stringValueOfDeviceInfoVMModelNumber);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductNo, deviceInfoVMProductModel);
        }
        // Included bindings run after this binding's own views have been updated.
        executeBindingsOn(toolbar);
        executeBindingsOn(editDeviceAc);
        executeBindingsOn(editDeviceEa);
        executeBindingsOn(editDeviceD9);
        executeBindingsOn(editDevice);
    }
    /**
     * Every click routed through mCallback19 (callback id 1, the only one created here) lands
     * here, so sourceId is not checked. The field is read once into a local so the null check and
     * the call see the same object. A null view model makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        // deviceInfoVM != null
        boolean deviceInfoVMJavaLangObjectNull = false;



        deviceInfoVMJavaLangObjectNull = ((deviceInfoVM) != null);
        if (deviceInfoVMJavaLangObjectNull) {


            deviceInfoVM.onNext();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editDeviceD9
        flag 1 (0x2L): editDeviceEa
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): editDeviceAc
        flag 4 (0x10L): deviceInfoVM
        flag 5 (0x20L): editDevice
        flag 7 (0x80L): deviceInfoVM.modelNumber
        flag 8 (0x100L): deviceInfoVM.productModel
        flag 9 (0x200L): null
    flag mapping end*/
}
