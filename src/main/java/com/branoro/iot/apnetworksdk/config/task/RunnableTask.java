/*
 * Base for tasks run as a Runnable whose timers fire on the main thread: mMainHandler forwards
 * every message to the overridable handleMessage, where subclasses receive their queued
 * MSG_TIMEOUT.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 任务基类
 */
public abstract class RunnableTask implements Runnable {
    protected static final int MSG_TIMEOUT = 1;

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return RunnableTask.this.handleMessage(msg);
        }
    });

    public final boolean isMainThread() {
        Thread currentThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        return mainThread == currentThread;
    }


    /**
     * Default returns false, meaning cancellation is not supported.
     */
    public boolean cancel() {
        return false;
    }

    /**
     * Task 内部的消息处理
     *
     * @param msg 消息
     * @return true 表示不交给其他的继续处理
     */
    protected boolean handleMessage(Message msg) {
        return true;
    }
}
