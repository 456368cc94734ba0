/*
 * Connects the second registration step's layout to a RegisterStep2Fragment held as act. The
 * constructor collects the views, creates one click callback and marks the binding dirty, and
 * executeBindings then attaches that callback to the button. Each click runs
 * _internalCallbackOnClick, which reads act at that moment and calls onNextClick. mDirtyFlags is
 * guarded by synchronized(this): setters and invalidateAll raise bits, and executeBindings clears
 * them.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

/**
 * Binds the second registration step; the next button calls back into the fragment held as
 * act.
 */
public class FragmentRegisterstep2BindingImpl extends FragmentRegisterstep2Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slots in the array that mapBindings fills: slot 2 becomes the verification
        // code field and slot 3 the failure tip, as the casts in the private constructor expect.
        sViewsWithIds.put(R.id.et_register_verifycode, 2);
        sViewsWithIds.put(R.id.tv_register_failtip, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback96;

    public FragmentRegisterstep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 4 slots, 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterstep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag left on bound views during inflation, then tagging the root, links the
        // view tree to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback96 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        // The 1 comes back as sourceId in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 makes executeBindings attach the listener, and this replaces the
                // all-ones starting value.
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
        // Variable id 2 is the one setAct reports, and any other id returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings true, yet executeBindings has no step for it,
            // because clicks read mAct directly.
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
            // Copy and clear under the lock, so bits raised during the pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback96);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        actJavaLangObjectNull = (act) != (null);
        // With no act set, the click is ignored.
        if (actJavaLangObjectNull) {
            act.onNextClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
