/*
 * Ties the inflated ApProcess3 screen to an ApProcess3Activity. The constructor maps the view tree
 * into a bindings array, passes the typed views to the superclass and creates one click callback.
 * setAct and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits under the lock and applies them. The included toolbar binding is
 * invalidated, checked, rebound and given the lifecycle owner along with this one, so the two stay
 * in step.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityApProcess3BindingImpl extends ActivityApProcess3Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the count passed to mapBindings. setIncludes records that the root, at
        // index 0, includes toolbar_common, whose binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {4},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views that have an id but no expression get fixed slots here so the constructor can pick
        // them out of the array; for example img_cover goes to slot 7 and becomes the ImageView
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_ble_error_title, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_ble_error_info, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_cover, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    public ActivityApProcess3BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityApProcess3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is the toolbar binding handled
        // in onFieldChange. The superclass arguments must follow its parameter order, not slot
        // order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Once a tagged view has been mapped, its tag is cleared.
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback61 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // This call comes after the listener field is assigned, so the first executeBindings has a
        // listener to attach. It also replaces the all-ones initial flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed. Setting 0x4 alone is enough because it is the
                // bit that triggers the one-time listener wiring.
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
        // A pending change in the included toolbar also counts, so waiting on this binding also
        // waits on the toolbar.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the act variable. Any other id returns false, which tells the caller the
        // variable was not taken.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 marks act as changed, but executeBindings only tests 0x4. The click path
            // still sees the new act because the callback reads mAct when the click happens.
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
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // Field id 0 is the toolbar's whole-object change. It sets bit 0x1, and returning true
        // tells the base class that a rebind is needed.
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
        // The flags are copied and zeroed together under the lock, so a change that arrives while
        // binding runs sets fresh bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity act = mAct;
        // Right after invalidateAll the flags are 0x4, so the listener is attached. After only
        // setAct they are 0x2, and this step is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnNext.setOnClickListener(mCallback61);
        }
        // Runs any pending toolbar bindings in the same pass.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act != null
        actJavaLangObjectNull = (act) != (null);
        // A click before setAct, or after act is set to null, does nothing.
        if (actJavaLangObjectNull) {


            act.onTryAge();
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
