/*
 * Runs a CallableTask as an Android AsyncTask on this helper's executor and returns a session that
 * relays the outcome to the caller's callback. submitTask wires the task's progress hook to
 * publishProgress, runs call() in the background and turns a thrown exception into a result with
 * code -1 unless the task was cancelled. The AsyncTask's main-thread hooks then forward the
 * result, the progress values and the cancellation to the session.
 */
package com.branoro.iot.apnetworksdk.config.task.asyn;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步任务帮助类
 */
public final class AsyncTaskHelper {

    private final Executor mExecutor;

    public AsyncTaskHelper() {
        // A cached pool creates threads on demand and reuses idle ones; daemon threads do not keep
        // the process from exiting.
        this.mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "AsyncTaskThread");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public AsyncTaskHelper(Executor executor) {
        this.mExecutor = executor;
    }

    /**
     * 提交任务
     *
     * @param task              可执行任务
     * @param taskAsyncCallback 任务回调
     * @param <Progress>        进度
     * @param <Result>          结果类型
     * @return 任务会话
     */
    public <Progress, Result> AsyncTaskSession<Progress, Result> submitTask(
            final CallableTask<Progress, Result> task,
            AsyncTaskCallback<Progress, Result> taskAsyncCallback) {

        // The session is created before the AsyncTask so the anonymous class can capture it for
        // its callbacks.
        final AsyncTaskSession<Progress, Result> taskSession = new AsyncTaskSession<>();

        AsyncTask<Object, Progress, AsyncTaskResult<Result>> asyncTask =
                new AsyncTask<Object, Progress, AsyncTaskResult<Result>>() {

                    @Override
                    protected AsyncTaskResult<Result> doInBackground(Object... params) {
                        try {
                            // This is set before call() so progress the task reports goes through
                            // publishProgress and reaches the session on the main thread.
                            task.taskCallback = new CallableTask.TaskInternalCallback<Progress>() {
                                @Override
                                public void onProgressUpdate(Progress progress) {
                                    publishProgress(progress);
                                }
                            };
                            return task.call();
                        } catch (Exception e) {
                            // If the task was cancelled, the exception is dropped and null is
                            // returned, because AsyncTask then runs onCancelled instead of
                            // onPostExecute.
                            if (!isCancelled()) {
                                AsyncTaskResult<Result> taskResult = new AsyncTaskResult<>();
                                taskResult.setCode(-1);
                                taskResult.setMessage(e.getMessage());
                                return taskResult;
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(AsyncTaskResult<Result> result) {
                        // A null result (a cancelled failure, or call() returning null) is never
                        // passed to the session.
                        if (result != null) {
                            taskSession.callOnTaskComplete(result);
                        }
                    }

                    @Override
                    protected final void onProgressUpdate(Progress... values) {
                        // Only the first published value is forwarded; any others in the same
                        // batch are ignored.
                        if (values != null && values.length > 0) {
                            taskSession.callOnProgressUpdate(values[0]);
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        // The task gets its own cancel hook before the session notifies the
                        // caller.
                        task.onCancel();
                        taskSession.callOnCancelled();
                    }
                };
        // The session receives the AsyncTask and the callback before execution starts, so
        // cancellation and early progress can find them.
        taskSession.setAsyncTask(asyncTask);
        taskSession.setTaskCallback(taskAsyncCallback);
        asyncTask.executeOnExecutor(mExecutor);
        return taskSession;
    }


}
