/*
 * Binds the demo device list layout to a DemoDeviceListFragment held in mAct and sends two clicks
 * to it. The constructor finds nine view slots through mapBindings, passes the named ones to the
 * base binding, creates two click forwarders and marks the binding dirty. executeBindings attaches
 * those forwarders once. _internalCallbackOnClick reads mAct at click time and calls onUrl or
 * onExitClick. Setters and the rebind pass share only mDirtyFlags, and every access to it is
 * guarded by synchronized(this).
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class FragmentDemodevicelistBindingImpl extends FragmentDemodevicelistBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots 3 to 8 of the bindings array. Slots 0 to 2 are found by
        // their binding tags, so the array size passed to mapBindings is 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 3);
        sViewsWithIds.put(R.id.tv_sub_label, 4);
        sViewsWithIds.put(R.id.recycler_devicelist, 5);
        sViewsWithIds.put(R.id.tv_label1, 6);
        sViewsWithIds.put(R.id.tv_sub_label1, 7);
        sViewsWithIds.put(R.id.rv_convenient, 8);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback102;
    private final android.view.View.OnClickListener mCallback103;

    public FragmentDemodevicelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDemodevicelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings read to locate these views.
        this.btnExit.setTag(null);
        this.lstContainer.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback103 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with only the listener flag 0x2 and schedules a
        // rebind, so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2 is the id of the "act" variable
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment Act) {
        this.mAct = Act;
        synchronized(this) {
            // Flag 0x1 marks act dirty, but executeBindings only acts on 0x2. The listeners need
            // no rebinding because they read mAct when clicked, so a new fragment takes effect at
            // the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next rebind instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment act = mAct;
        // Only invalidateAll sets 0x2. For example, after setAct alone the snapshot is 0x1, 0x1 &
        // 0x2 is 0, and the listeners already attached stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnExit.setOnClickListener(mCallback103);
            this.mboundView1.setOnClickListener(mCallback102);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment act = mAct;



        // If mAct is null, either click does nothing.
        switch(sourceId) {
            case 1: {
                // act
                actJavaLangObjectNull = (act) != (null);
                // act != null
                if (actJavaLangObjectNull) {


                    act.onUrl();
                }
                break;
            }
            case 2: {
                // act
                actJavaLangObjectNull = (act) != (null);
                // act != null
                if (actJavaLangObjectNull) {


                    act.onExitClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
