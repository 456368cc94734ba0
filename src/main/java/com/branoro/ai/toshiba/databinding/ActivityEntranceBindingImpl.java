/*
 * Wires the entrance screen's three buttons to an EntranceActivity and nothing else: no data is
 * shown and no object is observed, so the local field count is 0 and onFieldChange never reports a
 * change. The constructor locates five views and creates three numbered listeners. The first
 * executeBindings, forced by the 0x2 bit that invalidateAll sets, attaches them. Each click lands
 * in _internalCallbackOnClick, which reads mAct at that moment, so setAct needs no view updates.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEntranceBindingImpl extends ActivityEntranceBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title is found by id, at index 4; indices 0 to 3 are filled from the layout by
        // mapBindings, giving the array of 5 used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_entrance_title, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback40;

    public ActivityEntranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEntranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root CoordinatorLayout, 1 the register button, 2 a button kept only as
        // mboundView2, 3 the login text and 4 the title, which gets no listener.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.drawerLayout.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.tvEntranceLogin.setTag(null);
        this.tvEntranceRegister.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback39 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this assignment alone decides
                // whether the listeners get attached.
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
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested nowhere in executeBindings, so the rebind requested here changes no view;
     * the new activity is used from the next click.
     */
    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No local fields are observed, so the switch has no cases and every change reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Bits are copied and cleared under the lock; only a full rebind attaches the listeners, so a
     * pass caused by setAct alone does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity act = mAct;

        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback39);
            this.tvEntranceLogin.setOnClickListener(mCallback40);
            this.tvEntranceRegister.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With no activity set, clicks are ignored.
        actJavaLangObjectNull = (act) != (null);
        switch(sourceId) {
            case 1: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onEmailRegisterClick();
                }
                break;
            }
            case 2: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onLoginClick();
                }
                break;
            }
            case 3: {
                // act != null
                if (actJavaLangObjectNull) {



                    act.onDemoClick();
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
