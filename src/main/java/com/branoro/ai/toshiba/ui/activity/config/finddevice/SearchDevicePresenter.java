/*
 * Scans the local network for devices of one requested type and feeds the matches to the view as a
 * growing list. startFindDevice starts a two-minute scan through DeviceModelManager, and each
 * found device arrives as a Bundle. A device that passes checkFindDevices is turned into a
 * DeviceInfo and appended to findDevices, and the view is redrawn with that same list. A null
 * Bundle marks the end of the scan: it clears isSearching and shows the empty state if nothing has
 * been kept. checkDeviceOnline is separate and asks the bound-device service whether one device is
 * online.
 */
package com.branoro.ai.toshiba.ui.activity.config.finddevice;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class SearchDevicePresenter extends FindDeviceContract.Presenter {
    /**
     * Shared with the view through initUI and kept across scans, since nothing here clears it; a
     * serial number kept in an earlier scan is skipped in later ones, and the end-of-scan empty
     * check counts every scan together.
     */
    List<DeviceInfo> findDevices = new ArrayList<>();
    /**
     * Scan length in milliseconds: 1000 * 120 = 120,000 ms, which is two minutes.
     */
    private int FIND_DEVICE_TIMEOUT = 1000 * 120;
    /**
     * Stops scans from overlapping; it is set when a scan starts and cleared only by the
     * end-of-scan null callback.
     */
    private boolean isSearching = false;

    @Inject
    public SearchDevicePresenter() {
    }

    @Override
    public void initVM(FindDeviceContract.View v) {
        super.initVM(v);
        // Passes the list instance itself, so each later initUI call after an add shows the
        // current contents.
        mView.initUI(findDevices);
    }

    @Override
    public void startFindDevice(final String deviceType) {
        // A second call while a scan is running is ignored, even if it asks for a different
        // deviceType.
        if (isSearching) {
            return;
        }
        mView.hideNotingFound();
        isSearching = true;
        // 扫描局域网设备，扫描结束时回调 null
        DeviceModelManager.getInstance().findDevicesSync(FIND_DEVICE_TIMEOUT, TimeUnit.MILLISECONDS, new Action1<Bundle>() {
            @Override
            public void call(Bundle findDeviceInfo) {

                // Results that arrive once mView is null are dropped without touching findDevices
                // or isSearching.
                if (mView == null) {
                    return;
                }
                if (findDeviceInfo == null) {

                    // 当找到的设备为零时，提示在未找到设备，否则什么都不做
                    if (findDevices.isEmpty()) {
                        mView.showNotingFound();
                    }
                    // Clearing the flag here is what lets the next startFindDevice call run.
                    isSearching = false;
                    return;

                } else {

                    //若为未添加过的同一类设备则返回true 否则为false
                    if (!checkFindDevices(findDeviceInfo, deviceType)) {
                        return;
                    }
                    DeviceInfo deviceBean = new DeviceInfo();
                    String defaultDeviceName = DeviceTypeUtil.setDefaultDeviceName(deviceType);
                    // SN and SSID are read once and used both to build the display name and to
                    // fill the stored fields.
                    String deviceSN = findDeviceInfo.getString("deviceSN");
                    String deviceName = findDeviceInfo.getString("deviceSSID");
                    // The display name joins the type-based default with the SN and SSID through
                    // Utils.createDeviceName.
                    defaultDeviceName = Utils.createDeviceName(defaultDeviceName, deviceSN, deviceName);
                    DOFLogUtils.i("config_device_model", "wps_config_info", "FindDevice deviceName = " + defaultDeviceName);
                    deviceBean.setDeviceName(defaultDeviceName);
                    deviceBean.setDeviceSN(deviceSN);
                    deviceBean.setDeviceID(findDeviceInfo.getString("deviceID"));
                    deviceBean.setDeviceSSID(deviceName);
                    deviceBean.setDeviceType(findDeviceInfo.getString("deviceType"));
                    deviceBean.setProtocolVersion(findDeviceInfo.getString("protocolVersion"));
                    DOFLogUtils.i("config_device_model", "wps_config_info", "FindDevice deviceInfo = " + deviceBean.toString());
                    findDevices.add(deviceBean);
                    mView.initUI(findDevices);
                }
            }
        });
    }

    // 查询设备是否在线
    @Override
    public void checkDeviceOnline(String deviceId) {
        DataManager.getInstance().getSLKManager().getMSmartUserDeviceManager().getBindDeviceInfo(deviceId, new MSmartDataCallback<Bundle>() {
            @Override
            public void onComplete(Bundle bundle) {
                // getBoolean returns false when the key is missing, so only an explicit true calls
                // relinkRoutingSuccess; an offline result does nothing.
                if (bundle.getBoolean("device_is_online")) {
                    mView.relinkRoutingSuccess();
                }
            }

            @Override
            public void onError(MSmartErrorMessage msmartErrorMessage) {
                // A failure is only logged and the view is not told.
                DOFLogUtils.e("config_device_model", "wps_config_info", "checkDeviceOnline ex: " + msmartErrorMessage.getErrorMessage());
            }
        });
    }


    // 遍历搜索到的设备，看是否已经存在
    // 若为未添加过的同一类设备且 WPS 码全为 F 则返回true 否则为false
    private Boolean checkFindDevices(Bundle findDeviceInfo, String deviceType) {
        // Declared outside the try so that the catch block can log it.
        String deviceTypeInfo = null;
        try {
            String deviceSN = findDeviceInfo.getString("deviceSN");
            for (DeviceInfo deviceInfo : findDevices) {
                // The duplicate check runs first: a serial number already in findDevices rejects
                // the device before its type or WPS code is read.
                if (deviceInfo.getDeviceSN().equals(deviceSN)) {
                    return false;
                }
            }
            deviceTypeInfo = findDeviceInfo.getString("deviceType");
            String deviceWPSCode = findDeviceInfo.getString("deviceWPSCode");
            DOFLogUtils.d("config_device_model", "wps_config_info", "device is :" + deviceType + " find device is " + deviceTypeInfo + "  wps code is :" + findDeviceInfo.getString("deviceWPSCode"));
            // A null or empty type on either side rejects the device.
            if (TextUtils.isEmpty(deviceTypeInfo) || TextUtils.isEmpty(deviceType)) {
                return false;
            }
            // Lower-casing both values makes the type match case-insensitive, so "Ab" and "aB"
            // count as equal.
            deviceTypeInfo = deviceTypeInfo.toLowerCase();
            deviceType = deviceType.toLowerCase();

            // Both conditions must hold. A missing WPS code makes equals throw, and the catch
            // below turns that into false.
            return deviceWPSCode.equals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF") && deviceTypeInfo.equals(deviceType);
        } catch (Exception e) {
            DOFLogUtils.e("config_device_model", "wps_config_info", "device is :" + deviceType + " find device is " + deviceTypeInfo + "  wps code is :" + findDeviceInfo.getString("deviceWPSCode"));
            return false;
        }
    }

}
