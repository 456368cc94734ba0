/*
 * Base for key fetchers that run on a dedicated HandlerThread. start() creates the thread and
 * handler, marks the run as started and queues FETCH_MESSAGE. KeyFetchHandler answers that message
 * by calling startFetch, which passes a KeyFetchCallback to the subclass's fetchKeys. That
 * callback calls stop() on success, quitting the thread, or queues another FETCH_MESSAGE with a
 * growing delay on failure. onTokenChanged resets the retry budget and queues a fetch at once;
 * notifySuccess and notifyError hand results to the main thread.
 */
package com.branoro.iot.msmart.key;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 密钥获取抽象类
 */
public abstract class KeyFetcher {

    /**
     * 获取密钥的延时
     */
    private static final int FETCH_DELAY_MS = 1000;
    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY = 3;
    /**
     * 密钥获取的消息
     */
    static final int FETCH_MESSAGE = 1000;
    /**
     * 重试的延时
     */
    private static final int RETRY_DELAY_MS = 30 * 1000;
    /**
     * 状态 已启动
     */
    private static final int STATE_DONE = 0;
    /**
     * 状态 空闲
     */
    private static final int STATE_IDLE = 1;
    /**
     * Log tag taken from the concrete subclass name, for example "CloudKeyFetcher".
     */
    protected String mTag = getClass().getSimpleName();
    /**
     * 回调列表
     */
    List<BleManager> mPendingCallbacks = new ArrayList<>();
    /**
     * 工作线程
     */
    protected Handler mHandler;
    /**
     * 当前重试次数
     */
    int mCurrentRetry = MAX_RETRY;
    /**
     * 密钥获取的状态
     */
    private int mState = STATE_IDLE;
    /**
     * UI线程
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * 将回调添加到等待回调列表
     *
     * @param callback 回调
     */
    private void addPendingCallback(BleManager callback) {
        mPendingCallbacks.add(callback);
    }

    /**
     * 将回调从等待回调列表中移除
     *
     * @param callback
     */
    private void removePendingCallback(BleManager callback) {
        mPendingCallbacks.remove(callback);
    }

    /**
     * 初始化handler
     */
    private void ensureHandler() {
        // Creates the worker thread only when none exists; the handler stays until stop() or
        // releaseHandler() sets it to null.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("getVerifyKeyThread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper(), new KeyFetchHandler(this));
        }
    }

    /**
     * 移除handler中的所有消息
     */
    private void removePendingMessages() {
        if (mHandler != null) {
            // A null token removes every queued message and callback, including delayed retries.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放handler
     */
    private void releaseHandler() {
        removePendingMessages();
        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }
    }

    /**
     * 获取密钥
     */
    final synchronized void startFetch() {
        // Runs on the worker thread when FETCH_MESSAGE arrives, and each call gets a fresh
        // KeyFetchCallback bound to this fetcher.
        fetchKeys(new KeyFetchCallback(this));
    }

    /**
     * 重置密钥获取状态
     */
    private synchronized void restartFetch() {
        // Clearing the queue first keeps an earlier delayed retry from firing alongside the new
        // fetch. mHandler must be non-null here, which onTokenChanged ensures.
        removePendingMessages();
        mCurrentRetry = MAX_RETRY;
        mState = STATE_IDLE;
        mHandler.sendEmptyMessage(FETCH_MESSAGE);
    }

    /**
     * token变更后重新获取密钥
     */
    public final void onTokenChanged() {
        // The retry budget is reset and a fetch queued at once, on the worker thread made here
        // if none runs yet.
        ensureHandler();
        restartFetch();
    }

    /**
     * 启动密钥获取的线程
     */
    public final void start() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("getVerifyKeyThread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper(), new KeyFetchHandler(this));
        }
        // While the state is STATE_DONE a repeat start() queues nothing; stop() sets it back to
        // STATE_IDLE.
        if (mState == STATE_DONE) {
            return;
        }
        mState = STATE_DONE;
        mHandler.sendEmptyMessage(FETCH_MESSAGE);
    }

    /**
     * 将密钥获取成功回调抛到UI线程
     *
     * @param callback
     */
    protected final void notifySuccess(MSCallback callback) {
        // mUIHandler is bound to the main looper, so the callback runs on the main thread
        // whichever thread calls this.
        mUIHandler.post(() -> callback.onComplete());
    }

    /**
     * 将密钥获取失败的回调抛到UI线程
     *
     * @param callback
     * @param errorMessage
     */
    protected final void notifyError(MSCallback callback, MSErrorMessage errorMessage) {
        mUIHandler.post(() -> callback.onError(errorMessage));
    }

    /**
     * 停止密钥获取的线程
     */
    public final void stop() {
        mState = STATE_IDLE;
        removePendingMessages();
        if (mHandler != null) {
            // Quitting the looper ends the worker thread. Clearing mHandler lets the next start()
            // build a new one and makes KeyFetchCallback.onError skip its retry.
            mHandler.getLooper().quit();
            mHandler = null;
        }
    }

    /**
     * 获取密钥的模板方法
     *
     * @param callback
     */
    public abstract void fetchKeys(MSCallback callback);

    /**
     * 刷新密钥的模板方法
     *
     * @param callback
     */
    public abstract void refreshKeys(MSCallback callback);
}
