package com.branoro.iot.msmart.common.task;

/**
 * 在后台线程中运行的一次性任务，可取消。
 */
public abstract class BackgroundTask {

    private volatile boolean cancelled;
    private volatile Thread worker;

    /**
     * 在后台线程中执行
     *
     * @return 执行结果
     */
    protected abstract Object doInBackground();

    /**
     * 任务被取消时调用
     */
    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * 启动后台线程；参数不使用
     */
    public final void execute(Object params) {
        Thread thread = new Thread(this::doInBackground, getClass().getSimpleName());
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    public final void cancel() {
        cancelled = true;
        onCancelled();
        Thread thread = worker;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
