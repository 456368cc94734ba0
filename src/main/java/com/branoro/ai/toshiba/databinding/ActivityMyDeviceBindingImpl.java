/*
 * Concrete binding for activity_my_device. Its static tables give mapBindings a 16-slot layout:
 * slot 0 is the DrawerLayout root, slot 1 the LinearLayout holding the toolbar_common include,
 * slot 2 that include's binding, and slots 3 to 15 the views found by id. The constructor casts
 * each slot to its view type and passes them to the base class. The dirty-bit methods then track
 * only the toolbar, because no expression here reads the activity.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branoro.ai.toshiba.R;

public class ActivityMyDeviceBindingImpl extends ActivityMyDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is one more than the highest slot, 15, and it matches the count given to mapBindings
        // in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {2},
            new int[] {R.layout.toolbar_common});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot that the constructor casts. For example, R.id.refresh_container
        // goes to slot 3, which becomes the refreshContainer argument.
        sViewsWithIds.put(R.id.refresh_container, 3);
        sViewsWithIds.put(R.id.tv_no_data, 4);
        sViewsWithIds.put(R.id.ll_data, 5);
        sViewsWithIds.put(R.id.title1, 6);
        sViewsWithIds.put(R.id.title1_sub, 7);
        sViewsWithIds.put(R.id.tv_empty_holder1, 8);
        sViewsWithIds.put(R.id.myDevices, 9);
        sViewsWithIds.put(R.id.myUnSharedDevices, 10);
        sViewsWithIds.put(R.id.title2, 11);
        sViewsWithIds.put(R.id.title2_sub, 12);
        sViewsWithIds.put(R.id.tv_empty_holder2, 13);
        sViewsWithIds.put(R.id.mySharedDevices, 14);
        // Slot 15 is read first in the constructor, because fromSharedDevices is the base class's
        // first view parameter.
        sViewsWithIds.put(R.id.fromSharedDevices, 15);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * -1L sets every bit, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMyDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order. For example, tvNoData
        // comes last but reads slot 4, from R.id.tv_no_data.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the toolbar's binding a child of this one, so its bindings run inside
        // executeBindings below.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full invalidation, separate from the toolbar's 0x1. The
                // toolbar is invalidated as well, so both rebind.
                mDirtyFlags = 0x4L;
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted and routed to setAct. The cast throws ClassCastException if the
        // object is not a MyDeviceActivity.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity Act) {
        // Stored without marking anything dirty, because no binding expression here reads it.
        this.mAct = Act;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so it can observe LiveData in its own expressions.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // fieldId 0 marks the toolbar dirty with 0x1 and returns true, so a rebind follows; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the included toolbar has work; this layout binds nothing itself.
        executeBindingsOn(toolbar);
    }
}
