package com.branoro.iot.msmart.common;

/**
 * SDK 常量码的基础接口，EventCodes 等常量接口继承它
 */
public interface MSKey {
}
