package com.branoro.iot.msmart.local.transport;

/**
 * 回调处理器
 */
public abstract class TransportCallback2 {

    /**
     * 收到结果时回调
     */
    protected abstract void onResult(TransportResult result);
}
