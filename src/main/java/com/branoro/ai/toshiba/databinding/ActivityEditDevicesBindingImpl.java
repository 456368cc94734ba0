/*
 * Binds the edit-devices screen's views to a DeviceInfoVM and routes seven click sources to an
 * EditDevicesActivity. The constructor resolves 23 views, including the included toolbar binding,
 * and creates one numbered click listener per source. Setters and observed VM property changes set
 * bits in mDirtyFlags and request a rebind. executeBindings then copies and clears those bits
 * under the lock, calls only the getters whose bits are set, writes the matching text views,
 * attaches listeners on a full rebind and flushes the toolbar. Clicks pass through
 * _internalCallbackOnClick, which reads mAct at click time, so the activity can change without any
 * view being rewritten.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEditDevicesBindingImpl extends ActivityEditDevicesBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 23 slots match the bindings array built by mapBindings; slot 0, the root, holds one
        // include, toolbar_common, whose binding is placed at index 12 and exposed as toolbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {12},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views located by resource id get fixed indices 13 to 22; indices 0 to 11 are the root
        // and the views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_icon, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_type, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_add_date, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_model, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_product_no, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_air_conditioner, 18);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_other, 19);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_appliance_name, 20);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_area_layout, 21);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_area, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView5, mboundView6 and mboundView7 have no public field; they are held here only to
     * receive the click listeners with source ids 1, 2 and 3.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each listener wraps this binding with a fixed source id, from 1 for mCallback123 up to 7 for
     * mCallback129; that id, not the field, selects the activity method in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback126;
    private final android.view.View.OnClickListener mCallback124;
    private final android.view.View.OnClickListener mCallback129;
    private final android.view.View.OnClickListener mCallback127;
    private final android.view.View.OnClickListener mCallback125;
    private final android.view.View.OnClickListener mCallback123;

    /**
     * Resolves the root into an array of 23 views and included bindings, using sIncludes and
     * sViewsWithIds, and hands it to the private constructor.
     */
    public ActivityEditDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observed local slots: slot 0 is the toolbar and slot
     * 1 the DeviceInfoVM, the same two cases that onFieldChange handles.
     */
    private ActivityEditDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view has its tag cleared after lookup; the root instead receives this binding
        // through setRootTag below.
        this.btnShared.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        // Ties the toolbar binding to this one; hasPendingBindings, invalidateAll,
        // setLifecycleOwner and executeBindings all forward to it as well.
        setContainedBinding(this.toolbar);
        this.tvAddDate.setTag(null);
        this.tvApplianceName.setTag(null);
        this.tvArea.setTag(null);
        this.tvModel.setTag(null);
        this.tvProductNo.setTag(null);
        this.tvQrLable.setTag(null);
        this.tvType.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback128 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 6);
        mCallback126 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        mCallback124 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback129 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 7);
        mCallback127 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 5);
        mCallback125 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        mCallback123 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Must follow the listener assignments: invalidateAll sets 0x200, and the first
        // executeBindings attaches these listeners under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR: 0x200 is part of every mask tested in executeBindings, so this
        // one bit rewrites every text view and re-attaches every listener, and other pending bits
        // would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The toolbar is invalidated as well so its views are rebuilt on the same pass, since
        // executeBindingsOn(toolbar) runs at the end of it.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work when this binding has any dirty bit or the toolbar does; the lock covers only
     * the read of mDirtyFlags.
     */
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

    /**
     * Id 15 sets the DeviceInfoVM and id 2 the activity; any other id returns false and changes
     * nothing, while a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) variable);
        }
        else if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        // Moves observation at local slot 1 to the given object, so its property changes reach
        // onFieldChange as case 1.
        updateRegistration(1, DeviceInfoVM);
        this.mDeviceInfoVM = DeviceInfoVM;
        synchronized(this) {
            // Bit 0x2 belongs to every VM mask in executeBindings, so a new object refreshes all
            // six VM-backed text views: tvAddDate, tvApplianceName, tvArea, tvModel, tvProductNo
            // and tvType.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * The activity is not observed, and bit 0x4 is tested by no mask in executeBindings, so no
     * view is rewritten; the new value takes effect on the next click, when the handler reads
     * mAct.
     */
    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The owner is also passed to the included toolbar so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by observed slot: 0 is the toolbar, 1 the DeviceInfoVM; true means a dirty bit
     * was set, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the toolbar; bit 0x1 is left out of every mask in executeBindings,
     * which flushes the toolbar on each pass regardless.
     */
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 is handled like a replaced object and sets 0x2, refreshing every VM-backed view;
     * each named property sets only its own bit, so a place change (32) sets 0x100 and, through
     * mask 0x302, rewrites only tvArea. Unrecognised ids return false.
     */
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // category
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // createTime
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 30) {
            // modelNumber
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // productModel
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // applianceName
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // place
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock before any view is written, so a change that
     * arrives during this pass marks mDirtyFlags again and is handled by a later pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String DeviceInfoVMCreateTime = null;
        java.lang.String DeviceInfoVMApplianceName = null;
        boolean deviceInfoVMPlaceEmpty = false;
        java.lang.String DeviceInfoVMPlace = null;
        java.lang.String DeviceInfoVMCategory = null;
        java.lang.String DeviceInfoVMModelNumber = null;
        java.lang.String DeviceInfoVMProductModel = null;
        // The VM is read once into a local, so every getter in this pass targets the same object
        // even if setDeviceInfoVM runs meanwhile.
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        boolean deviceInfoVMApplianceNameEmpty = false;
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity act = mAct;

        // 0x3fa covers the full-rebind bit 0x200, the VM bit 0x2 and the six property bits, but
        // not toolbar 0x1 or act 0x4, so changes to those alone skip every getter.
        if ((dirtyFlags & 0x3faL) != 0) {


            // 0x212 is 0x200 | 0x2 | 0x10 (createTime); with a null VM the value stays null and
            // tvAddDate receives null.
            if ((dirtyFlags & 0x212L) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.createTime
                    DeviceInfoVMCreateTime = deviceInfoVM.getCreateTime();
                }
            }


            // 0x282 adds applianceName 0x80 to 0x200 | 0x2; the empty test runs even with a null
            // VM, and TextUtils.isEmpty counts null as empty, so a missing VM yields the hint.
            if ((dirtyFlags & 0x282L) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.applianceName
                    DeviceInfoVMApplianceName = deviceInfoVM.getApplianceName();
                }
                // read android.text.TextUtils.isEmpty(DeviceInfoVM.applianceName)
                deviceInfoVMApplianceNameEmpty = android.text.TextUtils.isEmpty(DeviceInfoVMApplianceName);
                if((dirtyFlags & 0x282L) != 0) {
                    if(deviceInfoVMApplianceNameEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }


            // 0x302 adds place 0x100; place gets the same empty test as applianceName, which later
            // chooses between the hint and the place text.
            if((dirtyFlags & 0x302L) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.place
                    DeviceInfoVMPlace = deviceInfoVM.getPlace();
                }
                // read android.text.TextUtils.isEmpty(DeviceInfoVM.place)
                deviceInfoVMPlaceEmpty = android.text.TextUtils.isEmpty(DeviceInfoVMPlace);
                if((dirtyFlags & 0x302L) != 0) {
                    if(deviceInfoVMPlaceEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // 0x20a adds category 0x8; the two blocks below follow the same pattern with
            // modelNumber 0x20 (mask 0x222) and productModel 0x40 (mask 0x242).
            if ((dirtyFlags & 0x20aL) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.category
                    DeviceInfoVMCategory = deviceInfoVM.getCategory();
                }
            }

            if ((dirtyFlags & 0x222L) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.modelNumber
                    DeviceInfoVMModelNumber = deviceInfoVM.getModelNumber();
                }
            }


            if ((dirtyFlags & 0x242L) != 0) {
                if (deviceInfoVM != null) {
                    // read DeviceInfoVM.productModel
                    DeviceInfoVMProductModel = deviceInfoVM.getProductModel();
                }
            }
        }
        java.lang.String tvAreaAndroidStringHintTouchEditDeviceInfoVMPlace = null;
        java.lang.String tvApplianceNameAndroidStringHintTouchEditDeviceInfoVMApplianceName = null;

        // Example: an applianceName of null or "" shows the hint_touch_edit string, read from
        // tvApplianceName's resources, while "Bedroom" is shown as it is.
        if ((dirtyFlags & 0x282L) != 0) {
            // read android.text.TextUtils.isEmpty(DeviceInfoVM.applianceName) ? @string/hint_touch_edit : DeviceInfoVM.applianceName
            tvApplianceNameAndroidStringHintTouchEditDeviceInfoVMApplianceName = ((deviceInfoVMApplianceNameEmpty) ? (this.tvApplianceName.getResources().getString(com.branoro.ai.toshiba.R.string.hint_touch_edit)) : (DeviceInfoVMApplianceName));
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // read android.text.TextUtils.isEmpty(DeviceInfoVM.place) ? @string/hint_touch_edit : DeviceInfoVM.place
            tvAreaAndroidStringHintTouchEditDeviceInfoVMPlace = ((deviceInfoVMPlaceEmpty) ? (this.tvArea.getResources().getString(com.branoro.ai.toshiba.R.string.hint_touch_edit)) : (DeviceInfoVMPlace));
        }
        // Listeners are attached only on a full rebind, which invalidateAll and so the constructor
        // set; data changes leave them in place. Source ids: btnShared 7 (onActionClick),
        // mboundView5 1 and mboundView7 3 (both onNeedScan), mboundView6 2 (onHandleInput),
        // tvQrLable 4 (onScanInfo), tvApplianceName 5 (onEditApplianceName), tvArea 6
        // (onEditPlace).
        if ((dirtyFlags & 0x200L) != 0) {
            this.btnShared.setOnClickListener(mCallback129);
            this.mboundView5.setOnClickListener(mCallback123);
            this.mboundView6.setOnClickListener(mCallback124);
            this.mboundView7.setOnClickListener(mCallback125);
            this.tvApplianceName.setOnClickListener(mCallback127);
            this.tvArea.setOnClickListener(mCallback128);
            this.tvQrLable.setOnClickListener(mCallback126);
        }
        // Each write is gated by the same mask that computed its value, so a view is touched only
        // when its value was recomputed in this pass.
        if ((dirtyFlags & 0x212L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddDate, DeviceInfoVMCreateTime);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplianceName, tvApplianceNameAndroidStringHintTouchEditDeviceInfoVMApplianceName);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, tvAreaAndroidStringHintTouchEditDeviceInfoVMPlace);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, DeviceInfoVMModelNumber);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductNo, DeviceInfoVMProductModel);
        }
        if ((dirtyFlags & 0x20aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, DeviceInfoVMCategory);
        }
        // The toolbar binding is flushed on every pass, whatever bits were set, after this
        // binding's own views.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity act = mAct;



        // With no activity set, the click is dropped silently in every case below.
        actJavaLangObjectNull = (act) != (null);
        // Source ids come from the listener constructors; ids 1 and 3 both call onNeedScan, so
        // mboundView5 and mboundView7 act the same.
        switch(sourceId) {
            case 7: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onActionClick();
                }
                break;
            }
            case 1: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onNeedScan();
                }
                break;
            }
            case 2: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onHandleInput();
                }
                break;
            }
            case 3: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onNeedScan();
                }
                break;
            }
            case 4: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onScanInfo();
                }
                break;
            }
            case 5: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onEditApplianceName();
                }
                break;
            }
            case 6: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onEditPlace();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): deviceInfoVM
        flag 2 (0x4L): act
        flag 3 (0x8L): deviceInfoVM.category
        flag 4 (0x10L): deviceInfoVM.createTime
        flag 5 (0x20L): deviceInfoVM.modelNumber
        flag 6 (0x40L): deviceInfoVM.productModel
        flag 7 (0x80L): deviceInfoVM.applianceName
        flag 8 (0x100L): deviceInfoVM.place
        flag 9 (0x200L): null
        flag 10 (0x400L): android.text.TextUtils.isEmpty(deviceInfoVM.applianceName) is false
        flag 11 (0x800L): android.text.TextUtils.isEmpty(deviceInfoVM.applianceName) is true
        flag 12 (0x1000L): android.text.TextUtils.isEmpty(deviceInfoVM.place) is false
        flag 13 (0x2000L): android.text.TextUtils.isEmpty(deviceInfoVM.place) is true
    flag mapping end*/
}
