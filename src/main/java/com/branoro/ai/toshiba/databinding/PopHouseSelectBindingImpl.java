/*
 * Connects the pop_house_select layout's root LinearLayout and six menu TextViews to a
 * CustomPopWindow held in mAct, so that a tap on any menu reaches that window. The constructor
 * locates the views with mapBindings, builds one OnClickListener per view with its own source id,
 * then calls invalidateAll so that the first executeBindings pass attaches those listeners. setAct
 * stores the window and requests a rebind, but _internalCallbackOnClick reads mAct only when a
 * click happens, so a window set after the listeners are attached still receives clicks. The flag
 * word mDirtyFlags passes work between the setters and executeBindings, and every access to it
 * synchronizes on the binding.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class PopHouseSelectBindingImpl extends PopHouseSelectBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts and no views known only by id, so both lookup tables
     * passed to mapBindings stay null.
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
    private final android.view.View.OnClickListener mCallback106;
    /**
     * Like mCallback106 above, each listener field holds an OnClickListener built in the
     * constructor with a fixed source id, and the number in a field's name is not that id:
     * mCallback107 carries id 2.
     */
    private final android.view.View.OnClickListener mCallback107;
    private final android.view.View.OnClickListener mCallback111;
    private final android.view.View.OnClickListener mCallback110;
    private final android.view.View.OnClickListener mCallback108;
    private final android.view.View.OnClickListener mCallback109;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopHouseSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 7 slots, slot 0 for the root LinearLayout
        // and slots 1 to 6 for the menu TextViews, which the private constructor then casts by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PopHouseSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once mapBindings has used it to find the view, and setRootTag
        // then records this binding on the root so that a later bind on that view can return it.
        this.mboundView0.setTag(null);
        this.menuApartment.setTag(null);
        this.menuCancel.setTag(null);
        this.menuHouseOther.setTag(null);
        this.menuMoreThanTwoFloor.setTag(null);
        this.menuNotsethousestaus.setTag(null);
        this.menuOneFloor.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new OnClickListener(this, 1);
        mCallback107 = new OnClickListener(this, 2);
        mCallback111 = new OnClickListener(this, 6);
        mCallback110 = new OnClickListener(this, 5);
        mCallback108 = new OnClickListener(this, 3);
        mCallback109 = new OnClickListener(this, 4);
        // This replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings pass attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing also drops a pending 0x1 from setAct, and nothing is
                // lost because executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 left by setAct alone, even though that
            // bit on its own makes executeBindings change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is routed, to setAct, and any other id returns false; a value that is
        // not a CustomPopWindow throws ClassCastException at the cast.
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
            // The window is stored before the flag is set and observers of property 2 are
            // notified; the rebind that follows changes no view, since clicks read mAct directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable local fields, so no field change is tracked and none
        // can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setAct that runs during this pass
        // leaves its bit for the next pass. Example: after construction plus setAct the word is
        // 0x3, 0x3 & 0x2 is nonzero and the listeners are attached; a later setAct leaves 0x1, 0x1
        // & 0x2 is 0, and nothing is reassigned.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {

            // Source ids by view: menuNotsethousestaus 1, menuMoreThanTwoFloor 2, menuOneFloor 3,
            // menuApartment 4, menuHouseOther 5, menuCancel 6.
            this.menuApartment.setOnClickListener(mCallback109);
            this.menuCancel.setOnClickListener(mCallback111);
            this.menuHouseOther.setOnClickListener(mCallback110);
            this.menuMoreThanTwoFloor.setOnClickListener(mCallback107);
            this.menuNotsethousestaus.setOnClickListener(mCallback106);
            this.menuOneFloor.setOnClickListener(mCallback108);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.view.CustomPopWindow act = mAct;



        // Every case runs the same steps, so the source id only chooses a branch: if mAct is set
        // at click time and the view is non-null, the view and its own view id go to onItemClick,
        // which tells items apart by view id; otherwise the click is dropped without notice.
        switch(sourceId) {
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
