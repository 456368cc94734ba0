/*
 * Base for tasks that run off the main thread but talk back on it. Each instance builds a
 * main-looper Handler whose messages reach onMessage, which consumes everything by default, while
 * cancel returns false unless a subclass overrides it.
 */
package com.branoro.iot.msmart.config.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class HandlerTask implements Runnable {
    protected final Handler mainHandler;
    private static int instanceCount = 1;

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    protected boolean onMessage(Message message) {
        return true;
    }

    public boolean cancel() {
        return false;
    }

    public HandlerTask() {
        this.mainHandler = new Handler(Looper.getMainLooper(), new HandlerCallbackAdapter(this));
    }
}
