/*
 * Ties the appliances confirmation screen to an AppliancesConfirmationActivity through three click
 * callbacks. mapBindings fills eight slots: the tagged views become private fields, and the
 * id-only views and toolbar go to the superclass. setAct and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, attaches the
 * listeners on a full invalidation and rebinds the toolbar. Each click enters
 * _internalCallbackOnClick with its callback id, which picks the activity method.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityAppliancesConfirmationBindingImpl extends ActivityAppliancesConfirmationBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root, 1 to 4 are the tagged views, 5 is next_icon_info, 6 is the
        // toolbar include and 7 is tv_label_1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {6},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_label_1, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;

    public ActivityAppliancesConfirmationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAppliancesConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one observed local field, the toolbar, followed by the three public views in the
        // superclass's parameter order.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // These tagged views stay private because they are only given listeners. Their tags are
        // cleared after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback58 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Ids 1 to 3 tell the callbacks apart: 1 belongs to the TextView and 2 and 3 to the two
        // buttons. They come back as sourceId on a click.
        mCallback59 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // Runs after all three callbacks exist, so the first bind attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so a full invalidation always leaves just 0x4,
                // the listener-wiring bit.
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
        // Only id 2, act, is accepted; any other id returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets the act bit, but listeners read mAct when a click happens, so the new value
            // takes effect without reattaching anything.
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
        // The toolbar, local field 0, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        // A whole-toolbar change sets bit 0x1, and returning true makes the base class schedule a
        // rebind.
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
        // The flags are copied and zeroed atomically, so bits set during the bind wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity act = mAct;
        // Only a full invalidation, bit 0x4, attaches the three listeners. Toolbar or act changes
        // alone skip this step.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback58);
            this.mboundView3.setOnClickListener(mCallback59);
            this.mboundView4.setOnClickListener(mCallback60);
        }
        // Executes the toolbar's pending bindings in this same pass.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the callback was created, 1 to 3.
        final int callbackArg_0Int = sourceId;
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // For example, a tap on mboundView3 arrives with sourceId 2 and calls onBtnFamily. An id
        // outside 1 to 3 matches no case and nothing is called.
        switch(callbackArg_0Int) {
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // Each branch checks for null on its own, so a tap before setAct is ignored.
                if (actJavaLangObjectNull) {


                    act.onUrl();
                }
                break;
            }
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onBtnFamily();
                }
                break;
            }
            case 3: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onBtnSharedFamily();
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
