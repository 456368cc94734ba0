/*
 * Concrete binding for activity_search_device. It finds the layout's views once through
 * mapBindings, wires two button clicks to the bound SearchDeviceActivity, and forwards lifecycle,
 * invalidation and rebinding to the nested toolbar binding. Pending work is kept as bits in
 * mDirtyFlags under synchronized(this). Setters and toolbar changes set bits and request a rebind,
 * and executeBindings takes and clears them in one step. The click listeners are created once in
 * the constructor and attached only on a full invalidation.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class ActivitySearchDeviceBindingImpl extends ActivitySearchDeviceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots, one per indexed view. The root in slot 0 includes toolbar_common, whose
        // binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {R.layout.toolbar_common});
        // These views are located by id and fill slots 4 and 6 through 12. Slots 0 to 3 come from
        // view tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.next_icon_info, 4);
        sViewsWithIds.put(R.id.tv_step_label, 6);
        sViewsWithIds.put(R.id.ll_search_device, 7);
        sViewsWithIds.put(R.id.tv_step_info, 8);
        sViewsWithIds.put(R.id.img_loading, 9);
        sViewsWithIds.put(R.id.ll_show_device, 10);
        sViewsWithIds.put(R.id.rv_device, 11);
        sViewsWithIds.put(R.id.ll_btn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 is kept only so its tag can be cleared; no listener or value is bound to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback65;
    /**
     * mCallback65 carries source id 1 and mCallback66 source id 2; _internalCallbackOnClick
     * switches on these ids.
     */
    private final View.OnClickListener mCallback66;

    public ActivitySearchDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 13-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySearchDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is watched as field 0, so its
        // changes arrive in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags once mapping is done, leaving each view's tag free for other uses.
        this.btnAction.setTag(null);
        this.btnHome.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar as a child binding so its rebinds follow this one.
        setContainedBinding(this.toolbar);
        // Links the root view back to this instance, so a later lookup of the binding for that
        // view finds it.
        setRootTag(root);
        // listeners
        mCallback65 = new OnClickListener(this, 1);
        mCallback66 = new OnClickListener(this, 2);
        // Sets bit 0x4, so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are replaced by the single
                // full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or the toolbar still has its
            // own.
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
        // Variable id 2 is the act variable. Any other id changes nothing and returns false, which
        // tells the caller it was not accepted.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets the act bit 0x2. That bit alone does not re-attach listeners, because the
            // listeners read mAct on each click.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property id 2, act, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar binding the same lifecycle owner as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Toolbar field 0 sets bit 0x1 and returns true, which makes the base
                        // class request a rebind. Other field ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes made during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity act = mAct;
        // Calling setAct before the first pass gives 0x4 | 0x2 = 0x6, and 0x6 & 0x4 is nonzero, so
        // the listeners are attached. A later setAct leaves only 0x2, and 0x2 & 0x4 = 0, so this
        // block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAction.setOnClickListener(mCallback65);
            this.btnHome.setOnClickListener(mCallback66);
        }
        // Runs the toolbar's pending bindings after this binding's own.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // sourceId 1 comes from btnAction and calls next; sourceId 2 comes from btnHome and calls
        // backHome. While act is null, the click is dropped.
        switch(sourceId) {
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.next();
                }
                break;
            }
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.backHome();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
