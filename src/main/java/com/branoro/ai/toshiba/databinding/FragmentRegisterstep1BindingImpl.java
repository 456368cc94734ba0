/*
 * Wires the first registration step. The privacy policy text at slot 1 and the next button at slot
 * 2 each get a click listener tagged with a source id, and clicks route through
 * _internalCallbackOnClick to the RegisterStep1Fragment in mAct. Bit 0 of the dirty flags records
 * setAct and bit 1 records an invalidateAll. Only bit 1 makes a pass attach the listeners, and act
 * is read at click time, so replacing it needs no new pass.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

/**
 * Binds the first registration step; the privacy policy text and the next button call back
 * into the fragment held as act.
 */
public class FragmentRegisterstep1BindingImpl extends FragmentRegisterstep1Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the email EditText, at slot 3, is found by id; the constructor still reads the text
        // at slot 1 and the button at slot 2.
        sViewsWithIds.put(R.id.et_register_email, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    /**
     * mCallback94 carries source id 1 and is bound to the policy text; this one carries id 2 and
     * is bound to the next button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback95;

    public FragmentRegisterstep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, policy text, button and email field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterstep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 2, 3 and 1, in parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnRegisterNext.setTag(null);
        this.tvPrivacyPolicy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        mCallback95 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        // Runs after both callbacks exist, since the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 alone and drops any pending bit 0, since listeners come from bit 1
                // and act is read at click time.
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
        // Id 2 is act, the same id that notifyPropertyChanged reports; other ids store nothing and
        // return false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 hear of the change before the rebind is requested.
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
        com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment act = mAct;
        // For example, after construction the flags are 0x2, so the test passes and the listeners
        // are attached; a later setAct leaves 0x1, which fails it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnRegisterNext.setOnClickListener(mCallback95);
            this.tvPrivacyPolicy.setOnClickListener(mCallback94);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                // A click before setAct, or after act is set to null, does nothing.
                if (actJavaLangObjectNull) {
                    act.onPolicyClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onNextClick();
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
