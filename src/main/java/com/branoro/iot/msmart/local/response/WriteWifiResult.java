/*
 * Turns a response datagram into a fresh WriteWifiResult whose code is the body's first byte; any
 * further bytes are ignored.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;

/**
 * 写Wi-Fi配置(0x8070)的应答：第一个字节为结果码，0表示成功
 */
public class WriteWifiResult extends ResponseParser {

    private byte resultCode = -1;

    public final byte getResultCode() {
        return resultCode;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length == 0) {
            // An empty or absent body gives null, not a result with code -1.
            return null;
        }

        WriteWifiResult result = new WriteWifiResult();
        result.resultCode = data[0];
        return result;
    }
}
