/*
 * Keeps a toolbar's views in step with an observable CommonToolbarVM and sends the two icon taps
 * to that model. The views covered are the back and setting icons with their visibility, the
 * title, the right-hand text with its visibility, and the bar's own visibility. setToolbarVM
 * registers the model as observed field 0, and each property change then sets one dirty bit in
 * onChangeToolbarVM. executeBindings calls only the getters, and writes only the views, whose bits
 * are set. Replacing the model sets bit 0x1, which every mask includes, so all properties are read
 * again.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ToolbarCommonBindingImpl extends ToolbarCommonBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar has an id but no binding expression, so it is found by id and gets index 5
        // in the bindings array.
        sViewsWithIds.put(R.id.v7Toolbar, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    // dirty flag; bit 0x200 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 is the root AppBarLayout, 1 to 4 are the icons and texts, and 5
        // is the toolbar from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the model through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.icBack.setTag(null);
        this.icSetting.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRight.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback92 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback93 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x200 is needed, since every mask in executeBindings contains it, so
                // this single bit forces every view to be rewritten.
                mDirtyFlags = 0x200L;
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
        // Variable id 42 is the same id that setToolbarVM passes to notifyPropertyChanged; other
        // ids return false.
        if (42 == variableId) {
            setToolbarVM((com.branoro.ai.toshiba.bean.vm.CommonToolbarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarVM(@Nullable com.branoro.ai.toshiba.bean.vm.CommonToolbarVM ToolbarVM) {
        // Moves the observer from the old model to the new one, so property changes on an earlier
        // model stop reaching this binding.
        updateRegistration(0, ToolbarVM);
        this.mToolbarVM = ToolbarVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed, and any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarVM((com.branoro.ai.toshiba.bean.vm.CommonToolbarVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarVM(com.branoro.ai.toshiba.bean.vm.CommonToolbarVM ToolbarVM, int fieldId) {
        // Each property id sets one bit: 46 is visibility 0x2, 24 left icon 0x4, 25 left icon
        // visibility 0x8, 41 title 0x10, 36 right icon visibility 0x20, 35 right icon 0x40, 39
        // subtitle 0x80 and 40 subtitle visibility 0x100. Id 0 sets 0x1, like a new model.
        // Returning true requests a rebind, while unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 41: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 36: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 35: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 39: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 40: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when a value is not read: null text and drawables, and
        // visibility 0, which is View.VISIBLE.
        java.lang.CharSequence toolbarVMSubTitle = null;
        int toolbarVMVisibility = 0;
        android.graphics.drawable.Drawable toolbarVMLeftIcon = null;
        int toolbarVMLeftIconVisible = 0;
        android.graphics.drawable.Drawable toolbarVMRightIcon = null;
        int toolbarVMRightIconVisible = 0;
        com.branoro.ai.toshiba.bean.vm.CommonToolbarVM toolbarVM = mToolbarVM;
        java.lang.CharSequence toolbarVMTitle = null;
        int toolbarVMSubTitleVisible = 0;

        // 0x3ff covers bits 0x1 through 0x200. With toolbarVM null no getter runs, so the defaults
        // are written and every view shows with empty text and no icon.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x200. For example, 0x281 = 0x200 |
            // 0x80 | 0x1, so the subtitle is read only on a full rebind, a new model or a subtitle
            // change.
            if (((dirtyFlags & 0x281L) != 0) && toolbarVM != null) {
                    // read toolbarVM.subTitle
                    toolbarVMSubTitle = toolbarVM.getSubTitle();
            }
            if (((dirtyFlags & 0x209L) != 0) && toolbarVM != null) {
                    // read toolbarVM.leftIconVisible
                    toolbarVMLeftIconVisible = toolbarVM.getLeftIconVisible();
            }
            if (((dirtyFlags & 0x203L) != 0) && toolbarVM != null) {
                    // read toolbarVM.visibility
                    toolbarVMVisibility = toolbarVM.getVisibility();
            }
            if (((dirtyFlags & 0x205L) != 0) && toolbarVM != null) {
                    // read toolbarVM.leftIcon
                    toolbarVMLeftIcon = toolbarVM.getLeftIcon();
            }
            if (((dirtyFlags & 0x221L) != 0) && toolbarVM != null) {
                    // read toolbarVM.rightIconVisible
                    toolbarVMRightIconVisible = toolbarVM.getRightIconVisible();
            }
            if (((dirtyFlags & 0x241L) != 0) && toolbarVM != null) {
                    // read toolbarVM.rightIcon
                    toolbarVMRightIcon = toolbarVM.getRightIcon();
            }
            if (((dirtyFlags & 0x211L) != 0) && toolbarVM != null) {
                    // read toolbarVM.title
                    toolbarVMTitle = toolbarVM.getTitle();
            }
            if (((dirtyFlags & 0x301L) != 0) && toolbarVM != null) {
                    // read toolbarVM.subTitleVisible
                    toolbarVMSubTitleVisible = toolbarVM.getSubTitleVisible();
            }
        }
        // Example: if only the left icon (id 24) changed, the flags are 0x4. Since 0x4 & 0x205 is
        // non-zero, icBack gets the new drawable, while 0x4 & 0x209 is 0, so its visibility is
        // left alone.
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icBack, toolbarVMLeftIcon);
        }
        // Listeners are attached only on a full rebind. A new model needs no reattach because the
        // callbacks read mToolbarVM at tap time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.icBack.setOnClickListener(mCallback92);
            this.icSetting.setOnClickListener(mCallback93);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.icBack.setVisibility(toolbarVMLeftIconVisible);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.icSetting.setVisibility(toolbarVMRightIconVisible);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icSetting, toolbarVMRightIcon);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The model's visibility applies to the AppBarLayout root, so it hides or shows the
            // whole bar.
            this.mboundView0.setVisibility(toolbarVMVisibility);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // tvRight shows the model's subtitle, and its visibility comes from subTitleVisible
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, toolbarVMSubTitle);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.tvRight.setVisibility(toolbarVMSubTitleVisible);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, toolbarVMTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is copied to a local so that a single tap uses one value throughout. With no
        // model the tap is ignored, and callbackArg_0 is passed on without a null check.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.bean.vm.CommonToolbarVM toolbarVM = mToolbarVM;
                // toolbarVM != null
                boolean toolbarVMJavaLangObjectNull = false;



                toolbarVMJavaLangObjectNull = (toolbarVM) != (null);
                if (toolbarVMJavaLangObjectNull) {


                    toolbarVM.onLeftIconClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.bean.vm.CommonToolbarVM toolbarVM = mToolbarVM;
                // toolbarVM != null
                boolean toolbarVMJavaLangObjectNull = false;



                toolbarVMJavaLangObjectNull = (toolbarVM) != (null);
                if (toolbarVMJavaLangObjectNull) {


                    toolbarVM.onRightIconClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
