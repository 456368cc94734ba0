package com.branoro.iot.msmart.common.http;

import java.io.InputStream;

/**
 * 把http应答流解析为业务对象
 */
public abstract class HttpParser<T> {

    public abstract T parse(InputStream stream) throws Exception;
}
