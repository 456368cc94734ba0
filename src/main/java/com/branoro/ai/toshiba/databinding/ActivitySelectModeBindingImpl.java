/*
 * Concrete binding for activity_select_mode. It finds the layout's views once through mapBindings,
 * attaches six click listeners on a full invalidation, and forwards lifecycle, invalidation and
 * rebinding to the nested toolbar binding. Pending work is kept as bits in mDirtyFlags under
 * synchronized(this); setters and toolbar changes set bits, and executeBindings takes and clears
 * them together. Each listener carries a source id, and _internalCallbackOnClick maps that id to
 * one SelectModeActivity method. It reads mAct at click time and ignores the click while mAct is
 * null.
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

public class ActivitySelectModeBindingImpl extends ActivitySelectModeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots. The root in slot 0 includes toolbar_common, whose binding lands in slot
        // 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {9},
            new int[] {R.layout.toolbar_common});
        // These views are located by id and fill slots 8 and 10 through 14. Slots 0 to 7 come from
        // view tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.next_icon_info, 8);
        sViewsWithIds.put(R.id.img_status, 10);
        sViewsWithIds.put(R.id.ll_illustrate_register_info, 11);
        sViewsWithIds.put(R.id.img_status_sub, 12);
        sViewsWithIds.put(R.id.ll_registered_appliances_sub, 13);
        sViewsWithIds.put(R.id.img_cover, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 is kept only so its tag can be cleared; it gets no listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 2 is a private click target whose clicks reach onIllustrateRegisterInfo.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Slot 4 is a private click target whose clicks reach onRelink.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 5 is a private click target whose clicks reach onRegisteredAppliancesSub.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    // listeners
    private final View.OnClickListener mCallback49;
    /**
     * The numbers in the field names do not match the source ids: mCallback47 to mCallback52 carry
     * ids 1 to 6, assigned in the constructor.
     */
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback51;

    public ActivitySelectModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 15-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySelectModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar is watched as field 0, so its changes arrive
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[9]
            );
        // Clears the tags of the tagged views now that the array is built.
        this.imgBtnAdd.setTag(null);
        this.imgBtnAddFamily.setTag(null);
        this.llQuestion.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Registers the toolbar as a child binding so its rebinds follow this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 3);
        // Creation order does not matter, since each listener's id is fixed: mCallback49 gets 3,
        // mCallback47 gets 1, mCallback48 gets 2, mCallback52 gets 6, mCallback50 gets 4 and
        // mCallback51 gets 5.
        mCallback47 = new OnClickListener(this, 1);
        mCallback48 = new OnClickListener(this, 2);
        mCallback52 = new OnClickListener(this, 6);
        mCallback50 = new OnClickListener(this, 4);
        mCallback51 = new OnClickListener(this, 5);
        // Sets bit 0x4, so the first executeBindings attaches all six listeners.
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
        // Variable id 2 is the act variable; any other id changes nothing and returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets the act bit 0x2. That bit alone does not re-attach listeners, because each
            // listener reads mAct when clicked.
            mDirtyFlags |= 0x2L;
        }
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
                        // Toolbar field 0 sets bit 0x1 and returns true, so a rebind is requested;
                        // other field ids return false.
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
            // Copies and clears the flags under the lock, so changes made during this pass are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity act = mAct;
        // This block runs only when the full-rebind bit is set. If setAct ran before the first
        // pass, the flags are 0x6, and 0x6 & 0x4 is nonzero; a later act-only change leaves 0x2,
        // and 0x2 & 0x4 = 0.
        if ((dirtyFlags & 0x4L) != 0) {
            // Ids wired here: imgBtnAdd gets 2, imgBtnAddFamily gets 6, llQuestion gets 5, slot 2
            // gets 1, slot 4 gets 3 and slot 5 gets 4.
            this.imgBtnAdd.setOnClickListener(mCallback48);
            this.imgBtnAddFamily.setOnClickListener(mCallback52);
            this.llQuestion.setOnClickListener(mCallback51);
            this.mboundView2.setOnClickListener(mCallback47);
            this.mboundView4.setOnClickListener(mCallback49);
            this.mboundView5.setOnClickListener(mCallback50);
        }
        // Runs the toolbar's pending bindings after this binding's own.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // For example, a tap on imgBtnAdd arrives as sourceId 2 from mCallback48 and calls
        // onBtnAdd. While act is null, every case ends without a call.
        switch(sourceId) {
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onIllustrateRegisterInfo();
                }
                break;
            }
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onBtnAdd();
                }
                break;
            }
            case 3: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onRelink();
                }
                break;
            }
            case 4: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onRegisteredAppliancesSub();
                }
                break;
            }
            case 5: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onQuestion();
                }
                break;
            }
            case 6: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onBtnFamily();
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
