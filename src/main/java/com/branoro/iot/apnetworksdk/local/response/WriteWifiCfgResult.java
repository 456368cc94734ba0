/*
 * Parses a Wi-Fi configuration reply into a result code and an optional failure reason, where
 * SUCCESS (0) marks success.
 */
package com.branoro.iot.apnetworksdk.local.response;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

public class WriteWifiCfgResult extends DeviceDataResult {

    public static final byte SUCCESS = (byte) 0x00;
    public byte result;
    public byte failReason;

    public byte getResult() {
        return result;
    }

    public byte getFailReason() {
        return failReason;
    }

    /*** 解析后的数据 ***/
    public static WriteWifiCfgResult parseDataBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        WriteWifiCfgResult result = new WriteWifiCfgResult();
        result.result = data[0];
        // A one-byte reply leaves failReason at 0, so compare result with SUCCESS before relying
        // on failReason.
        if (data.length > 1) {
            result.failReason = data[1];
        }
        return result;
    }

    @Override
    public WriteWifiCfgResult parseDataBytes(WifiDatagram wifiDatagram) {
        // Passes the raw body on without UART unwrapping; a null or empty body gives null.
        byte[] result = wifiDatagram.getBody();
        return parseDataBytes(result);
    }
}
