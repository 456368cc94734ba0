/*
 * Builds requests for the client that reports itself as Type_MUC, all tied to one
 * LegacyRequestSigner. HTTP requests carry the environment's sign secret in a "secret" header, and
 * the signer reads that header when the request is sent. A request without that header goes out
 * unsigned. URLs are joined as base URL, slash, relative path, and the relative path is used alone
 * when the base is empty. Client and download requests get only the client-wide headers, the
 * default body and the extra parameters.
 */
package com.branoro.iot.msmart.client.impl.http.muc;

import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.parser.JsonResponseParser;
import com.branoro.iot.msmart.client.request.ApiRequest;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Client whose HTTP requests are signed by LegacyRequestSigner through the secret header.
 */
public final class LegacyApiClient extends BaseClient {

    /**
     * Passed as the second constructor argument of every download request this client builds.
     */
    private static final String SIGN_SALT = "--vendor123456789adcb";

    private JsonResponseParser responseParser;
    /**
     * Typed as the concrete signer, and shared by every request this client creates.
     */
    private LegacyRequestSigner signer;

    public LegacyApiClient(String baseUrl) {
        super(baseUrl);
        this.responseParser = new JsonResponseParser();
        this.signer = new LegacyRequestSigner();
    }

    @Override
    public final ApiHttpRequest createRequest(String url, HttpParser<?> parser) {
        String actualUrl = buildUrl(url);

        ApiHttpRequest request = new ApiHttpRequest(actualUrl, parser, this.signer);
        request.setRetryPolicy(this.environment);
        request.getHeaders().put("Content-Type", "application/json");
        // LegacyRequestSigner.onRequestSent signs only when this header is non-empty, so an empty
        // environment secret sends the request unsigned.
        request.getHeaders().put("secret", this.environment.getSignSecret());
        request.getHeaders().put("Connection", "keep-alive");
        request.getHeaders().put("version", getAppVersion());
        request.addHeaders(this.headers);

        JsonBody jsonBody = getDefaultMap(url);

        request.setBody(jsonBody);
        String ak = SdkContext.getInstance().getAccessToken();
        if (ak != null && ak.length() > 0) {
            request.getHeaders().put("accessToken", ak);
        }

        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public final String buildUrl(String url) {
        super.buildUrl(url);
        if (TextUtils.isEmpty(baseUrl)) {
            LogManager.error("host is empty");
            return url;
        }
        return String.format("%s/%s", baseUrl, url);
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
        request.getHeaders().put("Content-Type", "application/json");
        request.getHeaders().put("Accept-Encoding", "identity");
        request.getHeaders().put("secret", this.environment.getSignSecret());
        request.getHeaders().put("Connection", "keep-alive");
        request.getHeaders().put("version", getAppVersion());
        request.addHeaders(this.headers);
        JsonBody body = getDefaultMap(url);
        request.setBody(body);
        String ak = SdkContext.getInstance().getAccessToken();
        if (ak != null && ak.length() > 0) {
            request.getHeaders().put("accessToken", ak);
        }
        request.setConnectTimeout(10, TimeUnit.SECONDS);
        return request;
    }

    @Override
    public final ClientRequest createClientRequest(String url) {
        String actualUrl = buildUrl(url);

        ClientRequest request = new ClientRequest(actualUrl, this.responseParser, this.signer);
        request.setConfig(this.environment);
        request.addHeaders(this.headers);

        JsonBody body = getDefaultMap(url);

        request.setBody(body);

        if (this.extraParams != null && this.extraParams.size() > 0) {
            for (Map.Entry<String, String> stringEntry : this.extraParams.entrySet()) {
                request.putParam(stringEntry.getKey(), stringEntry.getValue());
            }
        }
        return request;
    }

    @Override
    public final ClientManager.ClientType getClientType() {
        return ClientManager.ClientType.Type_MUC;
    }

    @Override
    public final ApiRequest createDownloadRequest(String url) {
        String actualUrl = buildUrl(url);
        ApiRequest request = new ApiRequest(actualUrl, SIGN_SALT, this.responseParser, this.signer);
        request.setListener(this.environment);
        request.addHeaders(this.headers);
        JsonBody serializer = getDefaultMap(url);

        request.setBody(serializer);
        return request;
    }
}
