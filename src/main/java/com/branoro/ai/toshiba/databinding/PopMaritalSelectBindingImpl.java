/*
 * Connects the pop_marital_select layout's root LinearLayout and four menu TextViews to the
 * CustomPopWindow in mAct. The constructor maps the views, creates one OnClickListener per view
 * with its own source id, and calls invalidateAll so that the first executeBindings pass attaches
 * them. setAct stores the window and flags a rebind, while the click callback reads mAct at click
 * time and forwards the clicked view to onItemClick. mDirtyFlags is read and written only under
 * the binding's lock.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.generated.callback.OnClickListener;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;

public class PopMaritalSelectBindingImpl extends PopMaritalSelectBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts or id-only views are present, so both mapBindings tables are null.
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
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Listener names do not match their source ids: mCallback9 carries id 1, mCallback10 id 2,
     * mCallback11 id 3 and mCallback12 id 4.
     */
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback9;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopMaritalSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots hold the root LinearLayout at 0 and, following PopMaritalSelectBinding's
        // parameter order, menuNotsetmarried 1, menuUnmarried 2, menuMarried 3 and menuCancel 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopMaritalSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them, and setRootTag lets a later bind on
        // root return this binding.
        this.mboundView0.setTag(null);
        this.menuCancel.setTag(null);
        this.menuMarried.setTag(null);
        this.menuNotsetmarried.setTag(null);
        this.menuUnmarried.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 3);
        mCallback9 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x2 so that the first pass attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even 0x1 alone, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled, by setAct, and other ids return false.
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
            // Marks bit 0x1, which executeBindings does not test, so the rebind this requests
            // changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are swapped out under the lock. Example: construction gives 0x2 and setAct makes
        // it 0x3, so this pass attaches the listeners because 0x3 & 0x2 is nonzero; a later 0x1
        // alone attaches nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomPopWindow act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view's source id equals its slot, so menuCancel at slot 4 gets mCallback12 with
            // id 4.
            this.menuCancel.setOnClickListener(mCallback12);
            this.menuMarried.setOnClickListener(mCallback11);
            this.menuNotsetmarried.setOnClickListener(mCallback9);
            this.menuUnmarried.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;



        // All four cases behave the same: with a non-null mAct and a non-null view, onItemClick
        // receives the view and its view id, and otherwise the click is dropped.
        switch(sourceId) {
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
        }
    }
}

/* flag mapping
    flag 0 (0x1L): act
    flag 1 (0x2L): null
flag mapping end*/
