/*
 * Keeps the first byte of a reply body as a status value in a new StatusResult. A null or empty
 * body gives null. parseBytes and parseResponse repeat this for a raw array and for a datagram.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;

public class StatusResult extends ResponseParser {

    private byte status;

    public final byte getStatus() {
        return status;
    }

    private static StatusResult parseBytes(byte[] response) {
        if (response == null || response.length <= 0) {
            return null;
        }

        StatusResult result = new StatusResult();
        result.status = response[0];
        return result;
    }


    private static StatusResult parseResponse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length <= 0) {
            return null;
        }

        StatusResult result = new StatusResult();
        result.status = data[0];
        return result;
    }


    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length <= 0) {
            return null;
        }

        StatusResult result = new StatusResult();
        result.status = data[0];
        return result;
    }
}
