/*
 * Typed variant of InstanceHandler that overrides both parse methods to build a new V through its
 * no-argument constructor for each datagram and return its parse result.
 */
package com.branoro.iot.msmart.local.transport;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.local.response.ResponseParser;

/**
 * 自动解包实现器，通过反射实例化ResponseParser并解析数据包
 *
 * @param <V> 解析器类型
 */
public final class ReflectiveHandler<V extends ResponseParser> extends InstanceHandler {

    /**
     * Separate from the parent's field, which stays null because the no-argument super constructor
     * runs implicitly.
     */
    private final Class<V> handlerClass;

    public ReflectiveHandler(Class<V> vClass) {
        handlerClass = vClass;
    }

    @Override
    protected final V parseResponse(WifiDatagram2 datagram)
            throws IllegalAccessException, InstantiationException {
        return handlerClass == null ? null : (V) handlerClass.newInstance().parse(datagram);
    }

    @Override
    protected final Object parseAsObject(WifiDatagram2 datagram)
            throws IllegalAccessException, InstantiationException {
        return handlerClass == null ? null : handlerClass.newInstance().parse(datagram);
    }
}
