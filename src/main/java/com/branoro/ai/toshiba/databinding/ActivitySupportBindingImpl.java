/*
 * Concrete binding for activity_support that turns four LinearLayout rows into buttons calling
 * SupportActivity methods, and hands lifecycle and rebinding to the nested toolbar. The
 * constructor maps six views, creates one listener per row with source ids 1 to 4, and calls
 * invalidateAll. The first executeBindings pass attaches the four listeners because of the 0x4
 * bit. Each click reaches _internalCallbackOnClick, which switches on the source id and reads mAct
 * at that moment, so setAct only marks a dirty bit and notifies property 2.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.ai.toshiba.R;

public class ActivitySupportBindingImpl extends ActivitySupportBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 0 to 4 are the outer LinearLayout and the four rows, and slot 5 is the toolbar_common
    // include inside slot 0.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_common"},
        new int[] {5},
        new int[] {R.layout.toolbar_common});
    // Null means no view is looked up by id alone; every mapped view is either a bound row or the
    // include.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  // listeners
  private final android.view.View.OnClickListener mCallback139;
  /**
   * Field names do not follow source ids: 136 is id 1, 137 is id 2, 138 is id 3 and 139 is id 4.
   */
  private final android.view.View.OnClickListener mCallback137;
  private final android.view.View.OnClickListener mCallback138;
  private final android.view.View.OnClickListener mCallback136;

  public ActivitySupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivitySupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the toolbar, at local field id 0.
    super(bindingComponent, root, 1
        , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback139 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
    mCallback137 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
    mCallback138 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
    mCallback136 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 outright, which drops pending 0x1 and 0x2 bits that the full pass covers
        // anyway.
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
    // Pending work in the nested toolbar also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2, the act variable, is accepted; other ids return false and change nothing.
    if (2 == variableId) {
      setAct((com.branoro.ai.toshiba.ui.activity.main.SupportActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.main.SupportActivity Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x2 causes no view update in executeBindings, because clicks read mAct directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the toolbar on the same lifecycle owner as this binding.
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
    // fieldId 0 sets toolbar bit 0x1 and returns true; anything else returns false.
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
      // The flags are read and cleared together under the lock, so bits set during the pass
      // survive to the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.branoro.ai.toshiba.ui.activity.main.SupportActivity act = mAct;
    if ((dirtyFlags & 0x4L) != 0) {

      // Example: tapping mboundView3 fires mCallback138 with source id 3, which calls
      // act.onCommentsAndRequests().
      this.mboundView1.setOnClickListener(mCallback136);
      this.mboundView2.setOnClickListener(mCallback137);
      this.mboundView3.setOnClickListener(mCallback138);
      this.mboundView4.setOnClickListener(mCallback139);
    }
    // Toolbar bindings run after the listeners are set up.
    executeBindingsOn(toolbar);
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // Act
    com.branoro.ai.toshiba.ui.activity.main.SupportActivity act = mAct;
    // Act != null
    boolean ActJavaLangObjectNull = false;
    // An id outside 1 to 4 matches no case and does nothing.
    switch(sourceId) {
      case 1: {
        // Act != null
        ActJavaLangObjectNull = (act) != (null);
        // With no activity set, a tap on any row is ignored.
        if (ActJavaLangObjectNull) {

          act.onSupportAsk();
        }
        break;
      }
      case 2: {
        // Act != null
        ActJavaLangObjectNull = (act) != (null);
        if (ActJavaLangObjectNull) {

          act.onSupportQuestion();
        }
        break;
      }
      case 3: {
        // Act != null
        ActJavaLangObjectNull = (act) != (null);
        if (ActJavaLangObjectNull) {

          act.onCommentsAndRequests();
        }
        break;
      }
      case 4: {
        // Act != null
        ActJavaLangObjectNull = (act) != (null);
        if (ActJavaLangObjectNull) {

          act.onUploaderLog();
        }
        break;
      }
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
