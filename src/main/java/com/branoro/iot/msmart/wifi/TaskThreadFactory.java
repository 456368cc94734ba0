/*
 * Creates daemon threads that all share the name SLK_Task_ThreadPool, so these threads never keep
 * the JVM from exiting.
 */
package com.branoro.iot.msmart.wifi;

import java.util.concurrent.ThreadFactory;

final class TaskThreadFactory implements ThreadFactory {

    private ConnectionManager manager;

    TaskThreadFactory(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "SLK_Task_ThreadPool");
        thread.setDaemon(true);
        return thread;
    }
}
