/*
 * Reads the first byte of a reply body, and the second byte if there is one, into a new
 * PairResult. A one-byte body gives a second value of 0, and a null or empty body gives null.
 * parseBytes and parseResponse apply the same rule to a raw array and to a datagram.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;

public class PairResult extends ResponseParser {

    private static byte thirdly = 0;

    public byte first = 0;

    private byte second = 0;

    private byte getFirst() {
        return first;
    }

    private static PairResult parseBytes(byte[] response) {
        if (response == null || response.length == 0) {
            return null;
        }

        PairResult result = new PairResult();
        result.first = response[0];
        result.second = response.length > 1 ? response[1] : 0;
        return result;
    }

    private byte getSecond() {
        return second;
    }

    private static PairResult parseResponse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length == 0) {
            return null;
        }

        PairResult result = new PairResult();
        result.first = data[0];
        result.second = data.length > 1 ? data[1] : 0;
        return result;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length == 0) {
            return null;
        }

        PairResult result = new PairResult();
        result.first = data[0];
        result.second = data.length > 1 ? data[1] : 0;
        return result;
    }
}
