/*
 * Builds the request objects used by the open-API client type. Each factory method wraps a URL
 * from buildUrl with a response parser and the shared RequestSigner callback. It then attaches the
 * inherited environment object, the stored access token and the client-wide headers, fills the
 * body from getDefaultMap and, except for downloads, records the API name as the path. No
 * signature is computed here: the callback handed to each request does that, and it reads the
 * method, path and body set here. getSerializer and createClientRequest also add a per-call
 * millisecond timestamp and any extra parameters.
 */
package com.branoro.iot.msmart.api.request.sign;

import android.os.Build;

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
import com.branoro.iot.msmart.SdkContext;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * BaseClient supplies buildUrl, getDefaultMap, getAppVersion, getLocaleTag and generateRequestId,
 * and the environment, headers and extraParams fields used below.
 */
public final class OpenApiRequestFactory extends BaseClient {
    /**
     * Passed only to createDownloadRequest; no other method here reads it.
     */
    private static final String signKey = "--vendor123456789adcb";
    /**
     * Shared parser for createHttpRequest, createClientRequest and createDownloadRequest;
     * createRequest takes its caller's parser instead.
     */
    private JsonResponseParser config;
    /**
     * One RequestSigner is shared by every request this factory builds; the signer has no fields,
     * so sharing it carries no state from one request to the next.
     */
    private BleManager.PacketCallback signPolicy;

    public OpenApiRequestFactory(String serviceAddress) {
        super(serviceAddress);
        this.config = new JsonResponseParser();
        this.signPolicy = new RequestSigner();
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final ApiHttpRequest createRequest(String apiName, HttpParser<?> parser) {
        ApiHttpRequest request = new ApiHttpRequest(buildUrl(apiName), parser, this.signPolicy);
        request.setRetryPolicy(this.environment);
        request.getHeaders().setHeader("Content-Type", "application/json");
        request.getHeaders().setHeader("Connection", "keep-alive");
        // The accessToken header is set only for a token that is neither null nor empty, so
        // otherwise the header is left out rather than sent blank.
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().setHeader("accessToken", accessToken);
        }
        request.getHeaders().setHeader("version", getAppVersion());
        // Client-wide headers are added after the fixed ones set above.
        request.addHeaders(this.headers);
        request.setBody(getDefaultMap(apiName));
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        // The signer splits this path at its first "?" into path and query, so an apiName carrying
        // a query string is signed in those two parts.
        request.setPath(apiName);
        return request;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final JsonBody getSerializer() {
        JsonBody jsonBody = new JsonBody();
        // Concatenating with "" turns whatever generateRequestId returns into its string form.
        jsonBody.putString("reqId", "" + generateRequestId());
        jsonBody.putString("stamp", Long.toString(System.currentTimeMillis()));
        // A null or empty extraParams adds nothing; otherwise each entry is written after reqId
        // and stamp.
        if (this.extraParams != null && this.extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
                jsonBody.putString(entry.getKey(), entry.getValue());
            }
        }
        return jsonBody;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final ApiHttpRequest createHttpRequest(String apiName) {
        // Differs from createRequest in using the shared parser, logging the signer's class name
        // and adding the three extra headers below.
        ApiHttpRequest request = new ApiHttpRequest(buildUrl(apiName), this.config, this.signPolicy);
        request.setRetryPolicy(this.environment);
        LogManager.info("request " + apiName + ": mSignPolicy=" + this.signPolicy.getClass().getSimpleName());
        request.getHeaders().setHeader("Content-Type", "application/json");
        request.getHeaders().setHeader("Connection", "keep-alive");
        // The value identity asks the server to send the response body without content encoding.
        request.getHeaders().setHeader("Accept-Encoding", "identity");
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().setHeader("accessToken", accessToken);
        }
        request.getHeaders().setHeader("version", getAppVersion());
        request.getHeaders().setHeader("platform", "0");
        // Build.VERSION.RELEASE is the device's Android version string, such as "13".
        request.getHeaders().setHeader("systemVersion", Build.VERSION.RELEASE);
        request.addHeaders(this.headers);
        request.setBody(getDefaultMap(apiName));
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        request.setPath(apiName);
        return request;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final ClientRequest createClientRequest(String apiName) {
        // This request type gets no Content-Type, Connection or version header and no connect
        // timeout; its values go in as parameters instead.
        ClientRequest request = new ClientRequest(buildUrl(apiName), this.config, this.signPolicy);
        request.setConfig(this.environment);
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().setHeader("accessToken", accessToken);
        }
        request.addHeaders(this.headers);
        request.setBody(getDefaultMap(apiName));
        request.putParam("format", "2");
        // The stamp is taken per call in milliseconds, so two requests built in the same
        // millisecond share it.
        request.putParam("stamp", Long.toString(System.currentTimeMillis()));
        request.putParam("language", getLocaleTag());
        // Extra parameters are put after format, stamp and language.
        if (this.extraParams != null && this.extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
                request.putParam(entry.getKey(), entry.getValue());
            }
        }
        request.setPath(apiName);
        return request;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final ClientManager.ClientType getClientType() {
        return ClientManager.ClientType.Type_OPEN;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final ApiRequest createDownloadRequest(String serviceUrl) {
        // Built from a full service URL rather than an API name, this request takes signKey and
        // gets no path, version header or timestamp.
        ApiRequest request = new ApiRequest(buildUrl(serviceUrl), signKey, this.config, this.signPolicy);
        request.setListener(this.environment);
        request.getHeaders().setHeader("Content-Type", "application/json");
        request.getHeaders().setHeader("Connection", "keep-alive");
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().setHeader("accessToken", accessToken);
        }
        request.addHeaders(this.headers);
        request.setBody(getDefaultMap(serviceUrl));
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override // com.branoro.iot.msmart.client.BaseClient
    public final String getTimestamp() {
        // Milliseconds since the epoch as a decimal string, the same form as the stamp values
        // above.
        return Long.toString(System.currentTimeMillis());
    }
}
