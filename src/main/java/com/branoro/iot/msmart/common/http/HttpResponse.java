package com.branoro.iot.msmart.common.http;

/**
 * http请求的结果：状态码（http状态码，或内部错误 -1 异常、-2 网络不可用、-3 已取消）、消息、解析后的数据
 */
public class HttpResponse {
    private final int statusCode;
    private final String message;
    private final Object data;
    private HttpHeaders headers = new HttpHeaders();
    private long timestamp = System.currentTimeMillis();
    private long elapsedTime;
    private Exception exception;

    public HttpResponse(int statusCode, String message, Object data) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final int getCode() {
        return statusCode;
    }

    public final String getMessage() {
        return message;
    }

    public final Object getData() {
        return data;
    }

    public final Object getBody() {
        return data;
    }

    public final HttpHeaders getHeaders() {
        return headers;
    }

    final void setHeaders(HttpHeaders headers) {
        this.headers = headers;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getElapsedTime() {
        return elapsedTime;
    }

    final void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public final void setException(Exception exception) {
        this.exception = exception;
    }
}
