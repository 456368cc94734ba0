/*
 * Supplies the device-specific parts of the edit-device screen for device type "0xDB": default
 * place and name strings, emoji checks on the entered name and place, QR hint texts, a tap that
 * opens a QR label image, and the choice of layout section. It implements BaseDeviceEdit, so a
 * caller using the activity_edit_device_ac layout first calls setDeviceLayout, which reveals the
 * D9 section and returns its binding. setQrSubtips1 and setDeviceInfoVM cast that binding to
 * LayoutEditDeviceD9Binding, so passing any other binding throws ClassCastException. The class has
 * no fields, so no state is kept between calls.
 */
package com.branoro.ai.toshiba.ui.activity.devices.neweditdevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceAcBinding;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceD9Binding;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

public class D9DeviceEdit implements BaseDeviceEdit {
    public D9DeviceEdit() {
        super();
    }

    @Override
    public String getDevicePlace() {
        // Read from the application instance's resources on every call rather than cached.
        return MainApplication.getInstance().getString(R.string.sanitary_address);
    }

    @Override
    public String getDeviceChineseName() {
        return MainApplication.getInstance().getString(R.string.washing_machine_name);
    }

    /**
     * This and the five overrides below all return null, and the void overrides for hand input and
     * focus do nothing, so this type supplies no name, place, room or matching views through the
     * interface.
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
        // Returns true when TextUtil finds an emoji and shows the tip_invalid toast at the same
        // time, so each call on bad input shows one toast.
        boolean isContainsEmojiName = TextUtil.containsEmoji(name);
        if (isContainsEmojiName) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
        }
        return isContainsEmojiName;
    }

    @Override
    public boolean isPlaceContainsEmoji(Context context, String place) {
        // Same rule as the name check, applied to the place text and showing the same toast.
        boolean isContainsEmojiPlace = TextUtil.containsEmoji(place);
        if (isContainsEmojiPlace) {
            ToastUtil.showToast(context.getString(R.string.tip_invalid));
        }
        return isContainsEmojiPlace;
    }

    @Override
    public void setQrSubtips1(ViewDataBinding viewDataBinding, String addDevice, Context context) {
        // Both hints are format resources whose placeholder is filled with getDeviceChineseName(),
        // so changing that name string also changes both hints.
        String qr_code = String.format(context.getString(R.string.equipment_scanning_QR_code), getDeviceChineseName());
        String qr_code_input = String.format(context.getString(R.string.equipment_input_QR_code), getDeviceChineseName());
        // This cast requires the binding returned by setDeviceLayout.
        LayoutEditDeviceD9Binding binding = (LayoutEditDeviceD9Binding) viewDataBinding;
        binding.tvQrSubtips1.setText(qr_code);
        binding.textView10.setText(qr_code_input);

        // A tap first logs the PF-DR_ReadSupplementExplain event and then starts an ACTION_VIEW
        // intent for a fixed image address, so the system picks the app that displays it.
        binding.tvQrLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //PF-DR_ReadSupplementExplain
                DataReportUtils.getInstance().logEventPFControl("PF-DR_ReadSupplementExplain","Read \"QRコードが見つからない場合はこちら\"");
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://www.appliance-maker.example/jp/media/qr/qr_label.jpg"));
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void clearNameAndPlaceFocus(ViewDataBinding viewDataBinding) {
    }

    @Override
    public void setDeviceInfoVM(ViewDataBinding viewDataBinding, DeviceInfoVM deviceInfoVM) {
        // This cast has the same precondition as in setQrSubtips1; the view model is then
        // available to the section's data-binding expressions.
        LayoutEditDeviceD9Binding binding = (LayoutEditDeviceD9Binding) viewDataBinding;
        binding.setDeviceInfoVM(deviceInfoVM);
    }

    @Override
    public ViewDataBinding setDeviceLayout(Activity act, ActivityEditDeviceAcBinding binding) {
        // Hides the generic and AC sections of the shared host layout and shows the D9 section;
        // the included binding that is returned is the one the other methods here cast.
        act.findViewById(R.id.edit_device).setVisibility(View.GONE);
        act.findViewById(R.id.edit_device_ac).setVisibility(View.GONE);
        act.findViewById(R.id.edit_device_d9).setVisibility(View.VISIBLE);

        return binding.editDeviceD9;
    }

    @Override
    public String getDeviceType() {
        // ShareDeviceActivity.showIcon uses this same string to pick the washer icon.
        return "0xDB";
    }

    @Override
    public int getContentViewLayoutID() {
        // Uses the AC edit layout, which contains the D9 section that setDeviceLayout reveals.
        return R.layout.activity_edit_device_ac;
    }
}
