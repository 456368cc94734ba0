package com.branoro.iot.msmart.common.http;

/**
 * http请求用到的常量
 */
public interface HttpConstants {

    /**
     * 请求方法
     */
    enum HttpMethod {
        GET("GET"),
        POST("POST");

        private final String name;

        HttpMethod(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }
}
