/*
 * Binds a layout holding a confirm button and an edit text to a BottomInputDialog stored as the
 * act variable, and sends button clicks to that dialog's onConfirm. The constructor maps the
 * inflated views into an array and then calls invalidateAll to schedule a first rebind. In that
 * rebind, executeBindings attaches the shared click callback when the full-rebind bit is set.
 * Setting act marks its own bit and requests another rebind. Clicks read act at click time, so a
 * click before act is set does nothing.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

public class LayoutInputDialogBindingImpl extends LayoutInputDialogBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the edit text is looked up by id, into slot 2. Slots 0 and 1 hold the root and the
        // button, whose binding tags the constructor clears.
        sViewsWithIds.put(R.id.edt_view, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final OnClickListener mCallback11;

    public LayoutInputDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 covers slots 0 to 2, and the private constructor casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutInputDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One listener object is built here and reused on every rebind. The 1 is its source id,
        // which _internalCallbackOnClick does not read.
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the full-rebind bit, which is the bit
                // executeBindings tests before attaching the click listener.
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
        // Variable id 2 is act. Any other id returns false so the caller can tell the value was
        // not applied.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.view.BottomInputDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.view.BottomInputDialog Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setAct that runs during this pass
        // re-marks its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.view.BottomInputDialog act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback11);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean actJavaLangObjectNull = false;
        com.branoro.ai.toshiba.ui.view.BottomInputDialog act = mAct;
        // This check covers clicks that arrive while act is unset or set to null.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onConfirm();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // bit 0x1: act changed; bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
