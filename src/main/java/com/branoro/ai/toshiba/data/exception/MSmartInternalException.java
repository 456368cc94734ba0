package com.branoro.ai.toshiba.data.exception;

/**
 * A failure inside the app (not from the cloud); the message is shown to the user as it is.
 */
public class MSmartInternalException extends RuntimeException {

    private String errorMsg;

    public MSmartInternalException(String errorMsg) {
        // getMessage() and getErrorMsg() always return the same text, null included.
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
