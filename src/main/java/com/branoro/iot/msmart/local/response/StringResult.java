/*
 * Converts the whole reply body to text with ByteUtils.toText and stores it in a new StringResult.
 * A null or empty body gives null, not an empty string, so callers must check for null before
 * calling getText. parseBytes does the same for a raw array.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;

public class StringResult extends ResponseParser {

    private String text;

    private static StringResult parseBytes(byte[] response) {
        if (response == null || response.length == 0) {
            return null;
        }

        StringResult result = new StringResult();
        result.text = ByteUtils.toText(response);
        return result;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        byte[] data = response.getBody();
        if (data == null || data.length == 0) {
            return null;
        }

        StringResult result = new StringResult();
        result.text = ByteUtils.toText(data);
        return result;
    }

    public final String getText() {
        return this.text;
    }

}
