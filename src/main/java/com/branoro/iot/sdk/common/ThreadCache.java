/*
 * Hands out two lazily created, process-wide executors. One is a single daemon worker thread that
 * runs tasks one at a time in submission order. The other is a cached pool of daemon threads that
 * grows on demand. Each executor is created on first request inside a lock on the class and reused
 * after that.
 */
package com.branoro.iot.sdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK线程缓存池
 */
public class ThreadCache {
    /**
     * 获取手机 CPU 核心数
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static ExecutorService sWorkThread = null;

    private static ExecutorService sCacheThreadPool = null;

    private static ExecutorService sTaskThreadPool = null;


    /**
     * Only callers that arrive before the executor exists take the lock. With one thread and an
     * unbounded queue, a long task delays every task queued behind it.
     */
    public static ExecutorService getWorkerThread() {
        if (sWorkThread == null) {
            synchronized (ThreadCache.class) {
                if (sWorkThread == null) {
                    //创建一个采用无界队列,无最大容量的单线程线程池。
                    sWorkThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_ThreadPool");
                            // Daemon threads do not keep the process alive, so queued work can be
                            // dropped at exit.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sWorkThread;
    }

    /**
     * Returns the same cached pool that getCacheThreadPool returns.
     */
    public static ExecutorService getTaskThreadPool() {
        return getCacheThreadPool();
    }

    public static ExecutorService getCacheThreadPool() {
        if (sCacheThreadPool == null) {
            synchronized (ThreadCache.class) {
                if (sCacheThreadPool == null) {
                    // Reuses idle threads and starts new ones with no upper bound, so a burst of
                    // blocking tasks creates one thread per task.
                    sCacheThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_Cache_ThreadPool");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return sCacheThreadPool;
    }
}
