/*
 * Contract the edit screen calls for each appliance type. It covers identity values (layout id,
 * type code, default place, display name), text checks for name and place, and the setup of one
 * section of the shared edit layout. setDeviceLayout comes first, because the binding it returns
 * is the one the other binding methods expect and cast.
 */
package com.branoro.ai.toshiba.ui.activity.devices.neweditdevice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceAcBinding;

/**
 * Configuration device interface for each appliance type
 * (air conditioner, oven, refrigerator and so on).
 */
public interface BaseDeviceEdit {
    int getContentViewLayoutID();

    String getDeviceType();

    String getDevicePlace();

    String getDeviceChineseName();

    /**
     * True means the text is rejected, and the shown implementations also display a toast in that
     * case.
     */
    boolean isNameContainsEmoji(Context context, String deviceName);

    boolean isPlaceContainsEmoji(Context context, String devicePlace);

    void setDeviceInfoVM(ViewDataBinding binding, DeviceInfoVM deviceInfoVM);

    /**
     * Returns the binding of the section it made visible; pass that same object to the other
     * binding methods.
     */
    ViewDataBinding setDeviceLayout(Activity activity, ActivityEditDeviceAcBinding binding);

    void setQrSubtips1(ViewDataBinding binding, String qrSubtips1, Context context);

    void setHandInputVisible(boolean isShow, ViewDataBinding binding);

    TextView applianceName(ViewDataBinding binding);

    TextView appliancePlace(ViewDataBinding binding);

    View belongToRoomLine(ViewDataBinding binding);

    ConstraintLayout belongToRoom(ViewDataBinding binding);

    View matchDeviceLine(ViewDataBinding binding);

    ConstraintLayout matchDevice(ViewDataBinding binding);

    void clearNameAndPlaceFocus(ViewDataBinding binding);
}
