/*
 * Binds the share-device screen to a DeviceInfoVM and a ShareDeviceActivity. It copies six device
 * strings into text views and sends the share button's click to the activity. Setters and
 * observable-field callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose bits are set.
 * The included toolbar binding is treated as a child: invalidation, pending checks, the lifecycle
 * owner and rebinding are all passed on to it.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Acts as the target of its own click listener: the OnClickListener it creates carries a source
 * id, and that id comes back through _internalCallbackOnClick.
 */
public class ActivityShareDeviceBindingImpl extends ActivityShareDeviceBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has 20 slots. Slot 0, the root, contains the toolbar_common include,
        // and the include's binding is placed in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {8},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views found by id fill slots 9 to 19. Slots 1 to 7 hold the views that have bound text
        // or a listener, and these are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_icon, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_type, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_add_date, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_model, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_product_no, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_appliance_name, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_area_layout, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_area, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.title_email_layout, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_title_email, 18);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_email, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor. It is attached to btnShared only when the full-refresh bit
     * 0x400 is set during executeBindings.
     */
    private final View.OnClickListener mCallback101;

    public ActivityShareDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills the 20-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityShareDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observation slots: slot 0 for the toolbar and slot 1 for the
        // DeviceInfoVM registered in setDeviceInfoVM. Each cast index must match the slot layout
        // defined by sIncludes and sViewsWithIds.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.btnShared.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.toolbar);
        this.tvAddDate.setTag(null);
        this.tvApplianceName.setTag(null);
        this.tvArea.setTag(null);
        this.tvModel.setTag(null);
        this.tvProductNo.setTag(null);
        this.tvType.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick receives when btnShared is clicked.
        mCallback101 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Must run after the views and the callback exist. The first executeBindings then attaches
        // the listener and fills every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-refresh bit, and every mask tested in executeBindings includes
                // it. Assigning instead of OR-ing discards any pending bits, which loses nothing
                // because 0x400 already selects every update.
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
        // A pending change in the included toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those passed to notifyPropertyChanged: 15 is the view model and 2 is the
        // activity. Id 1 goes to setView. An unknown id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (15 == variableId) {
            setDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) variable);
        }
        else if (1 == variableId) {
            setView((android.view.View) variable);
        }
        else if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfoVM(@Nullable com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM) {
        // Moves observation slot 1 from any previous view model to this one, with null meaning
        // nothing is observed. This is why onFieldChange receives localFieldId 1 for the view
        // model's changes.
        updateRegistration(1, DeviceInfoVM);
        this.mDeviceInfoVM = DeviceInfoVM;
        synchronized(this) {
            // Bit 0x2 is part of every text mask (0x412 to 0x602), so replacing the view model
            // rereads all six strings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from mView.
        this.mView = View;
    }
    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity Act) {
        // _internalCallbackOnClick reads mAct at click time, so a new activity applies from the
        // next click. Bit 0x8 is in none of executeBindings' masks, so the requested rebind
        // updates no view.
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
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observation slot: 0 for the toolbar and 1 for the view model. Any
        // other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeDeviceInfoVM((com.branoro.ai.toshiba.bean.vm.DeviceInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // Field id 0 means the whole object changed. Returning true makes the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoVM(com.branoro.ai.toshiba.bean.vm.DeviceInfoVM DeviceInfoVM, int fieldId) {
        // Each property has its own bit so that only its text view is refreshed. For example, a
        // change to place sets 0x200, which passes only the 0x602 test. A whole-object change
        // (0x2) hits every text mask.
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
        // Changes to any other property of the view model are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the same lock the setters use. A bit set after this
        // point therefore stays in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityDeviceInfoCreateTime = null;
        java.lang.String activityDeviceInfoApplianceName = null;
        com.branoro.ai.toshiba.bean.vm.DeviceInfoVM deviceInfoVM = mDeviceInfoVM;
        java.lang.String activityDeviceInfoPlace = null;
        java.lang.String activityDeviceInfoProductModel = null;
        java.lang.String activityDeviceInfoCategory = null;
        com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity act = mAct;
        java.lang.String activityDeviceInfoModelNumber = null;

        // 0x7f2 is the union of the six text masks. Getters are skipped when only the toolbar bit
        // (0x1) or the activity bit (0x8) is set.
        if ((dirtyFlags & 0x7f2L) != 0) {



                // With a null view model every string stays null, so any text view whose mask
                // matches is given null.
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
        // Only a full refresh attaches the listener. Because the listener object never changes,
        // later partial rebinds leave it alone.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btnShared.setOnClickListener(mCallback101);
        }
        // For example, after setDeviceInfoVM the flags hold 0x2, so 0x2 & 0x422 is nonzero and
        // tvAddDate receives the new createTime.
        if ((dirtyFlags & 0x422L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddDate, activityDeviceInfoCreateTime);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplianceName, activityDeviceInfoApplianceName);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, activityDeviceInfoPlace);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModel, activityDeviceInfoModelNumber);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductNo, activityDeviceInfoProductModel);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, activityDeviceInfoCategory);
        }
        // Runs the toolbar's pending bindings after this layout's own view updates.
        executeBindingsOn(toolbar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity act = mAct;
        boolean actJavaLangObjectNull = false;



        // If no activity is set when the click arrives, the click does nothing. sourceId is not
        // checked because btnShared is the only view using this listener.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onActionClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
