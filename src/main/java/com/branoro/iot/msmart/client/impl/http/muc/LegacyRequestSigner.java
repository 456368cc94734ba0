/*
 * Signs HTTP requests built by LegacyApiClient with a digest of the secret header, the body's JSON
 * text and a millisecond timestamp, then clears the secret header; the idle and client-request
 * callbacks do nothing.
 */
package com.branoro.iot.msmart.client.impl.http.muc;

import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.crypto.CryptoHelper;

public final class LegacyRequestSigner implements BleManager.PacketCallback {

    /**
     * Returns the value of the secret header, or null when there is none.
     */
    private static String readSecret(HttpRequest2 request) {
        return request.getHeaders().getHeaderOrNull("secret", null);
    }

    private static String currentTimestamp() {
        return "" + System.currentTimeMillis();
    }

    @Override
    public final void onIdle() {
    }
    @Override
    public final void onParamsSent(ClientRequest request) {
    }

    @Override
    public final void onRequestSent(ApiHttpRequest request) {
        String secret = request.getHeaders().getHeaderOrNull("secret", null);
        if (secret != null && secret.length() > 0) {
            String random = currentTimestamp();
            String json = null;
            if (request.getBody() != null) {
                json = request.getBody().toString();
            }

            // An empty body is never signed, yet the secret header below is still cleared.
            if ((json != null) && (json.length() > 0)) {
                String sign = CryptoHelper.digest(secret + json + random);
                request.getHeaders().put("sign", sign);
                request.getHeaders().put("random", random);
            }
            request.getHeaders().put("secret", null);
        }
    }
}
