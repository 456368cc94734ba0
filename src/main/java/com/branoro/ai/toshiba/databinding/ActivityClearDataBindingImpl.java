/*
 * Binds the clear-data layout to a ClearDataActivity so that tapping the logout button calls the
 * activity's clearData. mapBindings finds the views once and stores them in an indexed array, and
 * the constructor hands those slots to the parent class. The included toolbar binding and the
 * ViewStub-backed tip are chained in as children, so their pending work runs inside this binding's
 * pass. Changes are recorded as bits in mDirtyFlags under the object lock. executeBindings takes a
 * copy of those bits, clears them, and does only the work tied to the bits that were set.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivityClearDataBindingImpl extends ActivityClearDataBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has six slots; the include declared on the view at slot 1 puts
        // toolbar_common at slot 3, which the parent constructor receives as the toolbar binding.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {3},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // Views that have ids but no expressions still get fixed slots: the tip stub at 4 and the
        // email field at 5.
        sViewsWithIds.put(R.id.tip_success, 4);
        sViewsWithIds.put(R.id.edit_email, 5);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;

    public ActivityClearDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 6-element array using the slot numbers
        // set up in the static block; the private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityClearDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the ids onFieldChange handles: 0
        // for the toolbar and 1 for userInfo.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.EditText) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[3]
            );
        this.btnLogout.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The stub's later binding gets this as its parent, and the toolbar is registered as a
        // child, so both take part in this binding's rebinds and lifecycle.
        this.tipSuccess.setContainingBinding(this);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback77 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 is the only bit executeBindings tests
                // to attach the listener; the toolbar is invalidated separately.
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
        // Pending toolbar work counts as pending here, because executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 routes to setAct and id 43 to setUserInfo; any other id returns false, so a caller
        // can tell the variable does not belong to this layout.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity) variable);
        }
        else if (43 == variableId) {
            setUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Example: the flags are 0x8 after construction, and setAct makes them 0xC. The next
            // pass attaches the listener because 0x8 is set. A later setAct on its own gives 0x4,
            // which no branch reads, and that is enough because the click reads mAct at tap time.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id, 2, that setVariable maps to act, so observers of that property hear of
        // the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo) {
        this.mUserInfo = UserInfo;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when fieldId is 0, which makes the base class schedule a rebind;
        // unknown local ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) object, fieldId);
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
    private boolean onChangeUserInfo(com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo, int fieldId) {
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
        // The copy is taken and cleared inside the lock, so bits set while views update are kept
        // and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation sets 0x8, so the listener is attached after construction or
        // after invalidateAll, not on every pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnLogout.setOnClickListener(mCallback77);
        }
        executeBindingsOn(toolbar);
        // The stub's binding stays null until the stub inflates, so this step is skipped before
        // then.
        if (tipSuccess.getBinding() != null) {
            executeBindingsOn(tipSuccess.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // mAct was copied into a local just above, so a concurrent setAct cannot null it between
        // this check and the call. With no activity set, a tap does nothing, and sourceId is
        // ignored because only one listener exists.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.clearData();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): act
        flag 3 (0x8L): null
    flag mapping end*/
}
