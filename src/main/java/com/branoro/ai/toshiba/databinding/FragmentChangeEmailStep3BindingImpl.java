/*
 * Concrete binding for the step-3 change-email layout; it routes two button clicks to the
 * fragment. The constructor looks up six views, wraps the stub in a ViewStubProxy, links that
 * proxy to this binding, builds callbacks with source ids 1 and 2, and calls invalidateAll to
 * schedule the first pass. executeBindings attaches both callbacks on that pass and, on every
 * pass, also runs the stub's binding once the stub has been inflated. _internalCallbackOnClick
 * switches on the source id and calls the current mAct, if there is one. mDirtyFlags is shared
 * state, guarded by synchronized(this).
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class FragmentChangeEmailStep3BindingImpl extends FragmentChangeEmailStep3Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_tips4, 3);
    sViewsWithIds.put(R.id.edit_verify_code, 4);
    // tv_tips4, edit_verify_code and tipSuccess are found by id at indexes 3 to 5. The root and
    // both buttons, at indexes 0 to 2, come from binding tags that the constructor then clears.
    sViewsWithIds.put(R.id.tipSuccess, 5);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback56;
  @Nullable
  private final android.view.View.OnClickListener mCallback55;

  public FragmentChangeEmailStep3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the bindings array size, covering indexes 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentChangeEmailStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor, not the array order: btnGoMainPage sits at
    // index 2 and btnNext at index 1.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[2]
      , (androidx.appcompat.widget.AppCompatButton) bindings[1]
      , (android.widget.EditText) bindings[4]
      , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
      , (android.widget.TextView) bindings[3]
      );
    this.btnGoMainPage.setTag(null);
    this.btnNext.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties the stub to this binding, so a binding created when the stub inflates belongs to this
    // one.
    this.tipSuccess.setContainingBinding(this);
    setRootTag(root);
    // listeners
    mCallback56 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
    mCallback55 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means full rebind and overwrites the all-ones starting value.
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
    // Only id 2, the act variable, is accepted; other ids return false, and a wrong type for id 2
    // fails the cast.
    if (2 == variableId) {
      setAct((com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x1 marks act as changed.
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
      // Snapshot and clear under the lock, so bits set during the pass are kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment act = mAct;
    // Listeners are attached only on a full rebind. A later setAct leaves the flags at 0x1, which
    // skips this block, and that is harmless because the callbacks read mAct at click time.
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnGoMainPage.setOnClickListener(mCallback56);
      this.btnNext.setOnClickListener(mCallback55);
    }
    // Runs on every pass, whatever the flags, so an inflated stub's binding is brought up to date
    // along with this one. Before inflation getBinding() returns null and this step is skipped.
    if (tipSuccess.getBinding() != null) {
        executeBindingsOn(tipSuccess.getBinding());
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the number each OnClickListener was built with. For example, 2 comes from
    // btnGoMainPage and calls gotoMainPage, and 1 comes from btnNext and calls onNext. Any other
    // id falls through and does nothing.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment act = mAct;

        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
          act.gotoMainPage();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep3Fragment act = mAct;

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
}
