/*
 * Handles the result of a device lookup for a BleConfigController. On success it cancels the
 * discovery timeout and, on the controller's handler3 thread, merges the found device into the
 * controller's device. It then marks the device with the cloud-lookup random type and completes
 * configuration. On failure it reports a final error with the controller's resultCode. Neither
 * path acts if the controller's connector is no longer active.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

/***
 * 查找设备回调
 *
 */
final class FindDeviceCallback implements MSDataCallback<MSDevice> {
    private BleConfigController task;

    FindDeviceCallback(BleConfigController task) {
        this.task = task;
    }

    private void mergeDevice(MSDevice newDevice) {
        // Cancelled first so the discovery timeout cannot fire while the result is being
        // processed.
        task.cancelDiscoveryTimeout();
        if (task.connector.isActive()) {
            task.handler3.post(() -> {
                // Checked again because the state may change between posting and running.
                if (task.connector.isActive()) {
                    if (task.device == null) {
                        // With no device yet, the found one is used as is, even when it is null.
                        task.device = newDevice;
                    } else if (newDevice != null) {
                        // The serial number is always overwritten, even with null; the other
                        // fields change only for non-empty values, so an empty device ID keeps the
                        // old one.
                        task.device.setDeviceSN(newDevice.getDeviceSN());
                        String deviceSsid = newDevice.getDeviceSSID();
                        if (!TextUtils.isEmpty(deviceSsid)) {
                            task.device.setDeviceSSID(deviceSsid);
                        }

                        String deviceType = newDevice.getDeviceType();
                        if (!TextUtils.isEmpty(deviceType)) {
                            task.device.setDeviceType(deviceType);
                        }

                        String deviceSubType = newDevice.getDeviceSubtype();
                        if (!TextUtils.isEmpty(deviceSubType)) {
                            task.device.setDeviceSubtype(deviceSubType);
                        }

                        String deviceId = newDevice.getDeviceID();
                        LogManager.infoTagged(task.tag, "find device in wan onComplete deviceid=" + deviceId);
                        if (!TextUtils.isEmpty(deviceId)) {
                            task.device.setDeviceID(deviceId);
                        }

                        String verificationCode = newDevice.getVerificationCode();
                        if (!TextUtils.isEmpty(verificationCode)) {
                            task.device.setVerificationCode(verificationCode);
                        }
                    }

                    if (task.device != null) {
                        task.device.setRandomType(RandomType.MSFindDeviceInCloudRandom);
                    }

                    task.onConfigComplete();
                }
            });
        }
    }

    @Override
    public void onComplete(MSDevice msDevice) {
        mergeDevice(msDevice);
    }

    @Override
    public final void onError(MSErrorMessage error) {
        task.cancelDiscoveryTimeout();
        if (task.connector.isActive()) {
            // The incoming error is replaced by a fixed message that carries the controller's
            // resultCode.
            MSErrorMessage errorMessage = new MSErrorMessage(task.resultCode,
                    "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
            // waiting=false makes this error final.
            task.handleError(errorMessage, false, false);
        }
    }
}
