/*
 * Concrete binding for the step-4 change-email layout; it sends clicks on the main-page button to
 * the fragment's gotoMainPage. The constructor gathers four views, clears the root's and button's
 * binding tags, builds one callback with source id 1, and calls invalidateAll. invalidateAll sets
 * dirty bit 0x2 so the first executeBindings pass attaches that callback. Clicks reach
 * _internalCallbackOnClick, which reads mAct at click time. mDirtyFlags is read and written only
 * inside synchronized(this).
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class FragmentChangeEmailStep4BindingImpl extends FragmentChangeEmailStep4Binding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.txt_tip_complete, 2);
    // The two tip views are found by id at indexes 2 and 3. The root LinearLayout (0) and
    // btnGoMainPage (1) are found by binding tags.
    sViewsWithIds.put(R.id.txt_tip_email_change_to, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public FragmentChangeEmailStep4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the bindings array size, covering indexes 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentChangeEmailStep4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.btnGoMainPage.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 requests a full rebind, replacing the all-ones starting value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings has cleared every bit.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is act. Other ids return false so the caller can try elsewhere, and a wrong type for id
    // 2 fails the cast.
    if (2 == variableId) {
      setAct((com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep4Fragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAct(@Nullable com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep4Fragment Act) {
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
      // Copy and clear under the lock, so a concurrent setAct leaves its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep4Fragment act = mAct;
    // The listener is set only on a full rebind. A setAct alone gives 0x1 & 0x2 = 0, which is
    // enough because the callback rereads mAct on each click.
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnGoMainPage.setOnClickListener(mCallback6);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // act != null
    boolean actJavaLangObjectNull = false;
    // act
    com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep4Fragment act = mAct;

    actJavaLangObjectNull = (act) != (null);
    // sourceId is not checked since only one callback exists; with no fragment set, the click is
    // ignored.
    if (actJavaLangObjectNull) {
      act.gotoMainPage();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
