/*
 * Same probe-then-report flow as the fallback runner, but it reconnects through a ReconnectHandler
 * given at construction rather than the manager's field. Status 0 calls onSuccess. Any other
 * status calls reconnect, a second time for -2 or -3, and then onFailure.
 */
package com.branoro.iot.msmart.wifi;

/**
 * 任务执行类：根据探针状态回调成功或失败，失败时触发重连
 */
final class NetworkTaskRunner implements Runnable {

    private ConnectionManager manager;

    /**
     * 任务状态检测探针
     */
    private StatusProbe statusProbe;

    /**
     * 任务回调
     */
    private ConnectCallback callback;

    /**
     * 重连管理器
     */
    private ReconnectHandler reconnectHandler;

    /**
     * 构造方法
     *
     * @param pool        ConnectionManager
     * @param destination StatusProbe
     * @param callback    ConnectCallback
     * @param handler     ReconnectHandler
     */
    NetworkTaskRunner(ConnectionManager pool, StatusProbe destination, ConnectCallback callback,
                      ReconnectHandler handler) {
        manager = pool;
        this.statusProbe = destination;
        this.callback = callback;
        this.reconnectHandler = handler;
    }

    @Override
    public final void run() {
        int statusCode = statusProbe.probe();
        if (statusCode == 0) {
            callback.onSuccess();
        } else {
            // The handler is touched only on this failure path, so a null handler fails only when
            // the probe returns a non-zero status.
            reconnectHandler.reconnect();
            // 状态码 -2、-3 时再重连一次
            if (-2 == statusCode || -3 == statusCode) {
                reconnectHandler.reconnect();
            }
            callback.onFailure();
        }
    }
}
