/*
 * Receives the result of a device discovery step, merges it into the device held by the enclosing
 * KlConfigTask, and then advances that task's current step. Both callbacks act only while the
 * task's connector reports active, so results that arrive while it is inactive are dropped. A
 * router scan result (MSDeviceScanResult) overwrites the ID, SN and protocol version and fills
 * type, subtype and SSID only where they are empty. An MSDevice either becomes the device when
 * none is set or contributes its non-empty fields. Any other object is only logged as a wide-area
 * find. On error the step is retried while retries remain; otherwise a 4031 timeout error is
 * posted.
 */
package com.branoro.iot.msmart.config.wifi;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

/**
 * 设备发现回调。
 */
final class DiscoveryCallback implements MSDataCallback<Object> {

    private KlConfigTask.MessageHandler owner;

    DiscoveryCallback(KlConfigTask.MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object data) {
        if (owner.outer.connector.isActive()) {
            if (data instanceof MSDeviceScanResult) {
                LogManager.info("Find device in router success");
                MSDeviceScanResult deviceScanResult = (MSDeviceScanResult) data;
                owner.outer.device.setDeviceID(deviceScanResult.getDeviceID());
                owner.outer.device.setDeviceSN(deviceScanResult.getDeviceSN());
                if (TextUtils.isEmpty(owner.outer.device.getDeviceType())) {
                    // When the scan reports type 0, the type is derived from the device SSID
                    // through HttpRequest2.getDeviceTypeHex; otherwise the numeric type is
                    // converted by ByteUtils.toDeviceType. MSDevice.setDeviceType then adds a 0x
                    // prefix to a two-character result.
                    owner.outer.device.setDeviceType((deviceScanResult.getDeviceType() == 0 ? HttpRequest2.getDeviceTypeHex(owner.outer.device.getDeviceSSID()) : ByteUtils.toDeviceType(deviceScanResult.getDeviceType())));
                }
                if (TextUtils.isEmpty(owner.outer.device.getDeviceSubtype())) {
                    // Masking with 0xFFFF reads the subtype as an unsigned 16-bit value, so a
                    // stored -1 becomes the string "65535".
                    owner.outer.device.setDeviceSubtype(String.valueOf(deviceScanResult.getDeviceSubType() & 0xFFFF));
                }
                owner.outer.device.setProtocolVersion(deviceScanResult.getProtocolVersion());
                if (TextUtils.isEmpty(owner.outer.device.getDeviceSSID())) {
                    owner.outer.device.setDeviceSSID(deviceScanResult.getDeviceSSID());
                }
            } else if (data instanceof MSDevice) {
                if (owner.outer.device == null) {
                    owner.outer.device = (MSDevice) data;
                } else {
                    // The SN is copied even when it is empty, while every field below is copied
                    // only when non-empty, so existing values survive a partial MSDevice.
                    owner.outer.device.setDeviceSN(((MSDevice) data).getDeviceSN());
                    String deviceSsid = ((MSDevice) data).getDeviceSSID();
                    if (!TextUtils.isEmpty(deviceSsid)) {
                        owner.outer.device.setDeviceSSID(deviceSsid);
                    }
                    String deviceType = ((MSDevice) data).getDeviceType();
                    if (!TextUtils.isEmpty(deviceType)) {
                        owner.outer.device.setDeviceType(deviceType);
                    }
                    String subtype = ((MSDevice) data).getDeviceSubtype();
                    if (!TextUtils.isEmpty(subtype)) {
                        owner.outer.device.setDeviceSubtype(subtype);
                    }

                    String deviceId = ((MSDevice) data).getDeviceID();
                    if (!TextUtils.isEmpty(deviceId)) {
                        owner.outer.device.setDeviceID(deviceId);
                    }
                    String verificationCode = ((MSDevice) data).getVerificationCode();
                    if (!TextUtils.isEmpty(verificationCode)) {
                        owner.outer.device.setVerificationCode(verificationCode);
                    }
                }
            } else {
                LogManager.info("Find device in wan success");
            }

            // Runs for every result type, so an unrecognised payload still moves the task to its
            // next step.
            owner.outer.currentStep.advance();
        }
    }

    @Override
    public final void onError(MSErrorMessage e) {
        if (owner.outer.connector.isActive()) {
            // consumeRetry() returning true means retries remain; the step is run again instead of
            // failing.
            if (owner.outer.currentStep.consumeRetry()) {
                LogManager.warn("Find device in router failed,retry it!");
            } else {
                MSErrorMessage error = new MSErrorMessage(
                        ProtocolCode.CodeGroup4031s.CODE_4031,
                        "发现设备超时",
                        null
                );
                owner.outer.postError(error, false);
            }
        }
    }
}
