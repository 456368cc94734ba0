/*
 * Takes the result of the WAN device search for a BleConfigHandler2 flow. On success it merges the
 * found device into the owner's device and completes the flow; on failure it reports a fixed
 * search-failed error. Both paths first cancel the owner's watchdog and then act only while the
 * owner's connector is active. The merge is posted to the owner's handler3 and checks the
 * connector again there, because the flow can stop between posting and running. The owner's
 * device, tag, lastErrorCode, connector and handler3 fields are read and written directly.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

final class BleFindDeviceCallback implements MSDataCallback {
    /**
     * The flow whose fields this callback reads and updates; it is set once in the constructor.
     */
    private BleConfigHandler2 owner;

    BleFindDeviceCallback(BleConfigHandler2 bleConfigHandler2) {
        this.owner = bleConfigHandler2;
    }

    /**
     * Does the same cancel, post and merge as onComplete, but takes an already typed device.
     */
    private void applyFoundDevice(MSDevice deviceInfo) {
        this.owner.cancelWatchdog();
        if (this.owner.connector.isActive()) {
            this.owner.handler3.post(() -> {
                if (this.owner.connector.isActive()) {
                    if (this.owner.device == null) {
                        this.owner.device = deviceInfo;
                    } else if (deviceInfo != null) {
                        this.owner.device.setDeviceSN(deviceInfo.getDeviceSN());
                        String deviceSSID = deviceInfo.getDeviceSSID();
                        if (!TextUtils.isEmpty(deviceSSID)) {
                            this.owner.device.setDeviceSSID(deviceSSID);
                        }
                        String deviceType = deviceInfo.getDeviceType();
                        if (!TextUtils.isEmpty(deviceType)) {
                            this.owner.device.setDeviceType(deviceType);
                        }
                        String deviceSubtype = deviceInfo.getDeviceSubtype();
                        if (!TextUtils.isEmpty(deviceSubtype)) {
                            this.owner.device.setDeviceSubtype(deviceSubtype);
                        }
                        String deviceID = deviceInfo.getDeviceID();
                        LogManager.infoTagged(this.owner.tag, "find device in wan onComplete deviceid=" + deviceID);
                        if (!TextUtils.isEmpty(deviceID)) {
                            this.owner.device.setDeviceID(deviceID);
                        }
                        String verificationCode = deviceInfo.getVerificationCode();
                        if (!TextUtils.isEmpty(verificationCode)) {
                            this.owner.device.setVerificationCode(verificationCode);
                        }
                    }
                    if (this.owner.device != null) {
                        this.owner.device.setRandomType(RandomType.MSFindDeviceInCloudRandom);
                    }
                    this.owner.onConfigComplete();
                }
            });
        }
    }

    @Override
    public final void onComplete(Object obj) {
        // A null result leaves the device as it was (null if there was none), and completion is
        // still signalled.
        MSDevice deviceInfo = (MSDevice) obj;
        // The watchdog is cancelled as soon as any result arrives, before the connector check, so
        // it is also cancelled on a flow that is already inactive.
        this.owner.cancelWatchdog();
        if (this.owner.connector.isActive()) {
            this.owner.handler3.post(() -> {
                // This second check runs on handler3. If stop ran after the post, the task neither
                // changes the device nor completes the flow.
                if (this.owner.connector.isActive()) {
                    if (this.owner.device == null) {
                        // With no earlier device, the search result is adopted as a whole, even
                        // when it is null.
                        this.owner.device = deviceInfo;
                    } else if (deviceInfo != null) {
                        // The SN is always overwritten, even with null. The fields below are
                        // copied only when non-empty, so for example an existing type "AC" stays
                        // "AC" when the result's type is "".
                        this.owner.device.setDeviceSN(deviceInfo.getDeviceSN());
                        String deviceSSID = deviceInfo.getDeviceSSID();
                        if (!TextUtils.isEmpty(deviceSSID)) {
                            this.owner.device.setDeviceSSID(deviceSSID);
                        }
                        String deviceType = deviceInfo.getDeviceType();
                        if (!TextUtils.isEmpty(deviceType)) {
                            this.owner.device.setDeviceType(deviceType);
                        }
                        String deviceSubtype = deviceInfo.getDeviceSubtype();
                        if (!TextUtils.isEmpty(deviceSubtype)) {
                            this.owner.device.setDeviceSubtype(deviceSubtype);
                        }
                        String deviceID = deviceInfo.getDeviceID();
                        // The ID is logged before the emptiness check, so an empty or null ID
                        // still appears in the log.
                        LogManager.infoTagged(this.owner.tag, "find device in wan onComplete deviceid=" + deviceID);
                        if (!TextUtils.isEmpty(deviceID)) {
                            this.owner.device.setDeviceID(deviceID);
                        }
                        String verificationCode = deviceInfo.getVerificationCode();
                        if (!TextUtils.isEmpty(verificationCode)) {
                            this.owner.device.setVerificationCode(verificationCode);
                        }
                    }
                    // This guard is needed because a null result with no earlier device leaves
                    // device null.
                    if (this.owner.device != null) {
                        this.owner.device.setRandomType(RandomType.MSFindDeviceInCloudRandom);
                    }
                    // Completion is signalled even when device is still null.
                    this.owner.onConfigComplete();
                }
            });
        }
    }

    @Override
    public final void onError(MSErrorMessage msErrorMessage) {
        this.owner.cancelWatchdog();
        // The incoming message is discarded and replaced by the owner's lastErrorCode with fixed
        // hint and title text. This runs on the calling thread, not on handler3.
        if (this.owner.connector.isActive()) {
            MSErrorMessage msErrorMessage2 = new MSErrorMessage(this.owner.lastErrorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
            this.owner.handleError(msErrorMessage2, false, false);
        }
    }
}
