/*
 * Validates input and forwards it to the shared SstDeviceManager and SstKeyManager. It passes
 * device ID and sn pairs, WiFi SSID and password, and scan results made of device ID, MAC, IP and
 * sn, as well as device status. Only setDeviceIDAndSn swallows its errors. The other setters throw
 * IllegalArgumentException on bad input, and a status outside 0 and 1 is rejected by the device
 * manager.
 */
package com.branoro.iot.sdk.common.sst;

import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keymanager.SstKeyManager;
import com.branoro.iot.sdk.common.sst.keymanager.SstWifiInfo;

import org.json.JSONException;

/**
 * Class: 初始化加密库的工厂类，先获取这个类的实例，再设置设备和WiFi信息
 */
public class SstInitFactory {

    /**
     * Double-checked singleton; volatile lets other threads see a fully constructed instance.
     */
    private static volatile SstInitFactory sInitFactory;
    private SstDeviceManager mDeviceManager;

    /**
     * The device manager is looked up once and reused, since it is itself a singleton.
     */
    private SstInitFactory() {
        mDeviceManager = SstDeviceManager.getInstance();
    }

    public static SstInitFactory getInstance() {
        if (sInitFactory == null) {
            synchronized (SstInitFactory.class) {
                if (sInitFactory == null) {
                    sInitFactory = new SstInitFactory();
                }
            }
        }
        return sInitFactory;
    }

    /**
     * 设置DeviceId和SN
     *
     * @param deviceId 设备ID
     * @param sn       设备SN
     */
    //设备id, sn
    public void setDeviceIDAndSn(String deviceId, String sn) {
        // Every exception is caught and printed, including the IllegalArgumentException for an
        // empty sn, so callers never learn that the call failed.
        try {
            setSessionIdAndDeviceIdAndSn(deviceId, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSessionIdAndDeviceIdAndSn(String deviceId, String sn) throws SstException, JSONException {
        if (sn == null || sn.isEmpty()) {
            throw new IllegalArgumentException("Invalid sn");
        }
        // An empty or null deviceId leaves the device list untouched.
        if (deviceId != null && !deviceId.isEmpty()) {
            mDeviceManager.setSnAndDeviceId(sn, deviceId);
        }
    }

    /**
     * 设置WiFi的SSID和密码
     *
     * @param wifiSsid     SSID
     * @param wifiPassword 密码，如果为null，则设置为空字符串
     */
    public void setSSIDAndPassword(String wifiSsid, String wifiPassword) {
        // An SSID is required; a missing password is allowed.
        if ((wifiSsid == null) || wifiSsid.isEmpty()) {
            throw new IllegalArgumentException("Invalid ssid");
        }

        // Both null and empty become "", so SstWifiInfo always receives a non-null password.
        if (null == wifiPassword || wifiPassword.isEmpty()) {
            wifiPassword = "";
        }
        SstKeyManager.getInstance().setWifi(new SstWifiInfo(wifiSsid, wifiPassword));
    }

    /**
     * 扫描到设备后，要将设备id,mac,ip传给SST
     */
    public void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) throws SstException {
        // Same check the device manager repeats, so bad input throws before any lookup.
        if (null == deviceId || null == mac || null == ip || null == sn || "".equals(deviceId) ||
                "".equals(mac) ||
                "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        //根据ip找到设备信息，如果设备不存在，重新设置
        mDeviceManager.setDeviceIdMacIpSn(deviceId, mac, ip, sn);
    }

    /**
     * 将device状态设置为0或者1
     */
    public void setDeviceStatusBySn(String sn, int status) throws SstException {
        // Throws IllegalArgumentException for any status other than 0 or 1.
        mDeviceManager.setDeviceStatusSn(sn, status);
    }
}
