/*
 * Binds the D9 edit-device screen: it finds the drawer root, a constraint container, the toolbar
 * include and the D9 edit-device include, and passes rebind and lifecycle calls on to the two
 * includes. It has no view expressions of its own: executeBindings only clears mDirtyFlags and
 * runs the includes, and both variable setters just store their values. The onChange handlers set
 * bits in mDirtyFlags under the object lock when an observed object reports a whole-object change.
 */
package com.branoro.ai.toshiba.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.branoro.smart.lib.ui.BR;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;

public class ActivityEditDeviceD9BindingImpl extends ActivityEditDeviceD9Binding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the child of slot 1 becomes the toolbar binding at slot 2 and the D9 layout
    // binding at slot 3, in the listed order.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar_common", "layout_edit_device_d9"},
        new int[] {2, 3},
        new int[] {R.layout.toolbar_common,
            R.layout.layout_edit_device_d9});
    // The button container is found by its id and stored at slot 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_btn_content, 4);
  }

  // views
  @NonNull
  private final DrawerLayout mboundView0;

  @NonNull
  private final ConstraintLayout mboundView1;

  public ActivityEditDeviceD9BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 covers slot indices 0 to 4, the ones the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityEditDeviceD9BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 local observable slots match the three cases of onFieldChange. The slots are cast in the
    // super constructor's parameter order: 3, 4, 2.
    super(bindingComponent, root, 3
        , (LayoutEditDeviceD9Binding) bindings[3]
        , (LinearLayout) bindings[4]
        , (ToolbarCommonBinding) bindings[2]
        );
    setContainedBinding(this.editDevice);
    this.mboundView0 = (DrawerLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Starts the first bind pass, replacing the all-ones initial flags with 0x10.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 4 (0x10) marks a full rebind. No expression reads it here; it only makes
      // hasPendingBindings return true until executeBindings runs.
      mDirtyFlags = 0x10L;
    }
    toolbar.invalidateAll();
    editDevice.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True if this binding or either included binding has work left.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (this.editDevice.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is act and 15 is deviceInfoVM; any other id returns false.
    if (2 == variableId) {
      setAct((EditDeviceActivity) variable);
    }
    else if (15 == variableId) {
      setDeviceInfoVM((DeviceInfoVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDeviceInfoVM(@Nullable DeviceInfoVM DeviceInfoVM) {
    // Stores the view model without registering an observer, setting a dirty bit or requesting a
    // rebind, so assigning it changes nothing on screen by itself.
    this.mDeviceInfoVM = DeviceInfoVM;
  }

  @Override
  public void setAct(@Nullable EditDeviceActivity Act) {
    this.mAct = Act;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    editDevice.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by local slot; each handler returns true only for a whole-object change
    // (BR._all).
    switch (localFieldId) {
      case 0 :
        return onChangeDeviceInfoVM((DeviceInfoVM) object, fieldId);
      case 1 :
        return onChangeToolbar((ToolbarCommonBinding) object, fieldId);
      case 2 :
        return onChangeEditDevice((LayoutEditDeviceD9Binding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDeviceInfoVM(DeviceInfoVM DeviceInfoVM, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbar(ToolbarCommonBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEditDevice(LayoutEditDeviceD9Binding EditDevice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, the flags are simply cleared before the included bindings
    // run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(editDevice);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): deviceInfoVM
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): editDevice
      flag 4 (0x10L): null
  flag mapping end*/
}
