/*
 * Reads the mode byte from a mode-switch reply, taking the first byte of the WifiDatagram body
 * directly with no UART unwrapping.
 */
package com.branoro.iot.apnetworksdk.local.response;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

public class SwitchAPToSTAResult extends DeviceDataResult {

    private byte mode;

    public byte getMode() {
        return mode;
    }

    /*** 解析后的数据 ***/
    public static SwitchAPToSTAResult parseDataBytes(byte[] data) {
        // A null or empty body gives null rather than a result with mode 0.
        if (data == null || data.length <= 0) {
            return null;
        }
        SwitchAPToSTAResult result = new SwitchAPToSTAResult();
        result.mode = data[0];
        return result;
    }

    @Override
    public SwitchAPToSTAResult parseDataBytes(WifiDatagram wifiDatagram) {
        byte[] result = wifiDatagram.getBody();
        return parseDataBytes(result);
    }

}
