/*
 * Produces signature headers for requests built by SignedApiClient. For client requests the signed
 * text is the config's sign secret, the request path and a millisecond timestamp. For HTTP
 * requests it is the retry policy's sign secret, the body text with the query parameters appended,
 * and the timestamp. When SdkContext has no HTTP sign key, that text is hashed with
 * CryptoHelper.digest; otherwise it is HMACed with the key, passed through CipherUtil.encrypt, and
 * a secretVersion "1" header is added. The timestamp is sent in a random header next to the sign
 * header.
 */
package com.branoro.iot.msmart.client.impl.http.mas;

import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields, so one instance can be shared across requests.
 */
public final class SignedRequestSigner implements BleManager.PacketCallback {

    /**
     * Returns the value of the secret header, or null when there is none.
     */
    private static String readSecret(HttpRequest2 request) {
        return request.getHeaders().getHeaderOrNull("secret", null);
    }

    /**
     * Decimal string of the current epoch milliseconds; two requests signed in the same
     * millisecond get the same value.
     */
    private static String currentTimestamp() {
        return "" + System.currentTimeMillis();
    }


    @Override
    public final void onIdle() {
    }

    @Override
    public final void onParamsSent(ClientRequest request) {
        // Signs only when the request's config holds a secret and at least one parameter exists.
        String secret = request.getConfig().getSignSecret();
        if (secret != null && secret.length() > 0) {
            if (request.getParams().size() > 0) {
                String random = currentTimestamp();
                StringBuilder sb = new StringBuilder();
                Object[] keys = request.getParams().keySet().toArray();
                Arrays.sort(keys);
                for (Object k1 : keys) {
                    sb.append(k1).append(String.valueOf(request.getParams().get(k1.toString())));
                }
                // For example, secret "s", path "/v1/x" and random "123" give the source
                // "s/v1/x123".
                String source = secret + request.getPath() + random;
                // Only the path and timestamp are logged, never the secret.
                LogManager.info(request.getPath() + random);
                String sign;
                // TextUtils.isEmpty treats null and "" alike, so both select the plain digest.
                if (TextUtils.isEmpty(SdkContext.getInstance().getHttpSignKey())) {
                    sign = CryptoHelper.digest(source);
                } else {
                    sign = CipherUtil.hmac(SdkContext.getInstance().getHttpSignKey(), source);
                    sign = CipherUtil.encrypt(sign);
                    // Only the keyed branch sets secretVersion, so its absence marks a plain
                    // digest signature.
                    request.getHeaders().put("secretVersion", "1");
                }
                request.getHeaders().put("random", random);
                request.getHeaders().put("sign", sign);
            }
        }
    }

    @Override
    public final void onRequestSent(ApiHttpRequest request) {
        String secret = request.getRetryPolicy().getSignSecret();
        if (secret != null && secret.length() > 0) {
            String random = currentTimestamp();
            JsonBody body = request.getBody();
            String postData = "";
            if (body != null) {
                postData = body.toString();
            }
            String url = request.getUrl();
            if (url != null && !url.isEmpty() && url.contains("&")) {
                // Only text after the first "&" is treated as parameters, so the pair between "?"
                // and the first "&" is left out: "h/p?a=1&c=3&b=2" yields "c=3&b=2".
                String str3 = url.substring(url.indexOf("&") + 1);
                String[] strs = str3.split("&");
                List<byte[]> byteList = new ArrayList<>();
                List<String> keyList = new ArrayList<>();
                for (int i = 0; i < strs.length; ++i) {
                    String str = strs[i];
                    // The name is the text before the first "="; a piece without "=" is its own
                    // name. Both lists stay index-aligned with strs.
                    if (str.contains("=")) {
                        str = str.split("=")[0];
                    }
                    byte[] bytes = str.getBytes();
                    byteList.add(bytes);
                    keyList.add(str);
                }

                // Selection sort of the query parameters by the bytes of their names;
                // a name that is a prefix of the current one is moved in front of it.
                for (int j = 0; j < strs.length; ++j) {
                    byte[] kBytes = byteList.get(j);
                    String kStr = keyList.get(j);
                    nextCandidate:
                    for (int ki = j + 1; ki < strs.length && kBytes.length > 0; ++ki) {
                        byte[] vBytes = byteList.get(ki);
                        String vStr = keyList.get(ki);
                        if (vBytes.length > 0) {
                            // A shorter name that the current one starts with, such as "ab"
                            // against "abc", is moved in front. A longer name starting with the
                            // current one goes to the else branch, runs out of bytes and stays
                            // behind.
                            if (vBytes.length < kBytes.length && kStr.startsWith(vStr)) {
                                String v = strs[ki];
                                strs[ki] = strs[j];
                                strs[j] = v;
                                byteList.remove(j);
                                byteList.add(j, vBytes);
                                byteList.remove(ki);
                                byteList.add(ki, kBytes);
                                keyList.remove(j);
                                keyList.add(j, vStr);
                                keyList.remove(ki);
                                keyList.add(ki, kStr);
                            } else {
                                int i = 0;
                                while (true) {
                                    if (i >= kBytes.length || i >= vBytes.length) {
                                        continue nextCandidate;
                                    }
                                    if (vBytes[i] != kBytes[i]) {
                                        // Bytes compare as signed Java bytes, so a name whose
                                        // first differing byte is non-ASCII (negative) sorts
                                        // before an ASCII one. For example, with c then b, 'b' <
                                        // 'c' swaps them to b, c.
                                        if (vBytes[i] < kBytes[i]) {
                                            String v = strs[ki];
                                            strs[ki] = strs[j];
                                            strs[j] = v;
                                            byteList.remove(j);
                                            byteList.add(j, vBytes);
                                            byteList.remove(ki);
                                            byteList.add(ki, kBytes);
                                            keyList.remove(j);
                                            keyList.add(j, vStr);
                                            keyList.remove(ki);
                                            keyList.add(ki, kStr);
                                            break;
                                        }
                                        continue nextCandidate;
                                    }
                                    ++i;
                                }
                            }
                            // Reached only after a swap, so kBytes and kStr keep naming the entry
                            // that now sits at position j.
                            kBytes = vBytes;
                            kStr = vStr;
                        }
                    }

                    keyList.get(j);
                }

                StringBuilder stringBuilder = new StringBuilder();
                for (String str : strs) {
                    // Pieces are joined with no separator and every "=" removed, so the sorted
                    // "b=2", "c=3" add "b2c3" after the body text.
                    stringBuilder.append(str.replace("=", ""));
                }
                postData = postData + stringBuilder.toString();
            }
            String sign;
            // Same choice of digest or keyed HMAC as in onParamsSent.
            if (TextUtils.isEmpty(SdkContext.getInstance().getHttpSignKey())) {
                sign = CryptoHelper.digest(secret + postData + random);
            } else {
                sign = CipherUtil.hmac(SdkContext.getInstance().getHttpSignKey(), secret + postData + random);
                sign = CipherUtil.encrypt(sign);
                request.getHeaders().put("secretVersion", "1");
            }
            request.getHeaders().put("sign", sign);
            request.getHeaders().put("random", random);
            request.getHeaders().put(secret, null);
        }
    }

}
