/*
 * Binds the WPS guide layout to a ConfigWpsGuideActivity, so its two buttons call onSimpleLinks
 * and onManualLinks. mapBindings finds the views once and stores them in a six-slot array. The
 * included toolbar is chained in as a child binding whose pending work runs in this binding's
 * pass. The buttons are kept privately by slot, because the parent class has no fields for them.
 * Dirty bits are set under the object lock, and executeBindings takes and clears them, attaching
 * the listeners only after a full invalidation. Clicks read mAct when they happen.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivityConfigWpsGuideBindingImpl extends ActivityConfigWpsGuideBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots; the root at slot 0 includes toolbar_common, which is placed at slot 5.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sIncludes = includes;
        sViewsWithIds = new android.util.SparseIntArray();
        // The info icon has an id but no expression, so it sits at slot 4 and reaches the parent
        // as nextIconInfo.
        sViewsWithIds.put(R.id.next_icon_info, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityConfigWpsGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityConfigWpsGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the toolbar at id 0; the buttons at slots 2 and 3 are
        // not passed up and are held below instead.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // These buttons are reachable only through these private fields, because the parent class
        // has no fields for them.
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback5 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings tests, so a full invalidation sets just
                // that bit; the toolbar is invalidated on its own.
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
        // Toolbar work runs inside executeBindings, so it counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is recognised; any other id returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Example: after construction the flags are 0x4, and setAct makes them 0x6. The next
            // pass sees 0x4 and attaches both listeners, while a later setAct on its own gives 0x2
            // and leaves the listeners in place.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar needs the same owner to observe lifecycle-aware data.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar, at local id 0, is the only field handled; true is returned only for fieldId
        // 0, which makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes made during the update set
        // fresh bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
        }
        // Runs the toolbar's pending bindings after this binding's own work.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases are matched by source id, not by order. Each case copies mAct into a local before
        // checking it, so a concurrent setAct cannot null it mid-call; with no activity set, a tap
        // does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onManualLinks();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSimpleLinks();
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
