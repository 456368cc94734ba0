/*
 * Turns a failed HttpResponse into an MSmartErrorMessage with an SDK error code.
 */
package com.branoro.iot.apnetworksdk.common;

import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.network.http.HttpResponse;

public class ConvertUtils {
    public static MSmartErrorMessage getHttpErrorMessage(HttpResponse response) {
        int errCode;
        // Response codes -101 to -104 map to 8193 to 8196 in order (-103 gives 8195); every other
        // code, including positive ones, falls to 8192.
        switch (response.getCode()) {
            case -104:
                errCode = 8196;
                break;
            case -103:
                errCode = 8195;
                break;
            case -102:
                errCode = 8194;
                break;
            case -101:
                errCode = 8193;
                break;
            default:
                errCode = 8192;
                break;
        }

        MSmartErrorMessage errorMessage;
        // Only the 8196 case also carries the response's result code.
        if (8196 == errCode) {
            errorMessage = new MSmartErrorMessage(errCode, response.getResultCode(), response.getMessage(), null);
        } else {
            errorMessage = new MSmartErrorMessage(errCode, response.getMessage(), null);
        }

        return errorMessage;
    }
}
