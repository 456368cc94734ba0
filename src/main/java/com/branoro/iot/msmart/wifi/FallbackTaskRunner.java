/*
 * Runs one probe-then-report step, taking its reconnect logic from the connection manager's own
 * reconnectHandler. A status of 0 from the StatusProbe calls onSuccess. Any other status calls
 * reconnect, then reports onFailure.
 */
package com.branoro.iot.msmart.wifi;

/**
 * 任务执行类：失败时使用连接管理器自身的重连处理器
 */
final class FallbackTaskRunner implements Runnable {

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
     * 构造方法
     *
     * @param pool        ConnectionManager
     * @param destination StatusProbe
     * @param callback    ConnectCallback
     */
    FallbackTaskRunner(ConnectionManager pool, StatusProbe destination, ConnectCallback callback) {
        manager = pool;
        this.statusProbe = destination;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int statusCode = statusProbe.probe();
        if (statusCode == 0) {
            callback.onSuccess();
        } else {
            // Reconnect runs before onFailure, so the callback fires only after reconnect returns.
            // For example, status -1 calls reconnect once, and status -2 calls it twice.
            manager.reconnectHandler.reconnect();
            // 状态码 -2、-3 时再重连一次
            if (-2 == statusCode || -3 == statusCode) {
                manager.reconnectHandler.reconnect();
            }
            callback.onFailure();
        }
    }
}
