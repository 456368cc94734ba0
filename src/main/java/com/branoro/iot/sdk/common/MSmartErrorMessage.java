/*
 * Carries an error code, a sub-code, a message and a Bundle of extras back to callers.
 * Constructors that take no sub-code copy errorCode into subErrorCode, and each setter returns
 * this so fields can be set in a chain.
 */
package com.branoro.iot.sdk.common;

import android.os.Bundle;

import java.io.Serializable;

/**
 * <pre>
 *
 *     desc: 返回错误消息的对象封装
 * </pre>
 */
public final class MSmartErrorMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int errorCode;

    private String errorMessage;

    private Bundle extras;

    private int subErrorCode;

    /**
     * Leaves both codes at 0 and the message and extras null.
     */
    public MSmartErrorMessage(){

    }

    /**
     * subErrorCode mirrors errorCode; for example, new MSmartErrorMessage(-1) gives -1 for both.
     * Use setSubErrorCode or the four-argument constructor to make them differ.
     */
    public MSmartErrorMessage(int errorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = errorCode;
    }

    public MSmartErrorMessage(int errorCode, String errorMessage, Bundle extras) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.subErrorCode = errorCode;
        this.extras = extras;
    }

    public MSmartErrorMessage(int errorCode, int subErrorCode, String errorMessage, Bundle extras) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
        this.extras = extras;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Changes only errorCode, so a subErrorCode copied in by a constructor keeps its old value.
     */
    public MSmartErrorMessage setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public MSmartErrorMessage setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public MSmartErrorMessage setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    public MSmartErrorMessage setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public String toString() {
        // Extras are left out of the string.
        return "MSmartErrorMessage{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", subErrorCode=" + subErrorCode +
                '}';
    }
}
