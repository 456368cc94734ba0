/*
 * Turns a datagram body into a device ID string through Util.bytesToHexString. The datagram
 * override delegates to the static byte-array parser.
 */
package com.branoro.iot.sdk.common.transport.bean;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.Util;

public class WriteDeviceIDResult extends DeviceDataResult {
    private String deviceID;
    public String getDeviceID() { return deviceID; }

    public static WriteDeviceIDResult parseDataBytes(byte[] returnCode) {
        // A null or empty body yields null instead of an object with an empty ID.
        if (returnCode == null || returnCode.length == 0) return null;

        WriteDeviceIDResult writeDeviceIDResult = new WriteDeviceIDResult();
        writeDeviceIDResult.deviceID = Util.bytesToHexString(returnCode);
        return writeDeviceIDResult;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram datagram) {
        return parseDataBytes(datagram.getBody());
    }
}
