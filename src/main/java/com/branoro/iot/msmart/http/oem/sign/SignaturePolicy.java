/*
 * Signs ApiHttpRequests for the OEM builder by concatenating the method name, the path with a
 * leading slash and no query, the URL-decoded query and the JSON body text, signing those bytes
 * with CipherUtil.sign and Base64-encoding the result without line breaks. The key depends on the
 * access token: one longer than seven characters has those first seven dropped, is hashed with
 * CryptoUtils.sha256 and cut to 16 bytes, giving SignatureVersion 2.1; otherwise the configured
 * client secret's bytes are used with version 2.0. computeSignature repeats the same steps as a
 * static method.
 */
package com.branoro.iot.msmart.http.oem.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Signs each outgoing ApiHttpRequest by putting ClientId, SignatureVersion and Signature headers on
 * it; parameter requests and idle events are ignored.
 */
public final class SignaturePolicy implements BleManager.PacketCallback {

    /**
     * Authorization carries the raw token whenever it is non-null, even if empty, and stays set
     * even when signing later fails and the method returns without ClientId, SignatureVersion or
     * Signature headers.
     */
    @Override
    public void onRequestSent(ApiHttpRequest request) {
        String acccessToken = SdkContext.getInstance().getAccessToken();

        //update Authorization
        if (acccessToken != null) {
            request.getHeaders().put("Authorization", acccessToken);
        }

        // reset sign code
        String method = request.getMethodName();
        JsonBody body = request.getBody();
        JSONObject json = null;
        if (body != null) json = body.getJson();
        // A missing body or JSON object contributes nothing, so a request without a body signs
        // only method, path and query.
        String params = json == null ? "" : json.toString();
        String url = request.getPath();
        //url增加“/”
        if(!url.startsWith("/")){
            url = "/" + url;
        }
        String query = null;
        //如果包含？则拆分
        if(url != null && url.contains("?")){
            query = url.substring(url.indexOf("?") + 1);
            url = url.substring(0,url.indexOf("?"));
        }
        //url解码
        String encodedQuery = null;
        try {
            if(TextUtils.isEmpty(query)){
                encodedQuery = "";
            }else{
                // URLDecoder also turns '+' into a space, so the signed query is the decoded form,
                // not the text on the wire.
                encodedQuery = URLDecoder.decode(query, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //转json字串
        String encodedBody = TextUtils.isEmpty(params) ? "" : params;

        StringBuilder raw = new StringBuilder();
        raw.append(method);
        raw.append(url);
        raw.append(encodedQuery);
        raw.append(encodedBody);

        byte[] key = null;
        String protoVer = "2.0";

        // e.g. a 10-character token leaves 3 characters to hash; the digest is then cut to its
        // first 16 bytes, which needs it to be at least 16 bytes long.
        if (!TextUtils.isEmpty(acccessToken) && acccessToken.length() > 7) {
            key = acccessToken.substring(7).getBytes();
            key = CryptoUtils.getInstance().sha256(key);
            byte[] newKey = new byte[16];
            System.arraycopy(key, 0, newKey, 0, 16);
            key = newKey;
            protoVer = "2.1";
        } else {
            key = SdkContext.getInstance().getConfig().clientSecret.getBytes();
        }

        LogManager.infoTagged("opensign", "signV" + protoVer);
        byte[] signResult = null;
        try {
            // String.getBytes uses the platform default charset, both here and for the key; any
            // exception leaves signResult null.
            signResult = CipherUtil.sign(key, raw.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == signResult) return;

        String signCode = Base64.encodeToString(signResult, Base64.NO_WRAP);
        request.getHeaders().put("ClientId", SdkContext.getInstance().getConfig().getAppId());
        request.getHeaders().put("SignatureVersion", protoVer);
        request.getHeaders().put("Signature", signCode);
    }

    @Override
    public void onParamsSent(ClientRequest request) {

    }

    @Override
    public void onIdle() {

    }

    /**
     * Repeats onRequestSent step for step, including the Authorization header, as a static helper
     * taking the request directly.
     */
    private static void computeSignature(ApiHttpRequest req) {
        String acccessToken = SdkContext.getInstance().getAccessToken();

        //update Authorization
        if (acccessToken != null) {
            req.getHeaders().put("Authorization", acccessToken);
        }

        //计算signToken
        String method = req.getMethodName();
        JsonBody body = req.getBody();
        JSONObject json = null;
        if (body != null) json = body.getJson();
        String params = json == null ? "" : json.toString();
        String url = req.getPath();
        //url增加“/”
        if(!url.startsWith("/")){
            url = "/" + url;
        }
        String query = null;
        //如果包含？则拆分
        if(url != null && url.contains("?")){
            query = url.substring(url.indexOf("?") + 1);
            url = url.substring(0,url.indexOf("?"));
        }
        //url解码
        String encodedQuery = null;
        try {
            if(TextUtils.isEmpty(query)){
                encodedQuery = "";
            }else{
                encodedQuery = URLDecoder.decode(query, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //转json字串
        String encodedBody = TextUtils.isEmpty(params) ? "" : params;

        //拼接，生成原始sign
        StringBuilder raw = new StringBuilder();
        raw.append(method);
        raw.append(url);
        raw.append(encodedQuery);
        raw.append(encodedBody);
        byte[] key = null;
        String protoVer = "2.0";

        if (!TextUtils.isEmpty(acccessToken) && acccessToken.length() > 7) {
            key = acccessToken.substring(7).getBytes();
            key = CryptoUtils.getInstance().sha256(key);
            byte[] newKey = new byte[16];
            System.arraycopy(key, 0, newKey, 0, 16);
            key = newKey;
            protoVer = "2.1";
        } else {
            key = SdkContext.getInstance().getConfig().clientSecret.getBytes();
        }

        LogManager.infoTagged("opensign", "signV" + protoVer);
        byte[] signResult = null;
        try {
            signResult = CipherUtil.sign(key, raw.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == signResult) return;

        String signCode = Base64.encodeToString(signResult, Base64.NO_WRAP);
        req.getHeaders().put("ClientId", SdkContext.getInstance().getConfig().getAppId());
        req.getHeaders().put("SignatureVersion", protoVer);
        req.getHeaders().put("Signature", signCode);
    }
}
