package com.branoro.iot.sdk.common.network.http;

/**
 * The outcome of a cloud request: a code of this layer (0 or one of the ERROR_CODE_*), the
 * server's own result code and message when it answered with an error, the resolved result and
 * the raw body.
 */
public class HttpResponse<Result> {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     * 异常中断
     */
    public static final int ERROR_CODE_INTERRUPTED = -100;

    /**
     * 请求失败（连接、读写或HTTP状态错误）
     */
    public static final int ERROR_CODE_REQUEST_FAILED = -101;

    /**
     * 请求超时
     */
    public static final int ERROR_CODE_TIME_OUT = -102;

    /**
     * 返回数据解析错误
     */
    public static final int ERROR_CODE_RESOLVE_FAILED = -103;

    /**
     * 服务器返回错误码
     */
    public static final int ERROR_CODE_RESULT_FAILED = -104;

    private final int mCode;
    /**
     * The HTTP status for a non-200 reply, the resolver's error code when a resolver ran,
     * otherwise 0.
     */
    private final int mResultCode;
    private final String mMessage;
    private final String mRawData;
    private final Result mResult;

    public HttpResponse(int code, int resultCode, String message, String rawData, Result result) {
        mCode = code;
        mResultCode = resultCode;
        mMessage = message;
        mRawData = rawData;
        mResult = result;
    }

    /**
     * Only the layer code decides; a nonzero resultCode with code 0 still counts as success.
     */
    public boolean isSuccess() {
        return mCode == SUCCESS;
    }

    public int getCode() {
        return mCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getRawData() {
        return mRawData;
    }

    public Result getResult() {
        return mResult;
    }

    @Override
    public String toString() {
        // The resolved result is left out of the text.
        return "HttpResponse{code=" + mCode + ", resultCode=" + mResultCode + ", message=" + mMessage
                + ", rawData=" + mRawData + "}";
    }
}
