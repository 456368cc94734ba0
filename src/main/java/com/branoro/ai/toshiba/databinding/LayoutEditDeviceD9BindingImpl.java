/*
 * Wires the scan button of layout_edit_device_d9 to a DeviceInfoVM and keeps pending work as bits
 * in mDirtyFlags. The constructor locates the views, makes one click callback and sets bit 0x2 so
 * the first executeBindings puts that callback on the button. setDeviceInfoVM and view model
 * change notifications set only bit 0x1, which executeBindings never checks, so every click reads
 * the view model current at that moment. Each access to mDirtyFlags inside a method holds the
 * binding's own lock.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class LayoutEditDeviceD9BindingImpl extends LayoutEditDeviceD9Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings fills; slot 0, the root ScrollView, and slot
     * 1, the scan button, are absent here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.has_handinput, 2);
        sViewsWithIds.put(R.id.textView10, 3);
        sViewsWithIds.put(R.id.tv_qr_subtips_1, 4);
        sViewsWithIds.put(R.id.img_icon, 5);
        sViewsWithIds.put(R.id.tv_qr_lable, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback122;

    /**
     * Locates all seven views, the root and six descendants, in one pass before the private
     * constructor casts them.
     */
    public LayoutEditDeviceD9BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutEditDeviceD9BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the lookup tags leaves view tags free for the app; setRootTag then records this
        // binding on the root view.
        this.imgScan.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback122 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending flags 0x1 turn into 0x2; losing 0x1 has no effect
     * because executeBindings tests only 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Also true for the all-ones start value the field has before the constructor calls
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 15 is handled; other ids return false. A value that isn't a DeviceInfoVM passed with
     * id 15 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        // Moves the change observer at local field 0 from the previous view model to the new one
        // before the field is set; null only removes the old registration.
        updateRegistration(0, DeviceInfoVM);
        this.mDeviceInfoVM = DeviceInfoVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the binding dirty; other properties return false, since
     * executeBindings reads none of them.
     */
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and resets the flags under the lock, so a change arriving mid-pass sets new bits and
     * triggers another pass. For example, flags 0x3 attach the listener, but 0x1 alone does
     * nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        if ((dirtyFlags & 0x2L) != 0) {
            this.imgScan.setOnClickListener(mCallback122);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deviceInfoVM
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        // deviceInfoVM != null
        boolean deviceInfoVMJavaLangObjectNull = false;



        // When no view model is set a click is ignored; otherwise the clicked view goes to
        // onNeedScan.
        deviceInfoVMJavaLangObjectNull = (deviceInfoVM) != (null);
        if (deviceInfoVMJavaLangObjectNull) {




            deviceInfoVM.onNeedScan(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfoVM
        flag 1 (0x2L): null
    flag mapping end*/
}
