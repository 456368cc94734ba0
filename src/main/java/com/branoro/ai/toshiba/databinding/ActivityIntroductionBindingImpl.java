/*
 * Binds the introduction screen's layout: it locates the views, nests a toolbar binding, and wires
 * three buttons to the bound IntroductionActivity. A dirty mask records what must be re-applied.
 * Setters and invalidateAll set bits in it and request a rebind; executeBindings later takes a
 * copy, zeroes the mask under the lock and acts on the copy. The listeners are installed only on
 * the invalidate-all bit, and each one routes through _internalCallbackOnClick with its own source
 * id. The activity is therefore read when a click happens, not when the listener is set.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class ActivityIntroductionBindingImpl extends ActivityIntroductionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // One layout is included: container view slot 1 holds toolbar_common, and its binding
        // lands in slot 5 of the 12-slot array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[]{"toolbar_common"},
            new int[]{5},
            new int[]{R.layout.toolbar_common});
        // Views found by resource id take slots 6 to 11; slots 0 to 4 are the root, the
        // LinearLayout and the three clickable views cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_all, 6);
        sViewsWithIds.put(R.id.v_line, 7);
        sViewsWithIds.put(R.id.vp_introduction_guide, 8);
        sViewsWithIds.put(R.id.ll_introduction_indicator, 9);
        sViewsWithIds.put(R.id.cl_bottom, 10);
        sViewsWithIds.put(R.id.line, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // isDirtyFlag
    private  long mDirtyFlags = -1L;

    public ActivityIntroductionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of 12 views or bindings indexed by
        // those slots; the private constructor then casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; local field 0 is the included toolbar
        // binding, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        // The tags are cleared once the views are mapped, and setRootTag then records this binding
        // on the root view.
        this.btnAgree.setTag(null);
        this.btnDisagree.setTag(null);
        this.btnIntroductionDismiss.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the included toolbar binding to this one as its parent binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Source ids 1, 2 and 3 select the branch in _internalCallbackOnClick, so mCallback1
        // dismisses, mCallback2 agrees and mCallback3 takes the negative path.
        mCallback2 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // Overwrites the field's initial -1L with 0x4, so the first executeBindings installs the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, drops any pending act or toolbar bits. 0x4 alone is enough
                // because executeBindings always rebinds the toolbar and never reads act for a
                // view.
                mDirtyFlags = 0x4L;
        }
        // The toolbar binding keeps its own mask, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in the toolbar counts too, so this returns true until both this binding
            // and the toolbar have settled.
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
        // Only variable id 2 (act) is accepted; any other id leaves the state untouched and
        // returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets the act bit and notifies observers of property 2. No view update tests this
            // bit, since each click branch reads mAct when the click happens.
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
        // Only field id 0 of the toolbar sets bit 0x1 and returns true; any other id returns false
        // and leaves the mask alone.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the mask is copied and cleared under the lock, a setter that runs during the
            // work below sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity act = mAct;

        // Example: right after construction the mask is 0x4, so the three listeners are set. A
        // later setAct leaves only 0x2, which skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAgree.setOnClickListener(mCallback2);
            this.btnDisagree.setOnClickListener(mCallback3);
            this.btnIntroductionDismiss.setOnClickListener(mCallback1);
        }
        // The toolbar is rebound on every pass whatever the mask holds; its own flags decide what
        // it changes.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Each branch reads mAct afresh and does nothing when it is null, so clicks before
            // setAct, or after act is set to null, are ignored.
            case 1: {
                com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onDismissClick();
                }
                break;
            }
            case 2: {
                com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onAgreeClick();
                }
                break;
            }
            case 3: {
                com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity act = mAct;
                boolean actNotNull = (act) != (null);
                if (actNotNull) {
                    act.onNegativeClick();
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
