/*
 * Concrete binding for activity_simple_links that wires its single button to
 * SimpleLinksActivity.next and forwards lifecycle and rebind work to the included toolbar binding.
 * The constructor maps six views, registers the toolbar as a contained binding and calls
 * invalidateAll, which sets bit 0x4 and requests a rebind. executeBindings takes and clears
 * mDirtyFlags under the lock, and it attaches the click listener only when that full-invalidation
 * bit is present. Because the listener reads mAct at click time, setAct only marks its bit and
 * notifies property 2.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivitySimpleLinksBindingImpl extends ActivitySimpleLinksBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are six slots: 0 is the outer LinearLayout, 1 and 2 are the inner LinearLayout and the
    // button, 3 is next_icon_info, 4 is the toolbar_common include nested in slot 0, and 5 is
    // tv_label.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_common"},
        new int[] {4},
        new int[] {R.layout.toolbar_common});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.next_icon_info, 3);
    sViewsWithIds.put(R.id.tv_label, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final androidx.appcompat.widget.AppCompatButton mboundView2;
  // listeners
  private final android.view.View.OnClickListener mCallback37;

  public ActivitySimpleLinksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivitySimpleLinksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is a single observed local field: the toolbar at local field id 0, which onFieldChange
    // switches on.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[3]
        , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback37 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 instead of ORing it in, which replaces any pending 0x1 or 0x2 bits because
        // the full pass covers them.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Also returns true when only the nested toolbar has unexecuted changes.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the act variable, matching notifyPropertyChanged(2) in setAct. Any other id leaves
    // state untouched and returns false, and a value of the wrong type fails the cast.
    if (2 == variableId) {
      setAct((com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x2 does not trigger any view update in executeBindings, because the click path
      // rereads mAct directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the nested toolbar observes with the same lifecycle owner.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
    // Field id 0 sets toolbar bit 0x1 and reports a change. Any other id returns false and leaves
    // the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared together under the lock, so a bit set by setAct during the
      // pass is kept for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity act = mAct;
    if ((dirtyFlags & 0x4L) != 0) {

      // Example: after construction the flags are 0x4, so the listener is set. After setAct alone
      // the flags are 0x2, and 0x2 & 0x4 = 0, so the listener is not set again.
      this.mboundView2.setOnClickListener(mCallback37);
    }
    // The toolbar's pending bindings run after this layout's own work.
    executeBindingsOn(toolbar);
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // Act != null
    boolean ActJavaLangObjectNull = false;
    // Act
    com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity act = mAct;



    // A click before setAct, or after setAct(null), does nothing.
    ActJavaLangObjectNull = (act) != (null);
    if (ActJavaLangObjectNull) {

      act.next();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): act
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
