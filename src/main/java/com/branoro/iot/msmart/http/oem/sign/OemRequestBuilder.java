/*
 * Builds OEM-type HTTP requests for BaseClient callers: each create method resolves the endpoint
 * with buildUrl, attaches the access token header when one exists, the builder-level headers and
 * the default body from getDefaultMap, and records the endpoint as the request path. Every request
 * shares one SignaturePolicy, whose onRequestSent later uses that path, method and body to add
 * signature headers. The variants differ in request class, parser and their extra headers or query
 * parameters.
 */
package com.branoro.iot.msmart.http.oem.sign;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.parser.JsonResponseParser;
import com.branoro.iot.msmart.client.request.ApiRequest;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class OemRequestBuilder extends BaseClient {

    /**
     * One instance is handed to every request this builder creates.
     */
    private BleManager.PacketCallback signPolicy = null;

    private JsonResponseParser bodyEncoder = null;

    /**
     * Passed only to ApiRequest by createDownloadRequest.
     */
    private static final String SIGN_KEY = "--example123456789adcb";

    public OemRequestBuilder(String overrideUrl) {
        super(overrideUrl);

        bodyEncoder = new JsonResponseParser();
        signPolicy = new SignaturePolicy();
    }

    @Override
    public ClientManager.ClientType getClientType() {
        return ClientManager.ClientType.Type_OEM;
    }

    @Override
    public String getTimestamp() {
        return Long.toString(System.currentTimeMillis());
    }

    @Override
    public ApiHttpRequest createRequest(String apiEndpoint, HttpParser<?> parser) {
        String url = buildUrl(apiEndpoint);

        ApiHttpRequest req = new ApiHttpRequest(url, parser, signPolicy);
        req.setRetryPolicy(environment);

        req.getHeaders().put("Content-Type", "application/json");
        req.getHeaders().put("Connection", "keep-alive");

        // accessToken携带
        String token = SdkContext.getInstance().getAccessToken();
        if (token != null && token.length() > 0) {
            req.getHeaders().put("accessToken", token);
        }

        //拼接版本号
        req.getHeaders().put("version", getAppVersion());
        //set header
        req.addHeaders(headers);

        // common parameter
        req.setBody(getDefaultMap(apiEndpoint));

        // timeout
        req.setConnectTimeout(10, TimeUnit.SECONDS);

        // SignaturePolicy builds its signed string from this path, so it has to be set before the
        // request is sent.
        req.setPath(apiEndpoint);

        return req;
    }

    @Override
    public ApiHttpRequest createHttpRequest(String apiEndpoint) {
        String url = buildUrl(apiEndpoint);

        ApiHttpRequest req = new ApiHttpRequest(url, bodyEncoder, signPolicy);
        req.setRetryPolicy(environment);
        LogManager.info("request " + apiEndpoint + ": mSignPolicy=" + signPolicy.getClass().getSimpleName());

        req.getHeaders().put("Content-Type", "application/json");
        req.getHeaders().put("Connection", "keep-alive");

        // accessToken携带
        String token = SdkContext.getInstance().getAccessToken();
        if (token != null && token.length() > 0) {
            req.getHeaders().put("accessToken", token);
        }

        //拼接版本号
        req.getHeaders().put("version", getAppVersion());
        req.getHeaders().put("platform", "0");
        String sysVer = android.os.Build.VERSION.RELEASE;
        req.getHeaders().put("systemVersion", sysVer);
        //set header
        req.addHeaders(headers);

        // common parameter
        req.setBody(getDefaultMap(apiEndpoint));

        // timeout
        req.setConnectTimeout(10, TimeUnit.SECONDS);

        req.setPath(apiEndpoint);

        return req;
    }

    @Override
    public ClientRequest createClientRequest(String apiEndpoint) {
        String url = buildUrl(apiEndpoint);
        ClientRequest req = new ClientRequest(url, bodyEncoder, signPolicy);
        req.setConfig(environment);

        // accessToken携带
        String token = SdkContext.getInstance().getAccessToken();
        if (token != null && token.length() > 0) {
            req.getHeaders().put("accessToken", token);
        }

        //set header
        req.addHeaders(headers);

        req.setBody(getDefaultMap(apiEndpoint));

        req.putParam("format", "2");
        req.putParam("stamp", getTimestamp());
        req.putParam("language", getLocaleTag());

        if (extraParams != null && extraParams.size() > 0) {
            for(Map.Entry<String, String> p : extraParams.entrySet()) {
                req.putParam(p.getKey(), p.getValue());
            }
        }

        req.setPath(apiEndpoint);

        return req;
    }

    @Override
    public ApiRequest createDownloadRequest(String apiEndpoint) {
        String url = buildUrl(apiEndpoint);

        ApiRequest req = new ApiRequest(url, SIGN_KEY, bodyEncoder, signPolicy);
        req.setListener(environment);

        req.getHeaders().put("Content-Type", "application/json");
        req.getHeaders().put("Connection", "keep-alive");
        // accessToken携带
        String token = SdkContext.getInstance().getAccessToken();
        if (token != null && token.length() > 0) {
            req.getHeaders().put("accessToken", token);
        }

        //set header
        req.addHeaders(headers);

        // common parameter
        req.setBody(getDefaultMap(apiEndpoint));

        // timeout
        req.setConnectTimeout(10, TimeUnit.SECONDS);

        req.setPath(apiEndpoint);

        return req;
    }

    // -----------------------------------------------------------------------

    @Override
    public JsonBody getSerializer() {
        JsonBody params = new JsonBody();
        params.putString("reqId", generateRequestId() + "");
        params.putString("stamp", getTimestamp());

        if(extraParams != null && extraParams.size() > 0){
            for(Map.Entry<String, String> entry : extraParams.entrySet()){
                params.putString(entry.getKey(),entry.getValue());
            }
        }

        return params;
    }

}
