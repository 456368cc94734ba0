/*
 * Supplies the device-specific parts of the edit-device screen for device type "0xEA": default
 * place and name strings, emoji checks on name and place, the QR hint texts, and the choice of
 * layout section. As in the other BaseDeviceEdit implementations, setDeviceLayout runs first and
 * returns the EA section's binding, which setQrSubtips1 and setDeviceInfoVM then cast to
 * LayoutEditDeviceEaBinding. The class has no fields, so no state is kept between calls.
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
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceEaBinding;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

public class EaDeviceEdit implements BaseDeviceEdit {
    @Override
    public String getDevicePlace() {
        // This type uses the generic default place string and, unlike D9, no room-specific one.
        return MainApplication.getInstance().getString(R.string.default_device_place);
    }

    @Override
    public String getDeviceChineseName() {
        return MainApplication.getInstance().getString(R.string.rice_cooker_name);
    }

    /**
     * This and the five overrides below all return null, and the hand-input and focus overrides do
     * nothing, so no name, place, room or matching views are supplied through the interface.
     */
    @Override
    public TextView applianceName(ViewDataBinding viewDataBinding) {
        return null;
    }

    @Override
    public TextView appliancePlace(ViewDataBinding viewDataBinding) {
        return null;
    }

    @Override
    public ConstraintLayout belongToRoom(ViewDataBinding viewDataBinding) {
        return null;
    }

    @Override
    public View belongToRoomLine(ViewDataBinding viewDataBinding) {
        return null;
    }

    @Override
    public ConstraintLayout matchDevice(ViewDataBinding viewDataBinding) {

        return null;
    }

    @Override
    public View matchDeviceLine(ViewDataBinding viewDataBinding) {
        return null;
    }

    @Override
    public void setHandInputVisible(boolean visible, ViewDataBinding viewDataBinding) {
    }

    @Override
    public boolean isNameContainsEmoji(Context context, String name) {
        // Returns true and shows the tip_invalid toast when TextUtil finds an emoji in the name.
        boolean isContainsEmojiName = TextUtil.containsEmoji(name);
        if (isContainsEmojiName) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
        }
        return isContainsEmojiName;
    }

    @Override
    public boolean isPlaceContainsEmoji(Context context, String place) {
        // Applies the name rule to the place text and shows the same toast.
        boolean isContainsEmojiPlace = TextUtil.containsEmoji(place);
        if (isContainsEmojiPlace) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
        }
        return isContainsEmojiPlace;
    }

    @Override
    public void setQrSubtips1(ViewDataBinding viewDataBinding, String addDevice, Context context) {
        // The scanning hint uses the EA-specific format resource, but the input hint shares its
        // resource with D9. Both placeholders are filled with getDeviceChineseName(). No tap
        // handler is attached here, unlike the D9 variant.
        String qr_code = String.format(context.getString(R.string.equipment_scanning_QR_code_ea), getDeviceChineseName());
        String qr_code_input = String.format(context.getString(R.string.equipment_input_QR_code), getDeviceChineseName());
        // Throws ClassCastException unless the binding is the one setDeviceLayout returned.
        LayoutEditDeviceEaBinding binding = (LayoutEditDeviceEaBinding) viewDataBinding;
        binding.tvQrSubtips1.setText(qr_code);
        binding.textView10.setText(qr_code_input);
    }

    @Override
    public void clearNameAndPlaceFocus(ViewDataBinding viewDataBinding) {
    }

    @Override
    public void setDeviceInfoVM(ViewDataBinding viewDataBinding, DeviceInfoVM deviceInfoVM) {
        // This cast has the same precondition as in setQrSubtips1.
        LayoutEditDeviceEaBinding binding = (LayoutEditDeviceEaBinding) viewDataBinding;
        binding.setDeviceInfoVM(deviceInfoVM);
    }

    @Override
    public ViewDataBinding setDeviceLayout(Activity act, ActivityEditDeviceAcBinding binding) {
        // Hides the generic, AC and D9 sections and shows only the EA section, then returns that
        // section's included binding for the other methods to cast.
        act.findViewById(R.id.edit_device).setVisibility(View.GONE);
        act.findViewById(R.id.edit_device_ac).setVisibility(View.GONE);

        act.findViewById(R.id.edit_device_d9).setVisibility(View.GONE);
        act.findViewById(R.id.edit_device_ea).setVisibility(View.VISIBLE);
        return binding.editDeviceEa;
    }

    @Override
    public String getDeviceType() {
        // ShareDeviceActivity.showIcon matches this string to the rice-cooker icon.
        return "0xEA";
    }

    @Override
    public int getContentViewLayoutID() {
        // Uses the shared AC edit layout, which also holds the EA section.
        return R.layout.activity_edit_device_ac;
    }
}
