/*
 * Holds one error's source module, integer code and message, which are set through public setters;
 * the getters are private, so the values are read only inside this class.
 */
package com.branoro.iot.msmart.entity;

/**
 * 错误详情
 */
public final class ErrorDetail {

    /**
     * 错误来源
     */
    private ErrorSource source;

    private int code;

    private String message;

    private ErrorSource getSource() {
        return source;
    }

    private int getCode() {
        return code;
    }

    private String getMessage() {
        return message;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setSource(ErrorSource source) {
        this.source = source;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
