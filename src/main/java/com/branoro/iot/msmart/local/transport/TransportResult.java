/*
 * Holds a result code, message, the received datagram and an optional parsed data object for one
 * request. Code 0 means success; codes 1 to 6 match the failures mapped in the request's error
 * conversion, and for failures the data holds the exception.
 */
package com.branoro.iot.msmart.local.transport;

import com.branoro.iot.msmart.common.WifiDatagram2;

/**
 * 执行结果结构体
 */
public final class TransportResult {

    /**
     * Left at its default of 0, which isSuccess compares against.
     */
    private static int CODE_SUCCESS;
    /* 参数非法  */
    private static int CODE_INVALID_ARGUMENT = 1;
    /* IO 错误  */
    private static int CODE_IO_ERROR = 2;
    /* 消息超时 */
    private static int CODE_TIMEOUT = 3;
    /* 消息拼包错误 */
    private static int CODE_TRANSPORT_ERROR = 4;
    /* 请求取消 */
    private static int CODE_CANCELED = 5;
    /* 系统错误 */
    private static int CODE_SYSTEM_ERROR = 6;

    /* 结果码  */
    private final int code;
    /* 结果消息  */
    private final String message;
    /* 结果数据  */
    private Object data;
    /* 接收到的数据包 */
    private WifiDatagram2 datagram;

    TransportResult(final int code, final String message, final WifiDatagram2 datagram) {
        this.message = message;
        this.code = code;
        this.datagram = datagram;
    }

    private String getMessage() {
        return message;
    }

    private boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    private WifiDatagram2 getDatagram() {
        return datagram;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Package-private, so only the transport classes set data after construction.
     */
    final void setData(final Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }
}
