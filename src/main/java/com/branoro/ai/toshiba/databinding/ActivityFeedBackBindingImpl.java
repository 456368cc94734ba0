/*
 * Implements the feedback screen binding: it locates the layout's views by index, embeds the
 * included toolbar binding, and turns clicks on imgNext into calls to the stored activity's
 * onSubmit. A single long of dirty bits, guarded by synchronizing on this, records what has
 * changed. Setters and invalidateAll raise bits and request a rebind, and executeBindings later
 * takes and clears them. The click listener is attached only on the initial pass and reads mAct
 * when a click arrives, so replacing the activity never needs the listener reattached.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in the view array: 0 is the root, 1 the button, 2 the toolbar included inside
        // view 0, and 3 to 5 the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {2},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.ll_content_length, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_content_length, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.et_content, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once with callback id 1; every click on imgNext comes back through
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback143;

    public ActivityFeedBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the six-slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFeedBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The button and root were located through their binding tags; clearing those tags leaves
        // them free once mapping is done.
        this.imgNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as local field 0, so changes in it arrive in onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback143 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone forces the listener setup, and the
                // toolbar is invalidated by its own call below.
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
        // A pending rebind inside the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 2 is the id of the "act" variable
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Raises bit 0x2 and requests a pass, although executeBindings does nothing for this
            // bit beyond refreshing the toolbar.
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
                // Local field 0 is the toolbar registered in the constructor; no other field id is
                // tracked.
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // Only a change reported for all properties sets bit 0x1, and returning true lets the base
        // class schedule a rebind; narrower property changes are ignored.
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
            // Snapshot and clear under the lock, so a bit that a setter raises on another thread
            // during binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity act = mAct;

        // Example: after construction the flags are 0x4, so 0x4 & 0x4 is nonzero and the listener
        // is set; a later setAct leaves 0x2, and 0x2 & 0x4 is 0, so the listener is not set again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imgNext.setOnClickListener(mCallback143);
        }
        // The toolbar is bound on every pass, whichever bits were set.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A click before setAct, or after setAct(null), does nothing; sourceId is not checked
        // because this binding creates only callback 1.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onSubmit();
        }
    }
    // 0x1L: toolbar, 0x2L: act, 0x4L: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
