package com.branoro.iot.apnetworksdk.config.task.asyn;

import android.os.AsyncTask;

/**
 * 任务会话: the running task and its callback.
 */
public class AsyncTaskSession<Progress, Result> {

    private AsyncTask<?, ?, ?> mAsyncTask;
    private AsyncTaskCallback<Progress, Result> mTaskCallback;

    void setAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        mAsyncTask = asyncTask;
    }

    void setTaskCallback(AsyncTaskCallback<Progress, Result> taskCallback) {
        mTaskCallback = taskCallback;
    }

    public void cancelTask() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
    }

    void callOnTaskComplete(AsyncTaskResult<Result> result) {
        if (mTaskCallback != null) {
            if (result.getCode() == AsyncTaskResult.SUCCESS) {
                mTaskCallback.onComplete(result.getResult());
            } else {
                mTaskCallback.onError(result.getCode(), result.getMessage(), null);
            }
        }
    }

    void callOnProgressUpdate(Progress progress) {
        if (mTaskCallback != null) {
            mTaskCallback.onProgressUpdate(progress);
        }
    }

    void callOnCancelled() {
        if (mTaskCallback != null) {
            mTaskCallback.onTaskCancelled();
        }
    }
}
