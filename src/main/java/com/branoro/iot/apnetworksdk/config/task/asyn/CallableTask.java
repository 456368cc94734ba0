package com.branoro.iot.apnetworksdk.config.task.asyn;

/**
 * 可执行任务, run by AsyncTaskHelper on its executor.
 */
public abstract class CallableTask<Progress, Result> {

    /**
     * 进度回调, set by AsyncTaskHelper before call().
     */
    TaskInternalCallback<Progress> taskCallback;

    public abstract AsyncTaskResult<Result> call() throws Exception;

    /**
     * 任务取消
     */
    protected void onCancel() {
    }

    protected void publishProgress(Progress progress) {
        if (taskCallback != null) {
            taskCallback.onProgressUpdate(progress);
        }
    }

    protected AsyncTaskResult<Result> getSuccessTaskResult(Result result, String message) {
        AsyncTaskResult<Result> taskResult = new AsyncTaskResult<>();
        taskResult.setCode(AsyncTaskResult.SUCCESS);
        taskResult.setMessage(message);
        taskResult.setResult(result);
        return taskResult;
    }

    interface TaskInternalCallback<Progress> {
        void onProgressUpdate(Progress progress);
    }
}
