/*
 * Callers get back the very same reference, null included.
 */
package com.branoro.iot.msmart.security;

/**
 * 代码中隐藏的字符串的入口。不做解码：原样返回传入的字符串。
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
