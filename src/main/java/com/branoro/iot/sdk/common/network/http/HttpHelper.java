/*
 * Sends one form-encoded request per call through HttpURLConnection and turns timeouts, I/O
 * errors, non-200 statuses and resolver failures into an HttpResponse instead of throwing. The
 * four public methods differ only in scheme and method, and all of them go through submit. submit
 * either runs perform inline and stores the result in a new HttpSession, or wraps perform in an
 * AsyncTask on the given executor whose main-thread completion feeds the session. perform builds
 * the URL, writes the body for POST, checks the status, reads the body, then lets the optional
 * resolver produce a typed result.
 */
package com.branoro.iot.sdk.common.network.http;

import android.os.AsyncTask;
import android.os.Bundle;

import com.branoro.iot.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The SDK's HTTP client over HttpURLConnection: the parameters go as a form body (POST) or query
 * (GET) to scheme://host + path. The body is read by the resolver when one is given (its
 * isSuccess decides the outcome); without one any HTTP 200 is a success and the body is the raw
 * data. Without a callback the request runs on the calling thread and the returned session
 * already holds the response; with one it runs on the executor and the callback is called on the
 * main thread.
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";

    /**
     * Used separately as the connect timeout and the read timeout, in milliseconds; running past
     * either gives ERROR_CODE_TIME_OUT.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Used only for requests that have a callback; the synchronous path runs on the caller's
     * thread.
     */
    private final ExecutorService mExecutor;

    public HttpHelper(ExecutorService executor) {
        mExecutor = executor;
    }

    public <T> HttpSession<T> doHttpGet(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit("http", "GET", request, resolver, callback);
    }

    public <T> HttpSession<T> doHttpPost(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit("http", "POST", request, resolver, callback);
    }

    public <T> HttpSession<T> doHttpsGet(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit("https", "GET", request, resolver, callback);
    }

    public <T> HttpSession<T> doHttpsPost(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit("https", "POST", request, resolver, callback);
    }

    private <T> HttpSession<T> submit(final String scheme, final String method, final HttpRequest request,
                                      final HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        final HttpSession<T> session = new HttpSession<>();
        // With no callback the whole request finishes on the calling thread before this returns,
        // so calling it from Android's main thread does network I/O there.
        if (callback == null) {
            session.setResponse(perform(scheme, method, request, resolver));
            return session;
        }
        AsyncTask<Void, Bundle, HttpResponse<T>> asyncTask = new AsyncTask<Void, Bundle, HttpResponse<T>>() {
            @Override
            protected HttpResponse<T> doInBackground(Void... params) {
                HttpResponse<T> response = perform(scheme, method, request, resolver);
                // A task that was cancelled while running hands back null, so nothing reaches the
                // session.
                return isCancelled() ? null : response;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> response) {
                if (response != null) {
                    session.callOnRequestComplete(response);
                }
            }

            @Override
            protected void onProgressUpdate(Bundle... values) {
                if (values != null && values.length > 0) {
                    session.callOnProgressUpdate(values[0]);
                }
            }
        };
        // Task and callback are stored before the task starts, so onPostExecute and a concurrent
        // getResponse find them already set.
        session.setAsyncTask(asyncTask);
        session.setCallback(callback);
        asyncTask.executeOnExecutor(mExecutor);
        return session;
    }

    private <T> HttpResponse<T> perform(String scheme, String method, HttpRequest request, HttpResultResolver<T> resolver) {
        String rawData;
        HttpURLConnection conn = null;
        try {
            String form = encodeParams(request.getRequestParams());
            String url = scheme + "://" + request.getHost() + request.getPath();
            // Only GET puts the form in the URL, and a path that already holds '?' is extended
            // with '&': path /v1/x?y=1 with a=b gives /v1/x?y=1&a=b.
            if ("GET".equals(method) && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            LogUtils.d(TAG, method + " " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            // setDoOutput must come before getOutputStream; fixed-length mode declares the UTF-8
            // byte count, which can be larger than the character count.
            if ("POST".equals(method)) {
                byte[] body = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status but 200, other 2xx codes included, fails with that status as the result
            // code, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                return new HttpResponse<>(HttpResponse.ERROR_CODE_REQUEST_FAILED, status,
                        "HTTP " + status + " " + conn.getResponseMessage(), null, null);
            }
            rawData = readAll(conn.getInputStream());
        } catch (SocketTimeoutException e) {
            LogUtils.e(TAG, e.toString());
            return new HttpResponse<>(HttpResponse.ERROR_CODE_TIME_OUT, 0, e.toString(), null, null);
        } catch (IOException e) {
            LogUtils.e(TAG, e.toString());
            return new HttpResponse<>(HttpResponse.ERROR_CODE_REQUEST_FAILED, 0, e.toString(), null, null);
        } finally {
            // The connection is closed only after readAll has read the whole body inside the try.
            if (conn != null) {
                conn.disconnect();
            }
        }
        LogUtils.d(TAG, "Response: " + rawData);

        if (resolver == null) {
            // Without a resolver the raw body is the only data and the typed result is null.
            return new HttpResponse<>(HttpResponse.SUCCESS, 0, "Success", rawData, null);
        }
        try {
            T result = resolver.resolverHttpRespData(rawData);
            // isSuccess and getErrorCode are read after parsing, so they refer to this body.
            if (resolver.isSuccess()) {
                return new HttpResponse<>(HttpResponse.SUCCESS, resolver.getErrorCode(), "Success", rawData, result);
            }
            return new HttpResponse<>(HttpResponse.ERROR_CODE_RESULT_FAILED, resolver.getErrorCode(),
                    resolver.getErrorMsg(), rawData, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "Resolve response failed: " + e.toString());
            return new HttpResponse<>(HttpResponse.ERROR_CODE_RESOLVE_FAILED, resolver.getErrorCode(),
                    e.toString(), rawData, null);
        }
    }

    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A HashMap gives no fixed parameter order; a null value gives "key=", and a space becomes
        // '+', so {a: "1 2"} gives a=1+2.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream and, with this non-empty buffer, never 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all chunks are in, keeps UTF-8 characters that straddle a
            // 4096-byte boundary intact.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
