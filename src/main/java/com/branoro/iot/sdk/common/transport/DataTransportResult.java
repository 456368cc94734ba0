/*
 * Keeps a datagram's body as undecoded bytes: parseDataBytes stores it on this instance and
 * returns this, and getData returns that same array.
 */
package com.branoro.iot.sdk.common.transport;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

public class DataTransportResult extends DeviceDataResult {
    private byte[] mData;

    public byte[] getData() {
        return mData;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram datagram) {
        this.mData = datagram.getBody();
        return this;
    }
}
