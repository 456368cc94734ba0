package com.branoro.iot.msmart;

/**
 * token失效时由宿主刷新token的回调
 */
public interface MSTokenRefresh {

    /**
     * 刷新token，返回是否已刷新（刷新后请求重试）
     */
    boolean refreshToken();
}
