/*
 * Air-conditioner variant of the per-type edit strategy, tied to the "0xAC" type code. It uses the
 * shared edit screen layout, shows only the AC section and returns that section's binding, which
 * setDeviceInfoVM and setHandInputVisible then cast to the AC layout binding. The default place
 * and the display name are read from application string resources on each call. The view accessors
 * return null and the QR-tip and focus methods do nothing, so callers must cope with null views
 * for this type.
 */
package com.branoro.ai.toshiba.ui.activity.devices.neweditdevice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceAcBinding;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcBinding;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

public class AcDeviceEdit implements BaseDeviceEdit {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_edit_device_ac;
    }

    @Override
    public String getDeviceType() {
        return "0xAC";
    }

    @Override
    public String getDevicePlace() {
        return MainApplication.getInstance().getString(R.string.living_address);
    }

    @Override
    public String getDeviceChineseName() {
        return MainApplication.getInstance().getString(R.string.air_conditioner_name);
    }

    @Override
    public boolean isNameContainsEmoji(Context context, String name) {

        // Returns true to reject the name and shows the invalid-input toast as a side effect. Text
        // without emoji returns false with no toast.
        if (TextUtil.containsEmoji(name)) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaceContainsEmoji(Context context, String place) {
        if (TextUtil.containsEmoji(place)) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
            return true;
        }
        return false;
    }

    /**
     * The binding must be the one setDeviceLayout returned for this type; any other binding class
     * fails this cast with ClassCastException.
     */
    @Override
    public void setDeviceInfoVM(ViewDataBinding binding, DeviceInfoVM deviceInfoVM) {
        ((LayoutEditDeviceAcBinding) binding).setDeviceInfoVM(deviceInfoVM);
    }

    @Override
    public ViewDataBinding setDeviceLayout(Activity activity, ActivityEditDeviceAcBinding binding) {
        // Hides the other two sections before showing this one, so only one section is visible
        // whichever variant ran before.
        activity.findViewById(R.id.edit_device_d9).setVisibility(View.GONE);
        activity.findViewById(R.id.edit_device).setVisibility(View.GONE);
        activity.findViewById(R.id.edit_device_ac).setVisibility(View.VISIBLE);
        return binding.editDeviceAc;
    }

    @Override
    public void setQrSubtips1(ViewDataBinding binding, String qrSubtips1, Context context) {
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden manual-input view also gives up its space.
     */
    @Override
    public void setHandInputVisible(boolean isShow, ViewDataBinding binding) {
        ((LayoutEditDeviceAcBinding) binding).hasHandinput.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Null for this type, and the same holds for the five view accessors below.
     */
    @Override
    public TextView applianceName(ViewDataBinding binding) {
        return null;
    }

    @Override
    public TextView appliancePlace(ViewDataBinding binding) {
        return null;
    }

    @Override
    public View belongToRoomLine(ViewDataBinding binding) {
        return null;
    }

    @Override
    public ConstraintLayout belongToRoom(ViewDataBinding binding) {
        return null;
    }

    @Override
    public View matchDeviceLine(ViewDataBinding binding) {
        return null;
    }

    @Override
    public ConstraintLayout matchDevice(ViewDataBinding binding) {
        return null;
    }

    @Override
    public void clearNameAndPlaceFocus(ViewDataBinding binding) {
    }
}
