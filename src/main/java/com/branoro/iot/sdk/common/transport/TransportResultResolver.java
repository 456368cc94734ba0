/*
 * Abstract base for turning a device's reply datagram into a typed result; subclasses implement
 * the parsing and set errorMsg when it fails.
 */
package com.branoro.iot.sdk.common.transport;

import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

/**
 * 设备应答数据报的解析器
 *
 * @param <Result> 返回数据的类型
 */
public abstract class TransportResultResolver<Result> {

    /**
     * 返回数据的类型
     */
    protected final Class<Result> mResultClass;

    /**
     * 错误信息
     */
    protected String errorMsg;

    /**
     * The class is kept for subclasses; the base never reads it.
     */
    public TransportResultResolver(Class<Result> mResultClass) {
        this.mResultClass = mResultClass;
    }

    /**
     * 解析应答数据报
     *
     * @param dataReply 设备应答
     * @return 解析结果，失败时为null
     */
    public abstract Result resolverRespData(WifiDatagram dataReply) throws Exception;

    /**
     * Stays null until a subclass sets it.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
