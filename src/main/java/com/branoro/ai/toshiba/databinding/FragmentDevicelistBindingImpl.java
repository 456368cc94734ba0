/*
 * Binds the device list layout, which has five included layouts nested inside, to a
 * DeviceListFragment held in mAct. The constructor builds seventeen binding slots from the include
 * and id tables, passes them to the base binding, links each included binding as contained,
 * creates one click forwarder for ivAdd and calls invalidateAll. Invalidation, pending-binding
 * checks, the lifecycle owner and execution are all passed on to the five included bindings after
 * this binding handles its own part. A click on ivAdd reads mAct at that moment and calls onAdd.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class FragmentDevicelistBindingImpl extends FragmentDevicelistBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots cover indices 0 to 16. Slots 0 to 7 come from tags and includes, and
        // slots 8 to 16 come from the view id table below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The root view in slot 0 includes item_title, which lands in slot 3 and becomes toolbar.
        sIncludes.setIncludes(0, 
            new String[] {"item_title"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.item_title});
        // The LinearLayout in slot 1 includes four layouts into slots 4 to 7. The constructor
        // turns slot 4 into convenient and slots 5, 6 and 7 into pickupTheBest, pickupRecipes and
        // pickupNews, so the slot order decides which field gets which include.
        sIncludes.setIncludes(1, 
            new String[] {"item_device_list_convenient", "item_device_list_pickup_recipes", "item_device_list_pickup_recipes", "item_device_list_pickup_recipes"},
            new int[] {4, 5, 6, 7},
            new int[] {com.branoro.ai.toshiba.R.layout.item_device_list_convenient,
                com.branoro.ai.toshiba.R.layout.item_device_list_pickup_recipes,
                com.branoro.ai.toshiba.R.layout.item_device_list_pickup_recipes,
                com.branoro.ai.toshiba.R.layout.item_device_list_pickup_recipes});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lst_container, 8);
        sViewsWithIds.put(R.id.tv_notice_info, 9);
        sViewsWithIds.put(R.id.rl_controller_info, 10);
        sViewsWithIds.put(R.id.v_line, 11);
        sViewsWithIds.put(R.id.tv_controller_info, 12);
        sViewsWithIds.put(R.id.tv_upgrade_num, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.img_no_data, 15);
        sViewsWithIds.put(R.id.recycler_devicelist, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback13;

    public FragmentDevicelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDevicelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five localFieldId cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.branoro.ai.toshiba.databinding.ItemDeviceListConvenientBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (com.branoro.ai.toshiba.util.NoClickingSwipeRefreshLayout) bindings[8]
            , (com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) bindings[7]
            , (com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) bindings[6]
            , (com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.branoro.ai.toshiba.databinding.ItemTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[11]
            );
        // Each included binding is linked to this one as its container.
        setContainedBinding(this.convenient);
        this.devicelistContainer.setTag(null);
        this.ivAdd.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.pickupNews);
        setContainedBinding(this.pickupRecipes);
        setContainedBinding(this.pickupTheBest);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback13 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only this binding's listener flag 0x40. Each included binding is
                // invalidated through its own invalidateAll before the single requestRebind.
                mDirtyFlags = 0x40L;
        }
        toolbar.invalidateAll();
        convenient.invalidateAll();
        pickupTheBest.invalidateAll();
        pickupRecipes.invalidateAll();
        pickupNews.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's flags first, then each included binding in turn. The first one
            // with pending work returns true, and false requires all six to be clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (convenient.hasPendingBindings()) {
            return true;
        }
        if (pickupTheBest.hasPendingBindings()) {
            return true;
        }
        if (pickupRecipes.hasPendingBindings()) {
            return true;
        }
        if (pickupNews.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "act" variable
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment Act) {
        this.mAct = Act;
        synchronized(this) {
            // Flag 0x20 marks act, but executeBindings only tests 0x40. The ivAdd listener reads
            // mAct when clicked, so a new fragment is used from the next click without rebinding.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each included binding, so they all share the owner given to
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        convenient.setLifecycleOwner(lifecycleOwner);
        pickupTheBest.setLifecycleOwner(lifecycleOwner);
        pickupRecipes.setLifecycleOwner(lifecycleOwner);
        pickupNews.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the included binding that reported the change, and each handler sets
        // that binding's flag: 0 gives 0x1, 1 gives 0x2, 2 gives 0x4, 3 gives 0x8 and 4 gives
        // 0x10. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeConvenient((com.branoro.ai.toshiba.databinding.ItemDeviceListConvenientBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ItemTitleBinding) object, fieldId);
            case 2 :
                return onChangePickupNews((com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) object, fieldId);
            case 3 :
                return onChangePickupTheBest((com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) object, fieldId);
            case 4 :
                return onChangePickupRecipes((com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means any property of the included binding changed
    private boolean onChangeConvenient(com.branoro.ai.toshiba.databinding.ItemDeviceListConvenientBinding ConvenientObj, int fieldId) {
        // Only field id 0 dirties this binding and returns true; any other id returns false and
        // leaves the flags unchanged. The four handlers below work the same way.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ItemTitleBinding ToolbarObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickupNews(com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding PickupNewsObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickupTheBest(com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding PickupTheBestObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickupRecipes(com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBinding PickupRecipesObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits that a setter sets during this
        // pass stay for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment act = mAct;
        // For example, right after construction the snapshot is 0x40, so the listener is attached.
        // A later pass with only 0x20 or 0x1 set skips this step.
        if ((dirtyFlags & 0x40L) != 0) {
            this.ivAdd.setOnClickListener(mCallback13);
        }
        // The included bindings run their pending bindings after this binding's own work.
        executeBindingsOn(toolbar);
        executeBindingsOn(convenient);
        executeBindingsOn(pickupTheBest);
        executeBindingsOn(pickupRecipes);
        executeBindingsOn(pickupNews);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment act = mAct;


        // act != null
        actJavaLangObjectNull = (act) != (null);
        // If mAct is null, the click does nothing.
        if (actJavaLangObjectNull) {



            act.onAdd();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): convenient
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): pickupNews
        flag 3 (0x8L): pickupTheBest
        flag 4 (0x10L): pickupRecipes
        flag 5 (0x20L): act
        flag 6 (0x40L): null
    flag mapping end*/
}
