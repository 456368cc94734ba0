/*
 * Implements the activity_about binding. mapBindings locates nine views by index, and the
 * constructor hands them to the base class. Two click listeners are attached on versionInfo and
 * versionInfo1 that forward to the current act's onClick and onClickCym. mDirtyFlags, guarded by
 * synchronized(this), records what needs rebinding: invalidateAll and setAct set bits, and
 * executeBindings consumes them. Invalidation, pending-binding checks, the lifecycle owner and
 * binding execution are all also forwarded to the included toolbar binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    static {
        // Nine binding slots: 0 is the root, 1 and 2 are the two version-info views located by
        // tag, 3 is the included toolbar_common layout, and 4 to 8 are the views mapped by id
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.version_info_layout, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.textView5, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.textView8, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.textView9, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.license_mod01, 8);
    }

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the toolbar is local field 0, which
        // onFieldChange routes to onChangeToolbar.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapping, leaving the tag free for
        // other use.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a contained binding so its changes reach onFieldChange and it
        // is rebound with this one.
        setContainedBinding(this.toolbar);
        this.versionInfo.setTag(null);
        this.versionInfo1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback35 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x4, so the first executeBindings attaches the two click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: only the 0x4 bit is set, and that is the bit that
                // gates listener setup.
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
        // Pending work in the toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "act" variable
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.about.AboutActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.about.AboutActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings does not branch on 0x2. The listeners read mAct when a click
            // happens, so a new act takes effect without reattaching anything.
            mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0x1 only marks that the toolbar changed; returning true tells the
                    // framework the change was handled and a rebind is needed.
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
            // The flags are copied and cleared under the lock, so any change that arrives during
            // binding sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.about.AboutActivity act = mAct;
        if ((dirtyFlags & 0x4L) != 0) {
            this.versionInfo.setOnClickListener(mCallback34);
            this.versionInfo1.setOnClickListener(mCallback35);
        }
        // Runs the toolbar's pending bindings on every pass, whatever flags were set here.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.activity.about.AboutActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.activity.about.AboutActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onClickCym();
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
        flag 2 (0x4L): null
    flag mapping end*/
}
