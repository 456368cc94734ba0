package com.branoro.iot.msmart.key;

/**
 * 密钥刷新接口
 */
public interface KeyRefresher {
    /**
     * 刷新密钥
     */
    void refresh();
}
