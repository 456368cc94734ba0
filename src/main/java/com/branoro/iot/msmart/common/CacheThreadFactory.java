/*
 * Gives the cached pool in ThreadPools daemon threads named "SLK_Cache_ThreadPool", so they never
 * block JVM exit.
 */
package com.branoro.iot.msmart.common;

import java.util.concurrent.ThreadFactory;

final class CacheThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, "SLK_Cache_ThreadPool");
        t.setDaemon(true);
        return t;
    }
}
