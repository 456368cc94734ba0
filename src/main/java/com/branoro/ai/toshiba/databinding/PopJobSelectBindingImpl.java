/*
 * Connects the pop_job_select layout's root LinearLayout and seven menu TextViews to the
 * CustomPopWindow in mAct, so that a tap on any menu calls that window's onItemClick. The
 * constructor maps the views, builds one OnClickListener per view and calls invalidateAll, and the
 * first executeBindings pass then attaches those listeners. setAct only stores the window and
 * flags a rebind, and the click callback reads mAct anew at each click. mDirtyFlags carries
 * pending work from invalidateAll and setAct to executeBindings, always under the binding's own
 * lock.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.generated.callback.OnClickListener;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;

public class PopJobSelectBindingImpl extends PopJobSelectBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no views known only by id, both tables handed to mapBindings
     * are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * As with mCallback27 above, the number in each listener's name differs from the source id it
     * is built with: mCallback24 carries id 1 and mCallback30 carries id 7.
     */
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopJobSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 8 slots: slot 0 holds the root LinearLayout and slots 1 to 7 hold
        // the menu TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopJobSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following PopJobSelectBinding's parameter order, the slots give menuCancel 7,
        // menuFullTimeJob 2, menuNotsetjob 1, menuOtherJob 6, menuPartTimeJob 3, menuStudent 5 and
        // menuUndetermined 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared once mapBindings has used them to find each view, and setRootTag
        // records this binding on the root so that a later bind on it returns the same object.
        this.menuCancel.setTag(null);
        this.menuFullTimeJob.setTag(null);
        this.menuNotsetjob.setTag(null);
        this.menuOtherJob.setTag(null);
        this.menuPartTimeJob.setTag(null);
        this.menuStudent.setTag(null);
        this.menuUndetermined.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 4);
        mCallback28 = new OnClickListener(this, 5);
        mCallback25 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 1);
        mCallback29 = new OnClickListener(this, 6);
        mCallback30 = new OnClickListener(this, 7);
        // This overwrites the all-ones starting value of the flags with 0x2, the bit that makes
        // executeBindings attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards a pending 0x1, which executeBindings never tests, so no work
                // is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit, 0x1 from setAct alone included, although that
            // bit leads to no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one routed, to setAct, and other ids return false; a
        // non-CustomPopWindow value fails at the cast with ClassCastException.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.view.CustomPopWindow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable CustomPopWindow Act) {
        this.mAct = Act;
        synchronized(this) {
            // Sets bit 0x1, notifies observers of property 2 and schedules a rebind; clicks pick
            // up the new window without waiting for that rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, because the constructor passed a count of 0, so this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock keeps a concurrent setAct bit for the
        // next pass. Example: construction gives 0x2, setAct makes it 0x3, this pass sees 0x3 &
        // 0x2 nonzero and attaches the listeners; a later setAct leaves 0x1, and 0x1 & 0x2 is 0,
        // so the views are left alone.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomPopWindow act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the listener whose source id equals its mapBindings slot: menuCancel
            // at slot 7 takes mCallback30 with id 7, and menuNotsetjob at slot 1 takes mCallback24
            // with id 1.
            this.menuCancel.setOnClickListener(mCallback30);
            this.menuFullTimeJob.setOnClickListener(mCallback25);
            this.menuNotsetjob.setOnClickListener(mCallback24);
            this.menuOtherJob.setOnClickListener(mCallback29);
            this.menuPartTimeJob.setOnClickListener(mCallback26);
            this.menuStudent.setOnClickListener(mCallback28);
            this.menuUndetermined.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;



        // All seven cases are identical: when mAct is non-null at click time and the view is
        // non-null, the view and its view id go to onItemClick, and otherwise the click is
        // ignored, so the window tells options apart by view id, not by source id.
        switch(sourceId) {
            case 4: {
                // Act != null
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
                // Act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 2: {
                // Act != null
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
                // Act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 1: {
                // Act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 6: {
                // Act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    if(callbackArg_0 != null){
                        int id = callbackArg_0.getId();
                        act.onItemClick(callbackArg_0, id);
                    }
                }
                break;
            }
            case 7: {
                // Act != null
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
}

/* flag mapping
    flag 0 (0x1L): act
    flag 1 (0x2L): null
flag mapping end*/
