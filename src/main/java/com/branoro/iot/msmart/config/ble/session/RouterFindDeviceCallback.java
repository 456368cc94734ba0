/*
 * Takes the result of the WAN device search for a BleConfigFlow router update. On success it
 * merges the found device into the owner's device and completes the flow; on failure it reports a
 * fixed search-failed error. Both paths first cancel the owner's timeout check and then act only
 * while the owner's connector is active. The merge is posted to the owner's handler3 and checks
 * the connector again there, since the flow may stop in between. The owner's fields are read and
 * written directly.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

final class RouterFindDeviceCallback implements MSDataCallback {
    /**
     * The flow whose device, tag, lastErrorCode, connector and handler3 this callback uses; it is
     * set once in the constructor.
     */
    private BleConfigFlow owner;

    RouterFindDeviceCallback(BleConfigFlow bleConfigFlow) {
        this.owner = bleConfigFlow;
    }

    /**
     * Does the same cancel, post and merge as onComplete, but takes an already typed device.
     */
    private void applyFoundDevice(MSDevice deviceInfo) {
        this.owner.cancelTimeoutCheck();
        if (this.owner.connector.isActive()) {
            this.owner.handler3.post(() -> {
                if (this.owner.connector.isActive()) {
                    if (this.owner.device == null) {
                        this.owner.device = deviceInfo;
                    } else if (deviceInfo != null) {
                        this.owner.device.setDeviceSN(deviceInfo.getDeviceSN());
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceSSID())) {
                            this.owner.device.setDeviceSSID(deviceInfo.getDeviceSSID());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceType())) {
                            this.owner.device.setDeviceType(deviceInfo.getDeviceType());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceSubtype())) {
                            this.owner.device.setDeviceSubtype(deviceInfo.getDeviceSubtype());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceID())) {
                            this.owner.device.setDeviceID(deviceInfo.getDeviceID());
                        }
                        LogManager.infoTagged(this.owner.tag, "find device in wan onComplete deviceid=" + deviceInfo.getDeviceID());
                        if (!TextUtils.isEmpty(deviceInfo.getVerificationCode())) {
                            this.owner.device.setVerificationCode(deviceInfo.getVerificationCode());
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
        // The cast lets null through and throws ClassCastException for any other type.
        MSDevice deviceInfo = (MSDevice) obj;
        // The timeout check is cancelled as soon as any result arrives, even when the flow is
        // already inactive.
        this.owner.cancelTimeoutCheck();
        if (this.owner.connector.isActive()) {
            this.owner.handler3.post(() -> {
                // Checked again on handler3, because stop can run after the post; a stopped flow
                // is then left untouched.
                if (this.owner.connector.isActive()) {
                    if (this.owner.device == null) {
                        // With no earlier device, the result is adopted whole, even when it is
                        // null.
                        this.owner.device = deviceInfo;
                    } else if (deviceInfo != null) {
                        // The SN is always overwritten, even with null. The other fields are
                        // copied only when non-empty, so for example a stored subtype stays when
                        // the result's subtype is "".
                        this.owner.device.setDeviceSN(deviceInfo.getDeviceSN());
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceSSID())) {
                            this.owner.device.setDeviceSSID(deviceInfo.getDeviceSSID());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceType())) {
                            this.owner.device.setDeviceType(deviceInfo.getDeviceType());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceSubtype())) {
                            this.owner.device.setDeviceSubtype(deviceInfo.getDeviceSubtype());
                        }
                        if (!TextUtils.isEmpty(deviceInfo.getDeviceID())) {
                            this.owner.device.setDeviceID(deviceInfo.getDeviceID());
                        }
                        // This logs the result's own ID, including an empty or null one that was
                        // not copied.
                        LogManager.infoTagged(this.owner.tag, "find device in wan onComplete deviceid=" + deviceInfo.getDeviceID());
                        if (!TextUtils.isEmpty(deviceInfo.getVerificationCode())) {
                            this.owner.device.setVerificationCode(deviceInfo.getVerificationCode());
                        }
                    }
                    // Needed because a null result with no earlier device leaves device null.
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
        this.owner.cancelTimeoutCheck();
        // The incoming message is dropped in favour of lastErrorCode with fixed hint and title
        // text. This runs on the calling thread, not on handler3.
        if (this.owner.connector.isActive()) {
            MSErrorMessage msErrorMessage2 = new MSErrorMessage(this.owner.lastErrorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
            this.owner.handleError(msErrorMessage2, false, false);
        }
    }
}
