/*
 * A thread factory that makes daemon threads, all named Task_Thread. Because they are daemon
 * threads, running tasks never keep the process alive.
 */
package com.branoro.iot.msmart.common.task;

import java.util.concurrent.ThreadFactory;

/**
 * 任务线程的工厂类
 */
final class TaskThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Task_Thread");
        thread.setDaemon(true);
        return thread;
    }
}
