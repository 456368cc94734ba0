/*
 * Connects layout_edit_device_ac to a DeviceInfoVM and routes two button clicks to it. The
 * constructor maps the tree into seven slots: slot 0 is the root ScrollView, slot 1 the scan
 * button and slot 2 a second button. It creates one listener for each button, tagged with source
 * ids 1 and 2. mDirtyFlags uses bit 0x1 for a model change and bit 0x2 for a full refresh, and
 * executeBindings attaches the listeners only when 0x2 is set. At click time
 * _internalCallbackOnClick reads the current model and calls onNeedScan or onHandleInput on it.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class LayoutEditDeviceAcBindingImpl extends LayoutEditDeviceAcBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are absent from this table. mapBindings fills them from the tags the
        // layout puts on views with binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.has_handinput, 3);
        sViewsWithIds.put(R.id.textView10, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.img_icon, 6);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final AppCompatButton mboundView2;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback20;

    public LayoutEditDeviceAcBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutEditDeviceAcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which setDeviceInfoVM fills through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[6]
            , (AppCompatButton) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the binding tags on the scan button, root and second button after mapping.
        this.imgScan.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit. The model bit is added separately by
                // setDeviceInfoVM or a model change.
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
        // Observes the model in slot 0, dropping any earlier registration. A later whole-object
        // change then reaches onFieldChange.
        updateRegistration(0, deviceInfoVM);
        this.mDeviceInfoVM = deviceInfoVM;
        synchronized(this) {
            // ORs in the model bit so that a pending 0x2 is kept. For example, a call right after
            // construction leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // 15 is the variable id also checked in setVariable. Observers of this binding learn that
        // the model changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot reports no change.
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
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read but not used, since no expression here depends on the model's fields.
        DeviceInfoVM deviceInfoVM = mDeviceInfoVM;

        // The listeners are installed only on a full refresh. A new model alone, with flags at
        // 0x1, gives 0x1 & 0x2 == 0 and leaves them in place. This works because each click reads
        // mDeviceInfoVM when it happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imgScan.setOnClickListener(mCallback20);
            this.mboundView2.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
                // deviceInfoVM != null
                boolean deviceInfoVMJavaLangObjectNull = false;



                deviceInfoVMJavaLangObjectNull = (deviceInfoVM) != (null);
                // With no model set, the click is ignored.
                if (deviceInfoVMJavaLangObjectNull) {




                    // Fired by mboundView2. No view is passed.
                    deviceInfoVM.onHandleInput();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
                // deviceInfoVM != null
                boolean deviceInfoVMJavaLangObjectNull = false;



                deviceInfoVMJavaLangObjectNull = (deviceInfoVM) != (null);
                if (deviceInfoVMJavaLangObjectNull) {




                    // Fired by imgScan, and the clicked view is handed to the model.
                    deviceInfoVM.onNeedScan(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
