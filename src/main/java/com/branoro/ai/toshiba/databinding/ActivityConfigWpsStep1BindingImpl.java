/*
 * Binds the WPS step-one screen layout to a WPSConfigStep1Activity. The constructor maps the
 * inflated views into a seven-slot array, hands four of them to the parent binding, keeps three
 * itself, and then forces a full invalidation. Setters and onFieldChange record each change as a
 * bit in mDirtyFlags and request a rebind. executeBindings later consumes those bits, attaches the
 * two click listeners on a full pass and forwards the work to the included toolbar binding. Clicks
 * come back through _internalCallbackOnClick, which reads the current activity at click time and
 * calls next or onUrl.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivityConfigWpsStep1BindingImpl extends ActivityConfigWpsStep1Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array for mapBindings has seven slots: 0 is the root, 1 to 3 are the button, a
        // LinearLayout and a TextView, 4 and 6 are views found by id, and 5 holds the
        // toolbar_common binding included inside the view at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_icon_info, 4);
        sViewsWithIds.put(R.id.tv_ble_label, 6);
    }
    // views
    @Nullable
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback131;
    private final android.view.View.OnClickListener mCallback130;
    /**
     * Bits are 0x1 for a toolbar change, 0x2 for a view model change, 0x4 for a new activity and
     * 0x8 for a full invalidation. The starting value of -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    public ActivityConfigWpsStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityConfigWpsStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching the two cases in onFieldChange.
        // Each slot cast must agree with the static tables, or the cast throws ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.view.View) bindings[4]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings relied on to place these views in the array.
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback131 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback130 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier partial bits are dropped; 0x8 alone makes
                // the next executeBindings attach the listeners again.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false, so the caller can tell the variable is not part of this
        // layout. An object of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity) variable);
        }
        else if (45 == variableId) {
            setViewModel((com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Right after construction the flags are 0x8, so setAct makes them 0xC, and
            // executeBindings sees 0x8 and attaches the listeners. A later setAct adds only 0x4,
            // and nothing is attached again, since clicks read mAct when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes on the same lifecycle as this
        // layout.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM) object, fieldId);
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
    private boolean onChangeViewModel(com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change made during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity act = mAct;
        // click listeners are attached only on a full invalidation
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnNext.setOnClickListener(mCallback130);
            this.mboundView3.setOnClickListener(mCallback131);
        }
        // Runs the toolbar's pending bindings after this layout's own work.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // Reading mAct once into a local keeps the null check and the call on the same object,
        // even if setAct runs meanwhile. Before any activity is set, clicks do nothing, and source
        // ids other than 1 and 2 are ignored.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            switch(sourceId) {
                case 1: {
                    act.next();
                    break;
                }
                case 2: {
                    act.onUrl();
                    break;
                }
            }
        }
    }
}
