package com.branoro.ai.toshiba.data.exception;

/**
 * A failed cloud or SDK request: the error code the server or SDK gave and its message.
 */
public class MSmartHttpException extends RuntimeException {

    private int errorCode;
    private String errorMsg;

    public MSmartHttpException(int errorCode, String errorMsg) {
        // Passing errorMsg up makes getMessage() return the same text, so handlers that only log
        // getMessage() still see it.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
