/*
 * Builds the first AP step's binding from an 8-slot view array, creates three click callbacks
 * tagged 1, 2 and 3, and attaches them on a full rebind. A click returns through
 * _internalCallbackOnClick with its tag, which reads mAct at that moment and calls the matching
 * activity method, so clicks before setAct or after act is set to null do nothing. mDirtyFlags
 * keeps toolbar, act and full-invalidate bits under this object's lock, set by setAct, toolbar
 * changes and invalidateAll and cleared by executeBindings.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Attaches the guide link to onUrl(), the Wi-Fi settings button to onWiFiSetting() and btnNext to
 * onNotFindAir(), and forwards lifecycle and rebinds to the included toolbar.
 */
public class ActivityApProcess1BindingImpl extends ActivityApProcess1Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 8 covers slots 0 to 7; the include at root slot 0 places the toolbar_common
        // binding in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Slots 1, 2 and 3 have no id entry: they are the three clickable views, located by
        // mapBindings through the layout's tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_appliance_type, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_cover, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityApProcess1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must match the sIncludes capacity and cover the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityApProcess1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes btnNext; slots 1 and 2 stay private here as mboundView1 and mboundView2.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.btnNext.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback151 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Each callback carries its source id, which _internalCallbackOnClick switches on: 1 for
        // mboundView1, 2 for mboundView2, 3 for btnNext.
        mCallback152 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback153 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // Called after the callbacks exist so the first bind attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, the only bit executeBindings checks before
                // attaching listeners.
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
        // Any id other than act returns false without changing state.
        if (com.branoro.smart.lib.ui.BR.act == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Needs no listener change: the attached callbacks read mAct at click time, so the new
            // activity takes effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.branoro.smart.lib.ui.BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only the catch-all _all change dirties bit 0x1; other toolbar field changes return
        // false.
        if (fieldId == com.branoro.smart.lib.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes made during the bind for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached once, on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback151);
            this.mboundView2.setOnClickListener(mCallback152);
            this.btnNext.setOnClickListener(mCallback153);
        }
        // The toolbar's own pending bindings run after this layout's listeners are set.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id other than 1, 2 or 3 falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // Copied once so the null check and the call see the same activity even if setAct
                // runs meanwhile.
                com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity act = mAct;
                if ((act) != (null)) {
                    act.onUrl();
                }
                break;
            }
            case 2: {
                com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity act = mAct;
                if ((act) != (null)) {
                    act.onWiFiSetting();
                }
                break;
            }
            case 3: {
                com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity act = mAct;
                if ((act) != (null)) {
                    act.onNotFindAir();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
