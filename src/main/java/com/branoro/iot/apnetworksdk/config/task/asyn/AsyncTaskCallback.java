/*
 * Defines the callback a caller passes when submitting a task: subclasses must implement
 * onComplete, while the progress, cancellation and error hooks do nothing unless overridden.
 */
package com.branoro.iot.apnetworksdk.config.task.asyn;

import android.os.Bundle;

/**
 * 异步任务回调
 */
public abstract class AsyncTaskCallback<Progress, Result> {
    /**
     * 任务完成回调
     */
    protected abstract void onComplete(Result result);

    /**
     * 进度更新回调
     */
    protected void onProgressUpdate(Progress progress) {
    }

    /**
     * 任务取消回调
     */
    protected void onTaskCancelled() {
    }

    protected void onError(int code, String message, Bundle bundle) {
    }
}
