/*
 * Wires the first change-email step. A ToggleButton and a button read from slots 1 and 2 each get
 * a click listener tagged with a source id, and every click routes through
 * _internalCallbackOnClick to the fragment in mAct. Two dirty bits are kept: bit 0 comes from
 * setAct and bit 1 from invalidateAll. Listeners are attached only on a pass with bit 1 set, and
 * the fragment is read at click time, so a new act needs no reattachment.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

/**
 * Binds the first change-email step; the password toggle and the next button call back into
 * the fragment held as act.
 */
public class FragmentChangeEmailStep1BindingImpl extends FragmentChangeEmailStep1Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two EditTexts take slots 3 and 4; the toggle and button have no id entry, yet the
        // constructor reads them from slots 1 and 2.
        sViewsWithIds.put(R.id.edit_email, 3);
        sViewsWithIds.put(R.id.edit_password, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ToggleButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    /**
     * mCallback88 carries source id 1 and this one carries id 2; those numbers pick the case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback89;

    public FragmentChangeEmailStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0, toggle 1, button 2, email 3, password 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChangeEmailStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ToggleButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback88 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback89 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Comes after the callbacks are built, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 and drops any pending bit 0; bit 1 alone makes the next pass attach
                // the listeners.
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
        // Id 2 is act, the same id that setAct reports to observers; any other id returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0 marks act as changed, but executeBindings never tests it, so this rebind
            // attaches nothing unless bit 1 is also pending.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment act = mAct;
        // For example, flags of 0x1 after setAct alone fail this test, while 0x2 or 0x3 pass it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback88);
            this.mboundView2.setOnClickListener(mCallback89);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener: 1 for the toggle and 2 for the
        // button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                // With no act set, the click is dropped and nothing is retried.
                if (actJavaLangObjectNull) {
                    // Only this case forwards the clicked view; onNext takes no argument.
                    act.togglePassword(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onNext();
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
