/*
 * A holder that cannot be instantiated; its only content is the nested ConnectListener interface
 * with its onRetry and onTimeout callbacks.
 */
package com.branoro.iot.msmart.wifi;

/**
 * Wi-Fi连接的回调定义
 */
public final class WifiConnector {

    private WifiConnector() {
    }

    /**
     * 连接结果监听
     */
    public interface ConnectListener {
        /**
         * 已连上，可重试后续操作
         */
        void onRetry();

        /**
         * 连接超时
         */
        void onTimeout();
    }
}
