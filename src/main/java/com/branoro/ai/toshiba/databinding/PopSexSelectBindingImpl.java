/*
 * Binds a pop-up menu layout of four text items to a CustomPopWindow, so that each tap goes to its
 * onItemClick along with the tapped view and that view's id. The constructor takes the root
 * LinearLayout and the four text views from the mapped bindings array, wraps each view in a click
 * callback with a source id from 1 to 4, and calls invalidateAll. The first executeBindings then
 * attaches those callbacks. Later setAct calls only store the window, because each click reads
 * mAct at the moment it fires.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PopSexSelectBindingImpl extends PopSexSelectBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopSexSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: index 0 is the root, and indexes 1 to 4 are the menu views cast
        // in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopSexSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The views were found through their layout tags, and setting the tags to null removes
        // those markers once mapping is done.
        this.mboundView0.setTag(null);
        this.menuCancel.setTag(null);
        this.menuFemale.setTag(null);
        this.menuMale.setTag(null);
        this.menuUnsetsex.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback17 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 bit is dropped. That is
                // harmless because 0x2 alone reattaches everything executeBindings handles.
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
        // Only variable id 2 is accepted. Any other id returns false and leaves mAct unchanged,
        // and a value for id 2 that is not a CustomPopWindow fails the cast.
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
        this.mAct = Act;
        synchronized(this) {
            // This sets bit 0x1, but executeBindings only tests 0x2, so a new Act starts a rebind
            // pass that changes no view. Clicks pick up the new value straight from mAct.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // The flags are read and zeroed under the lock, so a change made during the pass
            // queues another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.view.CustomPopWindow Act = mAct;
        // Example: after the constructor the flags are 0x2, so the four listeners are set. After
        // setAct they are 0x1, and since 0x1 & 0x2 is 0, nothing is set again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.menuCancel.setOnClickListener(mCallback18);
            this.menuFemale.setOnClickListener(mCallback17);
            this.menuMale.setOnClickListener(mCallback16);
            this.menuUnsetsex.setOnClickListener(mCallback15);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four cases do the same work, and the item is told apart by callbackArg_0.getId(),
        // not by sourceId. If mAct or the view is null, the click is silently dropped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow Act = mAct;
                // Act != null
                boolean AactJavaLangObjectNull = false;



                AactJavaLangObjectNull = (Act) != (null);
                if (AactJavaLangObjectNull && callbackArg_0 != null) {


                    Act.onItemClick(callbackArg_0, callbackArg_0.getId());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow Act = mAct;
                // Act != null
                boolean AactJavaLangObjectNull = false;



                AactJavaLangObjectNull = (Act) != (null);
                if (AactJavaLangObjectNull && callbackArg_0 != null) {


                    Act.onItemClick(callbackArg_0, callbackArg_0.getId());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow Act = mAct;
                // Act != null
                boolean AactJavaLangObjectNull = false;



                AactJavaLangObjectNull = (Act) != (null);
                if (AactJavaLangObjectNull && callbackArg_0 != null) {


                    Act.onItemClick(callbackArg_0, callbackArg_0.getId());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.view.CustomPopWindow Act = mAct;
                // Act != null
                boolean AactJavaLangObjectNull = false;



                AactJavaLangObjectNull = (Act) != (null);
                if (AactJavaLangObjectNull && callbackArg_0 != null) {


                    Act.onItemClick(callbackArg_0, callbackArg_0.getId());
                }
                break;
            }
        }
    }

}
