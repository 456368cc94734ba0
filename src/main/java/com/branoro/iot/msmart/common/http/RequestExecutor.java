package com.branoro.iot.msmart.common.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 * 在线程池中执行一个HttpRequest2：POST时把请求的openResponseStream()写为请求体，
 * 用请求的解析器解析应答流
 */
public final class RequestExecutor implements Callable<HttpResponse>, HttpConstants {
    private final HttpRequest2 request;
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    private RequestExecutor(HttpRequest2 request) {
        this.request = request;
    }

    public static RequestExecutor create(HttpRequest2 request) {
        return new RequestExecutor(request);
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public HttpResponse call() throws Exception {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection = conn;
        try {
            if (conn instanceof HttpsURLConnection) {
                if (request.getSslSocketFactory() != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(request.getSslSocketFactory());
                }
                if (request.getHostnameVerifier() != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(request.getHostnameVerifier());
                }
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethodName());
            for (Map.Entry<String, String> entry : request.getHeaders().getHeaders().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (request.getMethod() == HttpMethod.POST) {
                conn.setDoOutput(true);
                InputStream body = request.openResponseStream();
                OutputStream out = conn.getOutputStream();
                if (body != null) {
                    copy(body, out);
                }
                out.flush();
                out.close();
            }
            int code = conn.getResponseCode();
            if (cancelled) {
                return new HttpResponse(-3, "request cancel", null);
            }
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            Object data = null;
            if (in != null) {
                try {
                    HttpParser<?> parser = request.getParser();
                    data = parser != null ? parser.parse(in) : null;
                } finally {
                    in.close();
                }
            }
            HttpResponse response = new HttpResponse(code, conn.getResponseMessage(), data);
            HttpHeaders headers = new HttpHeaders();
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.setHeader(entry.getKey(), entry.getValue().get(0));
                }
            }
            response.setHeaders(headers);
            response.setTimestamp(start);
            response.setElapsedTime(System.currentTimeMillis() - start);
            return response;
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
