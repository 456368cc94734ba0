/*
 * Builds the concrete binding for layout_edit_device_ac_handle. The public constructor has
 * mapBindings fill eleven slots: slot 0 is the root ScrollView, and slots 1 to 10 follow the
 * layout order in sViewsWithIds. The private constructor reorders them into the superclass's
 * alphabetical parameter list. setDeviceInfoVM keeps the model in mDeviceInfoVM. The dirty flags
 * use 0x1 for a model change and 0x2 for a full refresh. executeBindings clears the flags without
 * writing to any view.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

public class LayoutEditDeviceAcHandleBindingImpl extends LayoutEditDeviceAcHandleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers follow screen order. For example, spinner1 is slot 6 and
        // tv_spinner1_hint is slot 7, and the casts below must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_title, 1);
        sViewsWithIds.put(R.id.choose_title_a, 2);
        sViewsWithIds.put(R.id.spinner, 3);
        sViewsWithIds.put(R.id.tv_spinner_hint, 4);
        sViewsWithIds.put(R.id.choose_title_b, 5);
        sViewsWithIds.put(R.id.spinner1, 6);
        sViewsWithIds.put(R.id.tv_spinner1_hint, 7);
        sViewsWithIds.put(R.id.choose_title_c, 8);
        sViewsWithIds.put(R.id.spinner2, 9);
        sViewsWithIds.put(R.id.tv_spinner2_hint, 10);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public LayoutEditDeviceAcHandleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutEditDeviceAcHandleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, matching the case 0 branch of onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (Spinner) bindings[3]
            , (Spinner) bindings[6]
            , (Spinner) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's layout tag, and setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which stays until executeBindings zeroes the
                // flags.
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
        // 15 is the id of the deviceInfoVM variable
        if (15 == variableId) {
            setDeviceInfoVM((DeviceInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceInfoVM(@Nullable DeviceInfoVM deviceInfoVM) {
        this.mDeviceInfoVM = deviceInfoVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one handled, so other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfoVM((DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(DeviceInfoVM deviceInfoVM, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class to schedule a rebind.
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
