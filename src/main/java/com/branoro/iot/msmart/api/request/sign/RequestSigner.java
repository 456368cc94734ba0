/*
 * Computes request signatures from the SdkContext token and config. onRequestSent builds one
 * signing string from the HTTP method, path, URL-decoded query and JSON body. If there is no
 * usable access token, it keys the string with the client secret bytes and reports version 2.0.
 * Otherwise it keys it with the first 16 bytes of a digest of the token after its seventh
 * character and reports version 2.1. The Base64 result goes into the ClientId, SignatureVersion
 * and Signature headers. Two private helpers hold other schemes: the same string keyed through
 * CryptoUtils.hmacSha256 with the app key, and an older one that digests sorted body fields into a
 * "sign" body entry. onIdle and onParamsSent do nothing.
 */
package com.branoro.iot.msmart.api.request.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each call reads the token and config from the SdkContext singleton when it
 * runs, so a token changed after the request was built is the one that gets signed.
 */
public final class RequestSigner implements BleManager.PacketCallback {
    /**
     * Same steps and key choice as onRequestSent, as a static helper taking the request directly.
     */
    private static void signWithToken(ApiHttpRequest request) {
        byte[] sign;
        byte[] key;
        byte[] key2;
        String signVersion;
        LogManager.infoTagged("opensign", "signV2.x " + request);
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null) {
            request.getHeaders().setHeader("Authorization", accessToken);
        }
        String method = request.getMethodName();
        JsonBody jsonBody = request.getBody();
        JSONObject json = jsonBody == null ? null : jsonBody.getJson();
        String bodyString = json == null ? "" : json.toString();
        String ctrl = request.getPath();
        if (!ctrl.startsWith("/")) {
            ctrl = "/" + ctrl;
        }
        String query = null;
        if (ctrl != null && ctrl.contains("?")) {
            query = ctrl.substring(ctrl.indexOf("?") + 1);
            ctrl = ctrl.substring(0, ctrl.indexOf("?"));
        }
        String queryString = null;
        try {
            queryString = TextUtils.isEmpty(query) ? "" : URLDecoder.decode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(bodyString)) {
            bodyString = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(ctrl).append(queryString).append(bodyString);
        if (TextUtils.isEmpty(accessToken) || accessToken.length() <= 7) {
            key2 = SdkContext.getInstance().getConfig().clientSecret.getBytes();
            signVersion = "2.0";
            key = key2;
        } else {
            byte[] token = accessToken.substring(7).getBytes();
            key2 = CryptoUtils.getInstance().sha256(token);
            key = new byte[16];
            System.arraycopy(key2, 0, key, 0, 16);
            signVersion = "2.1";
        }
        try {
            sign = CipherUtil.sign(key, sb.toString().getBytes());
        } catch (Exception e2) {
            e2.printStackTrace();
            sign = null;
        }
        if (sign == null) {
            return;
        }
        String sign64 = Base64.encodeToString(sign, Base64.NO_WRAP);
        LogManager.infoTagged("opensign", "signV" + signVersion + " src=" + ((Object) sb));
        LogManager.infoTagged("opensign", "signV" + signVersion + " signHex=" + ByteUtils.toHexString(sign));
        LogManager.infoTagged("opensign", "signV" + signVersion + " signB64=" + sign64);
        LogManager.info(sb.toString() + "->\"" + sign64 + "\"");
        request.getHeaders().setHeader("ClientId", SdkContext.getInstance().getConfig().getAppId());
        request.getHeaders().setHeader("SignatureVersion", signVersion);
        request.getHeaders().setHeader("Signature", sign64);
    }

    /**
     * Uses the same signing string as signWithToken but always keys it with the app key through
     * CryptoUtils.hmacSha256 and always reports version 2.0; it writes no log lines.
     */
    private static void signWithAppKey(ApiHttpRequest request) {
        byte[] sign = null;
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null) {
            request.getHeaders().setHeader("Authorization", accessToken);
        }
        String appKey = SdkContext.getInstance().getConfig().getAppKey();
        String method = request.getMethodName();
        JsonBody jsonBody = request.getBody();
        JSONObject json = jsonBody == null ? null : jsonBody.getJson();
        String bodyString = json == null ? "" : json.toString();
        String ctrl = request.getPath();
        if (!ctrl.startsWith("/")) {
            ctrl = "/" + ctrl;
        }
        String query = null;
        if (ctrl != null && ctrl.contains("?")) {
            query = ctrl.substring(ctrl.indexOf("?") + 1);
            ctrl = ctrl.substring(0, ctrl.indexOf("?"));
        }
        String queryString = null;
        try {
            queryString = TextUtils.isEmpty(query) ? "" : URLDecoder.decode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(bodyString)) {
            bodyString = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(ctrl).append(queryString).append(bodyString);
        String content = sb.toString();
        try {
            sign = CryptoUtils.hmacSha256(content, appKey);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // A thrown exception leaves sign null, so the request keeps only its Authorization header.
        if (sign == null) {
            return;
        }
        String sign64 = Base64.encodeToString(sign, Base64.NO_WRAP);
        request.getHeaders().setHeader("ClientId", SdkContext.getInstance().getConfig().getAppId());
        request.getHeaders().setHeader("SignatureVersion", "2.0");
        request.getHeaders().setHeader("Signature", sign64);
    }

    /**
     * Older scheme that signs the body rather than headers: the body's keys are sorted, joined as
     * key=value with '&', framed by the path and app key, and turned into hex with
     * CryptoHelper.digestHex.
     */
    private static void signLegacy(ApiHttpRequest request) {
        LogManager.infoTagged("opensign", "signV1 " + request);
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null) {
            request.getHeaders().setHeader("Authorization", accessToken);
        }
        JsonBody json = request.getBody();
        JSONObject jsonObject = json == null ? null : json.getJson();
        // The query is not split off in this scheme, so any "?..." in the path stays in the signed
        // text.
        String subUrl = request.getPath();
        if (!subUrl.startsWith("/")) {
            subUrl = "/" + subUrl;
        }
        Iterator<String> iter = jsonObject.keys();
        List<String> keys = new ArrayList<>();
        while (iter.hasNext()) {
            keys.add(iter.next());
        }
        // String order compares char values, so "B" sorts before "a". Example: body
        // {"b":2,"a":"x"} gives "a=x&b=2", and path "dev" makes the signed text "/deva=x&b=2"
        // followed by the app key.
        Collections.sort(keys);
        StringBuilder params = new StringBuilder();
        for (String key : keys) {
            if (params.length() > 0) {
                params.append('&');
            }
            try {
                params.append(key).append('=').append(jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String appKey = SdkContext.getInstance().getConfig().getAppKey();
        String signData = subUrl + params.toString() + appKey;
        String sign = CryptoHelper.digestHex(signData);
        LogManager.infoTagged("opensign", subUrl + params.toString() + "---->" + sign);
        // The hex digest is added to the body under "sign"; this scheme sets no signature headers.
        json.putString("sign", sign);
        LogManager.infoTagged("opensign", "signBody=" + json);
    }

    @Override // com.branoro.iot.msmart.common.BleManager.PacketCallback
    public final void onIdle() {
    }

    /**
     * ClientRequest objects get no signing step from this callback.
     */
    @Override // com.branoro.iot.msmart.common.BleManager.PacketCallback
    public final void onParamsSent(ClientRequest request) {
    }

    /**
     * Signs each ApiHttpRequest as it is sent. The Authorization header is set before signing, and
     * the signature headers are added only on success.
     */
    @Override // com.branoro.iot.msmart.common.BleManager.PacketCallback
    public final void onRequestSent(ApiHttpRequest request) {
        byte[] sign;
        byte[] key;
        byte[] token;
        String signVersion;
        LogManager.infoTagged("opensign", "signV2.x " + request);
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null) {
            request.getHeaders().setHeader("Authorization", accessToken);
        }
        String method = request.getMethodName();
        JsonBody jsonBody = request.getBody();
        JSONObject json = jsonBody == null ? null : jsonBody.getJson();
        String bodyString = json == null ? "" : json.toString();
        String ctrl = request.getPath();
        // The slash is added before the query is split, so "dev" and "/dev" sign the same.
        if (!ctrl.startsWith("/")) {
            ctrl = "/" + ctrl;
        }
        String query = null;
        // Only the first "?" divides path from query; anything after it, including later "?"
        // characters, counts as query.
        if (ctrl != null && ctrl.contains("?")) {
            query = ctrl.substring(ctrl.indexOf("?") + 1);
            ctrl = ctrl.substring(0, ctrl.indexOf("?"));
        }
        String queryString = null;
        try {
            // A null or empty query contributes nothing; otherwise it is URL-decoded as UTF-8, so
            // both "%20" and "+" become spaces before signing.
            queryString = TextUtils.isEmpty(query) ? "" : URLDecoder.decode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(bodyString)) {
            bodyString = "";
        }
        // The parts are joined with no separators. Example: POST, path "dev?a=1%202" and body
        // {"k":1} give POST/deva=1 2{"k":1}.
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(ctrl).append(queryString).append(bodyString);
        // TextUtils.isEmpty covers both null and "". A token of seven characters or fewer
        // therefore also falls back to the client secret bytes and version 2.0.
        if (TextUtils.isEmpty(accessToken) || accessToken.length() <= 7) {
            token = SdkContext.getInstance().getConfig().clientSecret.getBytes();
            signVersion = "2.0";
            key = token;
        } else {
            // The first seven characters are dropped and the rest hashed with CryptoUtils sha256.
            // For the token "abcdefghij", only "hij" is hashed.
            byte[] token2 = accessToken.substring(7).getBytes();
            token = CryptoUtils.getInstance().sha256(token2);
            key = new byte[16];
            // The key is the first 16 bytes of that digest, so the digest must be at least 16
            // bytes long.
            System.arraycopy(token, 0, key, 0, 16);
            signVersion = "2.1";
        }
        try {
            // getBytes with no charset uses the platform default, which is UTF-8 on Android, so
            // non-ASCII bodies are signed as UTF-8 bytes.
            sign = CipherUtil.sign(key, sb.toString().getBytes());
        } catch (Exception e2) {
            e2.printStackTrace();
            sign = null;
        }
        // The exception from CipherUtil.sign is printed, not rethrown, so the caller gets no sign
        // of the failure beyond the missing headers.
        if (sign == null) {
            return;
        }
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a single header
        // value.
        String sign64 = Base64.encodeToString(sign, Base64.NO_WRAP);
        LogManager.infoTagged("opensign", "signV" + signVersion + " src=" + ((Object) sb));
        LogManager.infoTagged("opensign", "signV" + signVersion + " signHex=" + ByteUtils.toHexString(sign));
        LogManager.infoTagged("opensign", "signV" + signVersion + " signB64=" + sign64);
        LogManager.info(sb.toString() + "->\"" + sign64 + "\"");
        // ClientId is the config's app id; SignatureVersion tells which of the two key choices
        // above produced Signature.
        request.getHeaders().setHeader("ClientId", SdkContext.getInstance().getConfig().getAppId());
        request.getHeaders().setHeader("SignatureVersion", signVersion);
        request.getHeaders().setHeader("Signature", sign64);
    }
}
