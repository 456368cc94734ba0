package com.branoro.iot.msmart.annotation;

/**
 * 标记注解
 */
public @interface Marker {
}
