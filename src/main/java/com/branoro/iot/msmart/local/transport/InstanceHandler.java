/*
 * Turns a datagram into a parsed object by creating a fresh parser instance from the configured
 * class through reflection on every call; with no class set, the result is null.
 */
package com.branoro.iot.msmart.local.transport;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.local.response.ResponseParser;

/**
 * 请求响应结果处理器实现
 */
public class InstanceHandler {

    private Class handlerClass;

    public InstanceHandler() {
    }

    public InstanceHandler(final Class handlerClass) {
        this();
        this.handlerClass = handlerClass;
    }

    protected ResponseParser parseResponse(final WifiDatagram2 datagram)
            throws IllegalAccessException, InstantiationException {
        return handlerClass == null ? null : ((ResponseParser) handlerClass.newInstance()).parse(datagram);
    }

    protected Object parseAsObject(final WifiDatagram2 datagram)
            throws IllegalAccessException, InstantiationException {
        // Subclasses that override parseResponse change this result too.
        return parseResponse(datagram);
    }
}
