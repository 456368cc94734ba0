/*
 * Gives each pool thread the same fixed name and marks it daemon, so queued requests never keep
 * the JVM alive.
 */
package com.branoro.iot.msmart.common.http;

import java.util.concurrent.ThreadFactory;

/**
 * 创建线程
 */
final class RequestThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "Http_Request_Thread");
        thread.setDaemon(true);//设置后台线程
        return thread;
    }
}
