/*
 * Variant for the "0xBF" type, labelled with the oven name string and the generic default place.
 * It shows the generic edit section of the shared layout and returns its binding, which the
 * view-model and QR-tip methods cast to LayoutEditDeviceBinding. setQrSubtips1 fills the two QR
 * hint texts with the display name, sets this type's QR image and hides the QR label. Manual-input
 * toggling and focus clearing do nothing here, and every view accessor returns null.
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
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceBinding;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

public class BfDeviceEdit implements BaseDeviceEdit {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_edit_device_ac;
    }

    @Override
    public String getDeviceType() {
        return "0xBF";
    }

    @Override
    public String getDevicePlace() {
        return MainApplication.getInstance().getString(R.string.default_device_place);
    }

    @Override
    public String getDeviceChineseName() {
        return MainApplication.getInstance().getString(R.string.oven_name);
    }

    @Override
    public boolean isNameContainsEmoji(Context context, String name) {

        // A true result blocks the name, and the invalid-input toast has already been shown.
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
     * Expects the generic section binding from setDeviceLayout; passing the AC section binding
     * throws ClassCastException.
     */
    @Override
    public void setDeviceInfoVM(ViewDataBinding binding, DeviceInfoVM deviceInfoVM) {
        ((LayoutEditDeviceBinding) binding).setDeviceInfoVM(deviceInfoVM);
    }

    @Override
    public ViewDataBinding setDeviceLayout(Activity activity, ActivityEditDeviceAcBinding binding) {
        // Hides the d9 and AC sections first, so only the generic section stays visible.
        activity.findViewById(R.id.edit_device_d9).setVisibility(View.GONE);
        activity.findViewById(R.id.edit_device_ac).setVisibility(View.GONE);
        activity.findViewById(R.id.edit_device).setVisibility(View.VISIBLE);
        return binding.editDevice;
    }

    @Override
    public void setQrSubtips1(ViewDataBinding binding, String qrSubtips1, Context context) {
        // Both hint templates are filled by String.format with the display name as their only
        // argument, and the name is read from resources again for each one.
        String string = String.format(context.getString(R.string.equipment_scanning_QR_code), getDeviceChineseName());
        String string2 = String.format(context.getString(R.string.equipment_input_QR_code), getDeviceChineseName());
        ((LayoutEditDeviceBinding) binding).tvQrSubtips1.setText(string);
        ((LayoutEditDeviceBinding) binding).textView10.setText(string2);
        ((LayoutEditDeviceBinding) binding).imgIcon.setImageResource(R.mipmap.card_add_appliance_qr_code_oven);
        ((LayoutEditDeviceBinding) binding).tvQrLable.setVisibility(View.GONE);
    }

    /**
     * No manual-input view is toggled for this type, so the isShow flag has no effect.
     */
    @Override
    public void setHandInputVisible(boolean isShow, ViewDataBinding binding) {
    }

    /**
     * Null like the other accessors, so callers must check before using the result.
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
