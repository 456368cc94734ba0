/*
 * Receives the result of the WAN device lookup for a BLE config session. On success it cancels the
 * config timeout and posts work to handler3 that merges the found device into session.device and
 * completes the config. On error it reports a lookup failure through the session's error handler.
 * Both paths act only while the session's connector is active.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class DeviceLookupCallback implements MSDataCallback
{
    private BleConfigHandler session;

    DeviceLookupCallback(BleConfigHandler session)
    {
        this.session = session;
    }

    /**
     * The activity check is made again inside the posted task, because the session may stop
     * between posting and running.
     */
    private void mergeDeviceInfo(final MSDevice device)
    {
        session.cancelConfigTimeout();
        if (session.connector.isActive())
        {
            session.handler3.post(() -> {
                if (session.connector.isActive())
                {
                    // With no device yet, the lookup result is used whole, which may be null.
                    if (session.device == null)
                    {
                        session.device = device;
                    }
                    else if (device != null)
                    {
                        // 合并设备信息
                        session.device.setDeviceSN(device.getDeviceSN());
                        // The SN above is copied even when empty, while each field below replaces
                        // the existing value only when it is non-empty.
                        String ssid = device.getDeviceSSID();
                        if (!TextUtils.isEmpty(ssid))
                        {
                            session.device.setDeviceSSID(ssid);
                        }
                        String devieType = device.getDeviceType();
                        if (!TextUtils.isEmpty(devieType))
                        {
                            session.device.setDeviceType(devieType);
                        }
                        String deviceSubtype = device.getDeviceSubtype();
                        if (!TextUtils.isEmpty(deviceSubtype))
                        {
                            session.device.setDeviceSubtype(deviceSubtype);
                        }
                        String deviceID = device.getDeviceID();
                        LogManager.infoTagged(session.tag, "find device in wan onComplete deviceid=" + deviceID);
                        if (!TextUtils.isEmpty(deviceID))
                        {
                            session.device.setDeviceID(deviceID);
                        }
                        String code = device.getVerificationCode();
                        if (!TextUtils.isEmpty(code))
                        {
                            session.device.setVerificationCode(code);
                        }
                    }
                    // Completion runs even when the lookup returned null and there was already a
                    // device.
                    session.onConfigComplete();
                }
            });
        }
    }

    @Override
    public final void onComplete(Object objectDevice)
    {
        // Assumes the lookup yields an MSDevice; any other type throws ClassCastException.
        MSDevice wanDevice = (MSDevice) objectDevice;
        mergeDeviceInfo(wanDevice);
    }

    @Override
    public final void onError(MSErrorMessage error)
    {

        session.cancelConfigTimeout();
        if (session.connector.isActive())
        {
            // Uses the session's errorCode so the failure is reported under the session's own
            // code.
            MSErrorMessage msErrorMessage = new MSErrorMessage(session.errorCode, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
            session.handleError(msErrorMessage, false, false);
        }
    }
}
