/*
 * Maps the menu layout's fifteen id-bearing views into slots 1 to 15 of a sixteen-slot array, with
 * the ScrollView root in slot 0, and passes them to the parent constructor. It declares one
 * observed field, the view model at local id 0. onFieldChange routes changes on that field to
 * onChangeDeviceInfoVM, which sets bit 0x1 only when the field id is 0. The bind pass just clears
 * the flags, so no view is updated from the model.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class LayoutMianMenuBindingImpl extends LayoutMianMenuBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings is given null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu_account, 1);
        sViewsWithIds.put(R.id.menu_settingeditor, 2);
        sViewsWithIds.put(R.id.iv_settingeditor, 3);
        sViewsWithIds.put(R.id.tv_settingeditor, 4);
        sViewsWithIds.put(R.id.menu_atotalof, 5);
        sViewsWithIds.put(R.id.ivmenu_atotalof, 6);
        sViewsWithIds.put(R.id.tvmenu_atotalof, 7);
        sViewsWithIds.put(R.id.menu_relink, 8);
        sViewsWithIds.put(R.id.tvmenu_relink, 9);
        sViewsWithIds.put(R.id.menu_info, 10);
        sViewsWithIds.put(R.id.img_notify, 11);
        sViewsWithIds.put(R.id.menu_setting, 12);
        sViewsWithIds.put(R.id.ll_menu_demo_app, 13);
        sViewsWithIds.put(R.id.ll_menu_upgrade, 14);
        // Slot numbers follow this listing order, and the constructor reads each field from its
        // slot; for example, imgNotify comes from 11 and menuAccount from 1.
        sViewsWithIds.put(R.id.img_upgrade_icon, 15);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public LayoutMianMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutMianMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, which is separate from the view-model bit 0x1; executeBindings
                // tests neither bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id for DeviceInfoVM; any other id returns false.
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
        // Stores the model so getDeviceInfoVM can return it.
        this.mDeviceInfoVM = DeviceInfoVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast assumes local field 0 always holds the DeviceInfoVM.
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        // field id 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that the change dirtied this binding, which
            // then requests a rebind.
            return true;
        }
        // Property ids other than 0 return false, so they trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, and the constructor's invalidateAll then replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
