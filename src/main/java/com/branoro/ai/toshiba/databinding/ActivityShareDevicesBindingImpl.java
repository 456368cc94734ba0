/*
 * Binds the shared-devices screen. Six DeviceInfoVM strings fill the device summary text views,
 * and two clickable views call back into ShareDevicesActivity. Setters and observable callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * a lock and refreshes only the views whose masks match. The root is a DrawerLayout whose child
 * LinearLayout holds the included toolbar. The toolbar binding is invalidated, tied to the
 * lifecycle and rebound together with this one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityShareDevicesBindingImpl extends ActivityShareDevicesBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, is the parent of the toolbar_common include. The include's
        // binding goes to slot 10 of the 20-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1,
            new String[] {"toolbar_common"},
            new int[] {10},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Slots 11 to 19 are found by id. Slots 0 to 10 are the root, its container, the toolbar
        // and the views found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_type, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_add_date, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_model, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_product_no, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_name, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_area, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.share_content, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.recycler_shared_user_list, 18);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_no_data, 19);
    }
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Two listeners carry source ids 1 and 2 so that _internalCallbackOnClick can tell which view
     * was clicked.
     */
    private final View.OnClickListener mCallback120;
    private final View.OnClickListener mCallback121;

    public ActivityShareDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 20-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityShareDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observation slots 0 (toolbar) and 1 (view model). The cast indices must
        // agree with sIncludes and sViewsWithIds, or the wrong view is cast.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find the tagged views.
        this.btnShared.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the toolbar a child binding of this one.
        setContainedBinding(this.toolbar);
        this.tvAddDate.setTag(null);
        this.tvArea.setTag(null);
        this.tvModel.setTag(null);
        this.tvName.setTag(null);
        this.tvProductNo.setTag(null);
        this.tvType.setTag(null);
        this.tvUnSharedStatus.setTag(null);
        setRootTag(root);
        // executeBindings gives id 1 to tvUnSharedStatus and id 2 to btnShared. These ids must
        // match the cases in _internalCallbackOnClick.
        mCallback120 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback121 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Runs last so the first executeBindings finds both listeners ready and fills every text
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x400 appears in every mask in executeBindings. Overwriting
                // the flags loses nothing, since this bit already selects every update.
                mDirtyFlags = 0x400L;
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
        // A pending toolbar change counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the view model, 1 is the view and 2 is the activity, matching the
        // notifyPropertyChanged calls. Any other id returns false.
        if (15 == variableId) {
            setDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) variable);
        }
        else if (1 == variableId) {
            setView((android.view.View) variable);
        }
        else if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        // Moves observation slot 1 to the new view model, with null meaning none. Its property
        // changes then reach onFieldChange as localFieldId 1.
        updateRegistration(1, DeviceInfoVM);
        this.mDeviceInfoVM = DeviceInfoVM;
        synchronized(this) {
            // 0x2 is in every text mask, so a new view model rereads all six strings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Stored only: no dirty bit, no rebind, and executeBindings never reads mView.
        this.mView = View;
    }
    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity Act) {
        // Both click cases read mAct when the click happens. Bit 0x8 matches no mask, so this
        // rebind leaves the views unchanged.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included toolbar binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar and slot 1 the view model. Other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        // Field id 0 signals a whole-object change and sets 0x2. The named properties below each
        // set one bit. For example, an applianceName change sets 0x100, which passes only the
        // 0x502 test, so tvName alone is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) { // category
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 14) { // createTime
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 30) { // modelNumber
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 33) { // productModel
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) { // applianceName
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 32) { // place
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Other view-model properties are not shown by this layout, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under the lock. A bit set after this point survives for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityDeviceInfoCreateTime = null;
        java.lang.String activityDeviceInfoApplianceName = null;
        // Local copies give the whole pass one consistent view model and activity.
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        java.lang.String activityDeviceInfoPlace = null;
        java.lang.String activityDeviceInfoProductModel = null;
        java.lang.String activityDeviceInfoCategory = null;
        com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity act = mAct;
        java.lang.String activityDeviceInfoModelNumber = null;

        // 0x7f2 combines the six text masks. When only the toolbar (0x1) or activity (0x8) bits
        // are set, no getter is called.
        if ((dirtyFlags & 0x7f2L) != 0) {



                // A null view model leaves every string null, so each matching text view is given
                // null.
                if (deviceInfoVM != null) {
                    if ((dirtyFlags & 0x422L) != 0) {
                        // read deviceInfoVM.createTime
                        activityDeviceInfoCreateTime = deviceInfoVM.getCreateTime();
                    }
                    if ((dirtyFlags & 0x502L) != 0) {
                        // read deviceInfoVM.applianceName
                        activityDeviceInfoApplianceName = deviceInfoVM.getApplianceName();
                    }
                    if ((dirtyFlags & 0x602L) != 0) {
                        // read deviceInfoVM.place
                        activityDeviceInfoPlace = deviceInfoVM.getPlace();
                    }
                    if ((dirtyFlags & 0x482L) != 0) {
                        // read deviceInfoVM.productModel
                        activityDeviceInfoProductModel = deviceInfoVM.getProductModel();
                    }
                    if ((dirtyFlags & 0x412L) != 0) {
                        // read deviceInfoVM.category
                        activityDeviceInfoCategory = deviceInfoVM.getCategory();
                    }
                    if ((dirtyFlags & 0x442L) != 0) {
                        // read deviceInfoVM.modelNumber
                        activityDeviceInfoModelNumber = deviceInfoVM.getModelNumber();
                    }
                }
        }
        // Listeners are attached only on a full refresh. They never change, so partial rebinds
        // skip them.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btnShared.setOnClickListener(mCallback121);
            this.tvUnSharedStatus.setOnClickListener(mCallback120);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddDate, activityDeviceInfoCreateTime);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, activityDeviceInfoPlace);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, activityDeviceInfoModelNumber);
        }
        // In this layout the applianceName is shown in tvName.
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, activityDeviceInfoApplianceName);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductNo, activityDeviceInfoProductModel);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, activityDeviceInfoCategory);
        }
        // The toolbar's pending bindings run after this layout's own updates.
        executeBindingsOn(toolbar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity act = mAct;
        boolean actJavaLangObjectNull = false;



        // Source id 2 comes from btnShared and calls onActionClick. Id 1 comes from
        // tvUnSharedStatus and calls deleteSharedUser. Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // If no activity is set at click time, the click is dropped.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onActionClick();
                }
                break;
            }
            case 1: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.deleteSharedUser();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
