/*
 * Runtime exception that carries an error code, a message, an optional extras object and a
 * sub-code. Every constructor except the four-argument one sets the sub-code to Integer.MIN_VALUE
 * rather than 0. The setters return this so that calls can be chained. getErrorMessageByHttpCode
 * maps a raw code to a composed network-category code and keeps the raw value as the sub-code.
 */
package com.branoro.iot.msmart.entity;

import com.branoro.iot.msmart.common.utils.ProtocolCode;

import java.io.Serializable;

/**
 * API执行过程中抛出的错误。
 */
public final class MSErrorMessage extends RuntimeException implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the error code at 0 and errorMessage null; the superclass message is also null.
     */
    public MSErrorMessage() {
        subErrorCode = Integer.MIN_VALUE;
    }
    /**
     * 错误码。
     */
    private int errorCode;
    /**
     * 错误信息
     * 错误的详细说明
     */
    private String errorMessage;

    /**
     * 扩展信息
     */
    private Object extras;

    /**
     * 子错误码。
     */
    private int subErrorCode;

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public MSErrorMessage setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
        return this;
    }

    /**
     * 构造错误消息。
     *
     * @param errorCode    错误码。
     * @param errorMessage 错误信息。
     */
    public MSErrorMessage(int errorCode, String errorMessage) {
        super(errorMessage);
        subErrorCode= Integer.MIN_VALUE;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Passes an empty string to the superclass, so getMessage returns "" while errorMessage stays
     * null.
     */
    public MSErrorMessage(int code) {
        super("");
        subErrorCode= Integer.MIN_VALUE;
        this.errorCode = code;
    }

    /**
     * 构造错误消息。
     *
     * @param errorCode    错误码。
     * @param errorMessage 错误信息。
     * @param extras       扩展信息。
     */
    public MSErrorMessage(int errorCode, String errorMessage, Object extras) {
        super(errorMessage);
        subErrorCode= Integer.MIN_VALUE;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    /**
     * 构造错误消息。
     *
     * @param errorCode    错误码。
     * @param subErrorCode 子错误码。
     * @param errorMessage 错误信息。
     * @param extras       扩展信息。
     */
    public MSErrorMessage(int errorCode, int subErrorCode, String errorMessage, Object extras) {
        // This is the only constructor that takes the sub-code from the caller instead of using
        // Integer.MIN_VALUE.
        super(errorMessage);
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    /**
     * 获取错误码。
     *
     * @return 错误码。
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * 设置错误码。
     *
     * @param errorCode 错误码。
     * @return 错误消息。
     */
    public final MSErrorMessage setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * 获取错误信息。
     *
     * @return 错误信息。
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 设置错误信息。
     *
     * @param errorMessage 错误信息。
     * @return 错误消息。
     */
    public final MSErrorMessage setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * 获取扩展信息。
     *
     * @return 获取扩展信息。
     */
    public final Object getExtras() {
        return this.extras;
    }

    /**
     * 设置扩展信息。
     *
     * @param extras 扩展信息。
     * @return 错误消息。
     */
    public final MSErrorMessage setExtras(Object extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Chooses the composed code by case: -1 composes the SDK-source code 9002, -2 composes 9003,
     * and any other value is composed with the IoT source using the value itself, e.g. 404 gives
     * composeCode(NETWORK, SRC_IOT, 404). In every branch the raw errorCode becomes subErrorCode
     * and extras is null.
     */
    public static MSErrorMessage getErrorMessageByHttpCode(int errorCode, String errorMessage) {
        MSErrorMessage result = null;
        int intErrorCode = -1;
        if (errorCode == -1) {
            intErrorCode = ProtocolCode.composeCode(ProtocolCode.Category.NETWORK, ProtocolCode.Source.SRC_SDK, 9002);
            result = new MSErrorMessage(intErrorCode, errorCode, errorMessage, null);
        } else if (errorCode == -2) {
            intErrorCode = ProtocolCode.composeCode(ProtocolCode.Category.NETWORK, ProtocolCode.Source.SRC_SDK, 9003);
            result = new MSErrorMessage(intErrorCode, errorCode, errorMessage, null);
        } else {
            intErrorCode = ProtocolCode.composeCode(ProtocolCode.Category.NETWORK, ProtocolCode.Source.SRC_IOT, errorCode);
            result = new MSErrorMessage(intErrorCode, errorCode, errorMessage, null);
        }
        return result;
    }

    /**
     * Leaves extras out of the text.
     */
    @Override
    public final String toString() {
        return "MSErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", subErrorCode=" + subErrorCode +
                '}';
    }
}
