/*
 * Carries the outcome of one transport call: a status code (zero for success, negative error codes
 * otherwise), a message, the datagram received or built, and an optional resolved result.
 */
package com.branoro.iot.apnetworksdk.transport;

import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

/**
 * @description 数据传输响应
 * Encapsulates data responding.
 */
public class TransportResponse<Result> {

    /**
     * 请求成功
     */
    protected static final int SUCCESS = 0;

    /**
     * 异常中断
     */
    public static final int ERROR_CODE_INTERRUPTED = -100;

    /**
     * 请求失败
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
     * 设备断开
     */
    public static final int ERROR_CODE_DISCONNECT = -104;

    public final int mCode;
    public final String mMessage;
    protected WifiDatagram mWifiDatagram;
    /**
     * Stays null unless a resolver returned a non-null value; setResult is package-private, so
     * only the transport package fills it.
     */
    protected Result mResult;

    public TransportResponse(int code, String message,WifiDatagram wifiDatagram) {
        mMessage = message;
        mCode = code;
        mWifiDatagram = wifiDatagram;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * True only for code 0. A resolve failure keeps its datagram but still reports false.
     */
    public boolean isSuccess() {
        return mCode == SUCCESS;
    }

    public WifiDatagram getWifiDatagram(){
        return mWifiDatagram;
    }

    public Result getResult() {
        return mResult;
    }

    void setResult(Result result) {
        this.mResult = result;
    }

}
