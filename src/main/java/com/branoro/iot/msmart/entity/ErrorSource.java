/*
 * Lists the modules an error can come from, each with an integer code; SDK is 0, and no constant
 * uses 2.
 */
package com.branoro.iot.msmart.entity;

/**
 * 错误模块
 */
public enum ErrorSource {
    SDK(0),
    MODULE(0x01),
    APP(0x03),
    MODULELAST(0x04),
    RESTARAP(0x05);

    private int code;

    ErrorSource(int code) {
        this.code = code;
    }

    private int getCode() {
        return code;
    }
}
