/*
 * Hands out three process-wide executors, each created on first request with double-checked
 * locking on the ThreadPools class: a fixed task pool, an unbounded cached pool and a
 * single-thread executor. Each uses its own daemon thread factory, so later calls get the same
 * instance.
 */
package com.branoro.iot.msmart.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static int processorCount;
    private static ExecutorService cachedExecutor = null;

    /**
     * Its one thread runs submitted tasks one at a time in submission order.
     */
    private static ExecutorService getSingleExecutor() {
        if (singleExecutor == null) {
            synchronized (ThreadPools.class) {
                if (singleExecutor == null) {
                    singleExecutor = Executors.newSingleThreadExecutor(new CommonThreadFactory());
                }
            }
        }
        return singleExecutor;
    }

    private static ExecutorService taskExecutor = null;
    private static ExecutorService singleExecutor = null;

    static {
		// The fixed pool size is twice the core count plus four, e.g. 4 cores give 4 * 2 + 4 = 12
		// threads.
		processorCount = Runtime.getRuntime().availableProcessors() * 2 + 4;
	}

	/**
	 * Creates the fixed task pool if needed and hands it out.
	 */
    public static ExecutorService getTaskExecutor() {
        // The fixed pool is created here on first use and returned to callers.
        if (taskExecutor == null) {
            synchronized (ThreadPools.class) {
    			if(taskExecutor == null){
                    taskExecutor = Executors.newFixedThreadPool(processorCount, new TaskThreadFactory());
                }
			}
        }
		return taskExecutor;
	}

    /**
     * Creates threads on demand with no upper bound and reuses idle ones.
     */
    public static ExecutorService getCachedExecutor(){
        if (cachedExecutor == null) {
            synchronized (ThreadPools.class) {
                if (cachedExecutor == null) {
					cachedExecutor = Executors.newCachedThreadPool(new CacheThreadFactory());
                }
            }
        }
        return cachedExecutor;
	}
}
