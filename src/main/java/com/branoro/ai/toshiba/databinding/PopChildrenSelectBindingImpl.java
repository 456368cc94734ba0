/*
 * Builds the children-select popup binding. The constructor maps seven tagged views, creates six
 * click listeners with source ids 1 to 6 and schedules a rebind, and the first executeBindings
 * attaches those listeners. A click reads mAct at that moment and passes the clicked view and its
 * id to onItemClick. Two dirty bits are kept: 0x1 marks a change to act, and 0x2 marks the
 * listener wiring. Because listeners read act only when clicked, setting act never rewires the
 * views.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the children-select popup; all six menu items route their clicks to one callback
 * method, keyed by the source id given to each listener.
 */
public class PopChildrenSelectBindingImpl extends PopChildrenSelectBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all seven views are found through the binding tags the layout gives
        // them, and those tags are cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    /**
     * Each listener holds this binding and a source id; mCallback144 to mCallback149 carry ids 1
     * to 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    @Nullable
    private final android.view.View.OnClickListener mCallback146;
    @Nullable
    private final android.view.View.OnClickListener mCallback147;
    @Nullable
    private final android.view.View.OnClickListener mCallback148;
    @Nullable
    private final android.view.View.OnClickListener mCallback149;

    public PopChildrenSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PopChildrenSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are: 1 menuNotsetchirenstaus, 2 menuNoChild, 3 menuPreschool, 4
        // menuPrimarySchool, 5 menuPreschoolAndPrimarySchool, 6 menuCancel. The superclass
        // constructor lists them by field name, hence the order 6, 2, 1, 3, 5, 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuCancel.setTag(null);
        this.menuNoChild.setTag(null);
        this.menuNotsetchirenstaus.setTag(null);
        this.menuPreschool.setTag(null);
        this.menuPreschoolAndPrimarySchool.setTag(null);
        this.menuPrimarySchool.setTag(null);
        setRootTag(root);
        // listeners
        mCallback144 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // Source id n ends up on the view in slot n. For example, id 1 goes to
        // menuNotsetchirenstaus in slot 1, and id 6 goes to menuCancel in slot 6.
        mCallback145 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback146 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        mCallback147 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        mCallback148 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 5);
        mCallback149 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 6);
        // Runs after the listeners exist, so the rebind it schedules can attach them. The flags go
        // from all bits set to just 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set; act needs no bit, because nothing applied in
                // executeBindings depends on it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the same id that setAct passes to notifyPropertyChanged. A variable of another type
        // under this id fails the cast with a ClassCastException.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.view.CustomPopWindow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.view.CustomPopWindow Act) {
        // Stored before the flag and the notification, so callbacks fired by notifyPropertyChanged
        // already see the new value.
        this.mAct = Act;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll. A setAct right after construction
            // leaves 0x3, so the listener wiring still happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules a pass even though only bit 0x1 changed, so hasPendingBindings stays true
        // until that pass clears it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
        // After construction the flags are 0x2, so the six listeners are set. After a later setAct
        // the flags are 0x1, the test fails and the existing listeners stay.
        if ((dirtyFlags & 0x2L) != 0) {
            this.menuCancel.setOnClickListener(mCallback149);
            this.menuNoChild.setOnClickListener(mCallback145);
            this.menuNotsetchirenstaus.setOnClickListener(mCallback144);
            this.menuPreschool.setOnClickListener(mCallback146);
            this.menuPreschoolAndPrimarySchool.setOnClickListener(mCallback148);
            this.menuPrimarySchool.setOnClickListener(mCallback147);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The six cases run identical code, so the menu item is told apart by the view id handed
        // to onItemClick, not by sourceId. An id outside 1 to 6 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    // A null view is skipped, since its id could not be read.
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        // For example, a tap on menuCancel arrives here through sourceId 6 and
                        // reaches onItemClick with menuCancel's own view id.
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            // menuCancel is handled exactly like the other items; it has no separate path here.
            case 6: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
