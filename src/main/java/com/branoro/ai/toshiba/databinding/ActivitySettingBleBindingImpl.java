/*
 * Binds the Bluetooth setup layout, whose root LinearLayout includes the common toolbar and holds
 * twenty views found by id: a button, six image views, a plain view, five relative layouts and
 * seven text views. Nothing is bound from data: setVariable accepts no id, and executeBindings
 * only clears the dirty flags and forwards to the toolbar. The constructor maps the tree into 22
 * slots, passes the typed views to the parent, registers the toolbar and calls invalidateAll.
 * Later rebinds come from invalidateAll or from whole-toolbar changes reported through
 * onFieldChange.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the Bluetooth setup screen. It has no variables: the activity sets the clicks, texts and icons, so
 * only the included toolbar is forwarded rebinds and lifecycle.
 */
public class ActivitySettingBleBindingImpl extends ActivitySettingBleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which includes toolbar_common into slot 1, and slots 2 to 21 are the
        // views listed below by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_common"},
            new int[] {1},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 2);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_relink_setting_ble_label_sub, 3);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_number_icon, 4);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_ble_off_on, 5);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_ble_off_on_label, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_ble_off_on_icon, 7);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_ble_permission, 8);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_ble_permission_label, 9);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_ble_permission_icon, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_position_off_on, 11);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_position_off_on_label, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_position_off_on_icon, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_position_permission, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_position_permission_label, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_position_permission_icon, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_wifi_permission, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_wifi_permission_label, 18);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_wifi_permission_icon, 19);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_ble_link_url, 20);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.btn_next, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivitySettingBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves field id 0 for the toolbar. The arguments follow the parent's
        // parameter order, not slot order: slot 21 (btn_next) comes first and slot 3 (the relink
        // sub label) is second to last.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag used to map the root, leaving it free for app code.
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Field initializers have already set every dirty bit to one; this call narrows them to
        // 0x2, so hasPendingBindings stays true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no view behind it; setting it only makes the binding pending, so the
                // next pass runs the toolbar's bindings.
                mDirtyFlags = 0x2L;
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
        // A waiting toolbar rebind keeps this binding pending even when its own flags are 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is reported as not set and the value is
        // dropped.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar is a separate binding, so it gets the same owner explicitly.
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
        // Only BR._all from the toolbar marks flag 0x1 and is reported as handled.
        if (fieldId == com.branoro.smart.lib.ui.BR._all) {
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
            // Flags are cleared under the lock so a change during the pass requests another one;
            // no view here depends on a single bit, so the snapshot decides nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
