/*
 * Builds the request objects a base client can issue. Each one points at the address from
 * buildUrl, is given the shared environment as retry policy, config or listener, and is tied to
 * one SignedRequestSigner that adds signature headers once the request is sent. Every builder
 * reads the current access token from SdkContext and adds it as an accessToken header only when it
 * is non-empty. It then merges the client-wide headers and sets a body from getDefaultMap keyed by
 * the relative url. getSerializer supplies a body holding a request id, a timestamp and any extra
 * parameters; client requests carry such values as parameters instead.
 */
package com.branoro.iot.msmart.client.impl.http.mas;

import android.os.Build;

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

/**
 * Client whose requests are signed by SignedRequestSigner and which reports itself as Type_MAS.
 */
public final class SignedApiClient extends BaseClient {
    /**
     * Passed as the second constructor argument of every download request this client builds.
     */
    private static final String SIGN_SALT = "--vendor123456789adcb";

    private JsonResponseParser responseParser;
    /**
     * One signer instance serves every request this client creates, which works because
     * SignedRequestSigner keeps no per-request fields.
     */
    private BleManager.PacketCallback signer;

    public SignedApiClient(String host) {
        super(host);
        this.responseParser = new JsonResponseParser();
        this.signer = new SignedRequestSigner();
    }

    @Override
    public final ApiHttpRequest createRequest(String url, HttpParser<?> parser) {
        String actualUrl = buildUrl(url);

        ApiHttpRequest request = new ApiHttpRequest(actualUrl, parser, this.signer);
        request.setRetryPolicy(this.environment);
        request.getHeaders().put("Content-Type", "application/json");
        request.getHeaders().put("Connection", "keep-alive");
        request.getHeaders().put("Accept-Encoding", "identity");
        // The token is read when the request is built, so a token changed afterwards is not seen
        // by a request already built; a null or empty token leaves the header out.
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().put("accessToken", accessToken);
        }
        request.getHeaders().put("version", getAppVersion());
        // Client-wide headers are applied after the defaults and override them.
        request.addHeaders(this.headers);
        // The body is keyed by the relative url as passed in, while the request itself targets the
        // resolved actualUrl.
        JsonBody requestBody = getDefaultMap(url);
        request.setBody(requestBody);
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        // The tag is the relative url, not the resolved address.
        request.setTag(url);
        return request;
    }

    @Override
    public final JsonBody getSerializer() {
        JsonBody body = new JsonBody();
        body.putString("reqId", generateRequestId() + "");
        body.putString("stamp", getTimestamp());

        if (this.extraParams != null && this.extraParams.size() > 0) {
            for (Map.Entry<String, String> stringEntry : this.extraParams.entrySet()) {
                body.putString(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        return body;
    }

    @Override
    public final ApiHttpRequest createHttpRequest(String url) {
        String actualUrl = buildUrl(url);
        ApiHttpRequest request = new ApiHttpRequest(actualUrl, this.responseParser, this.signer);
        request.setRetryPolicy(this.environment);
        LogManager.info("request " + url + ": mSignPolicy=" + this.signer.getClass().getSimpleName());
        request.getHeaders().put("Content-Type", "application/json");
        request.getHeaders().put("Connection", "keep-alive");
        request.getHeaders().put("Accept-Encoding", "identity");
        String accessToken = SdkContext.getInstance().getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            request.getHeaders().put("accessToken", accessToken);
        }
        request.getHeaders().put("version", getAppVersion());
        request.getHeaders().put("platform", "0");
        request.getHeaders().put("systemVersion", Build.VERSION.RELEASE);
        request.addHeaders(this.headers);
        JsonBody body = getDefaultMap(url);
        request.setBody(body);
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        request.setTag(url);
        return request;
    }

    @Override
    public final ClientRequest createClientRequest(String url) {
        String actualUrl = buildUrl(url);
        String token = SdkContext.getInstance().getAccessToken();

        ClientRequest request = new ClientRequest(actualUrl, this.responseParser, this.signer);
        // The environment set here is what onParamsSent reads the sign secret from.
        request.setConfig(this.environment);
        request.getHeaders().put("Accept-Encoding", "identity");
        if (token != null && token.length() > 0) {
            request.getHeaders().put("accessToken", token);
        }

        request.addHeaders(this.headers);
        JsonBody body = getDefaultMap(url);
        request.setBody(body);
        request.putParam("format", "2");
        request.putParam("stamp", getTimestamp());
        request.putParam("language", getLocaleTag());

        if (this.extraParams != null && this.extraParams.size() > 0) {
            for (Map.Entry<String, String> stringEntry : this.extraParams.entrySet()) {
                request.putParam(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        request.setTag(url);
        return request;
    }

    @Override
    public final ClientManager.ClientType getClientType() {
        return ClientManager.ClientType.Type_MAS;
    }

    @Override
    public final ApiRequest createDownloadRequest(String url) {
        String actualUrl = buildUrl(url);
        ApiRequest request = new ApiRequest(actualUrl, SIGN_SALT, this.responseParser, this.signer);
        request.setListener(this.environment);
        request.getHeaders().put("Content-Type", "application/json");
        request.getHeaders().put("Connection", "keep-alive");
        request.getHeaders().put("Accept-Encoding", "identity");
        String token = SdkContext.getInstance().getAccessToken();
        if (token != null && token.length() > 0) {
            request.getHeaders().put("accessToken", token);
        }
        request.addHeaders(this.headers);
        JsonBody serializer = getDefaultMap(url);
        request.setBody(serializer);
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

}
