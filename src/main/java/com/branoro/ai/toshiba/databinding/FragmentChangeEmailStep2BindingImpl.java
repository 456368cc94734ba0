/*
 * Concrete binding for the step-2 change-email layout; it wires the next button to the fragment's
 * onNext. The constructor collects the four views into an array, hands them to the superclass,
 * creates one click callback with source id 1, and calls invalidateAll. invalidateAll sets dirty
 * bit 0x2 and schedules the first executeBindings pass, which attaches that callback to btnNext. A
 * click then reaches _internalCallbackOnClick, which reads mAct at that moment. mDirtyFlags is
 * shared between the setters and the binding pass and is only touched inside synchronized(this).
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class FragmentChangeEmailStep2BindingImpl extends FragmentChangeEmailStep2Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Views without binding expressions are found by id and stored at these array indexes. The
    // root (0) and btnNext (1) are found by their binding tags instead, and the constructor clears
    // those tags afterwards.
    sViewsWithIds.put(R.id.textView7, 2);
    sViewsWithIds.put(R.id.edit_new_email, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback90;

  public FragmentChangeEmailStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array, covering indexes 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentChangeEmailStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[1]
      , (android.widget.EditText) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    this.btnNext.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback90 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind everything. It replaces the all-ones starting value, so after the
        // constructor this is the only pending bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any setter or invalidation until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the act variable, the same id setAct passes to notifyPropertyChanged. Any other id
    // returns false, telling the caller this layout has no such variable. A value of the wrong
    // type for id 2 fails the cast.
    if (2 == variableId) {
      setAct((com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep2Fragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep2Fragment Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x1 records that act changed.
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
      // The flags are copied and cleared under the lock, so a setter that runs during the pass
      // sets fresh bits for the next pass instead of having them lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep2Fragment act = mAct;
    // Only the full-rebind bit wires the listener. After setAct alone the flags are 0x1, and 0x1 &
    // 0x2 is 0, so nothing is reattached. None is needed, because the callback looks up mAct on
    // every click.
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnNext.setOnClickListener(mCallback90);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // act != null
    boolean actJavaLangObjectNull = false;
    // act
    com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep2Fragment act = mAct;

    actJavaLangObjectNull = (act) != (null);
    // sourceId is ignored because only one callback exists; while no fragment is set, a click does
    // nothing.
    if (actJavaLangObjectNull) {
      act.onNext();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
