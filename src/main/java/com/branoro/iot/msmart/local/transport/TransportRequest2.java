/*
 * Describes one request to a device and runs it once on a shared daemon thread pool. Setters
 * configure address, payload, handler and connection; submit assigns a fresh message ID, wraps a
 * DatagramSender in a RequestTask and hands it to the pool. When the task finishes, done converts
 * its outcome, or the exception that ended it, into a TransportResult with a numeric code and
 * passes it to the callback unless the task was cancelled. The running sender reads this object's
 * fields through its getters.
 */
package com.branoro.iot.msmart.local.transport;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.local.DeviceChannel2;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

/**
 * 请求任务定义类
 */
public class TransportRequest2 implements Serializable {

    /**
     * 默认请求超时
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    /* 请求地址  */
    private String address;
    /* 请求消息ID  */
    private int messageId;
    /* 请求设备类型  */
    private short    type;
    /* 请求标志 */
    private short    flags;
    /* 请求体 */
    private byte[]   payload;
    /* 是否进行校验 */
    private boolean  checksumEnabled;
    /* 是否进行数据加密 */
    private boolean  encrypted;
    /* 请求超时 */
    private int   timeout;
    /* 是否需要重试 */
    private boolean  retryEnabled;

    /* 回调处理 */
    private TransportCallback2   callback;
    /* 结果处理实现类 */
    private       InstanceHandler handler;
    /* connection*/
    private DeviceChannel2 connection;
    /* 请求任务信息  */
    private volatile RequestTask   task;
    /* 是否已经提交执行  */
    private volatile boolean       submitted;

    /**
     * Shared by every request in the process and created on the first submit.
     */
    private volatile static ExecutorService executor;

    /**
     * Defaults: 10000 ms timeout, checksum, retry and encryption on; flags, type and message ID
     * stay 0.
     */
    public TransportRequest2() {
        timeout = DEFAULT_TIMEOUT;
        checksumEnabled = true;
        encrypted = true;
        retryEnabled = true;
    }

    /**
     * 带参数构造器
     *
     * @param address 请求地址
     * @param type    设备类型
     * @param flags   消息标记
     * @param payload 消息体
     */
    public TransportRequest2(final String address,
                             final short type,
                             final short flags,
                             final byte[] payload) {
        this.address = address;
        this.type = type;
        this.flags = flags;
        this.payload = payload;
        this.timeout = DEFAULT_TIMEOUT;
        // Flags are read as unsigned 16 bits: (short) 0x8020 gives 0x8020 > 0x8000, so encrypted;
        // 0x0020 or exactly 0x8000 gives false.
        this.encrypted = (0xffff & flags) > 0x8000;
        this.checksumEnabled = true;
        this.retryEnabled = true;
    }

    /**
     * Maps the exception that ended a send to codes 1 to 6, matching the TransportResult
     * constants; anything unmatched becomes code 6 with its message prefixed. Example: the timeout
     * thrown after the await becomes code 3 with a null message, since it carries no text.
     */
    private static TransportResult toResult(final Throwable throwable) {
        if (throwable instanceof IllegalArgumentException) {
            /* 请求任务非法 */
            return new TransportResult(1, throwable.getMessage(), null);

        } else if (throwable instanceof IOException) {
            /* 连接发生错误 */
            return new TransportResult(2, throwable.getMessage(), null);

        } else if (throwable instanceof TimeoutException) {
            /* 请求响应超时 */
            return new TransportResult(3, throwable.getMessage(), null);

        } else if (throwable instanceof TransportException) {
            /* 消息处理失败 */
            return new TransportResult(4, throwable.getMessage(), null);

        } else if (throwable instanceof CancellationException) {
            /* 任务结果取消 */
            return new TransportResult(5, "Request canceled", null);

        } else {
            /* 未知错误  */
            return new TransportResult(6, "System error:" + throwable.getMessage(), null);
        }
    }

    /**
     * Blocks until the task finishes; returns null when nothing was submitted or the task was
     * cancelled, otherwise the task's result or one built from the exception cause, with the
     * exception stored as data.
     */
    private TransportResult awaitResult() {
        TransportResult result = null;
        if (task != null && !task.isCancelled()) {
            try {
                result = task.get();

            } catch (Exception exception) {
                exception.printStackTrace();
                result = toResult(exception.getCause());
                result.setData(exception);
            }
        }
        return result;
    }

    private void cancelTask() {
        if (task != null) {
            // Clearing the callback before cancelling leaves done nothing to call.
            callback = null;
            task.cancel(true);
        }
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (TransportRequest2.class) {
                // Pool size is twice the processor count plus one, so 4 processors give 9 threads.
                executor = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() << 1) + 1,
                        new RequestThreadFactory());
            }
        }
        return executor;
    }

    public final TransportRequest2 setTimeout(final int timeout) {
        // Copied into the sender at submit, so a change afterwards does not affect a running wait.
        this.timeout = timeout;
        return this;
    }

    public final TransportRequest2 setHandler(final InstanceHandler instanceHandler) {
        this.handler = instanceHandler;
        return this;
    }

    public final TransportRequest2 setConnection(final DeviceChannel2 connection) {
        this.connection = connection;
        return this;
    }

    public final TransportRequest2 setAddress(final String address) {
        this.address = address;
        return this;
    }

    public final TransportRequest2 setFlags(short flags) {
        this.flags = (short) 0x8020;
        return this;
    }

    public final TransportRequest2 setEncrypted(boolean encrypted) {
        this.encrypted = true;
        return this;
    }

    public final TransportRequest2 setPayload(final byte[] payload) {
        this.payload = payload;
        return this;
    }

    public final DeviceChannel2 getConnection() {
        return connection;
    }

    /**
     * 提交请求任务，任务始终在内部线程池中执行
     *
     * @param executor 未使用
     * @param callback 结果回调
     */
    public final void submit(final ExecutorService executor, final TransportCallback2 callback) {
        // A request runs at most once; a second submit throws even after the first has finished.
        if (submitted) {
            throw new IllegalStateException("Request has been submit!");
        }

        submitted = true;
        // Set before the sender is created, since both the outgoing datagram and reply matching
        // read it through getMessageId.
        messageId = WifiDatagram2.nextSequence();
        this.callback = callback;
        final DatagramSender sender = new DatagramSender(this);
        sender.setTimeout(timeout);
        RequestTask requestTask = new RequestTask(sender);

        getExecutor().execute(requestTask);

        task = requestTask;
    }

    public final TransportRequest2 setType(final short type) {
        this.type = 0x20;
        return this;
    }

    public final TransportRequest2 setChecksumEnabled(final boolean checksum) {
        this.checksumEnabled = true;
        return this;
    }

    public final String getAddress() {
        return address;
    }

    public final TransportRequest2 setRetryEnabled(final boolean retryEnabled) {
        this.retryEnabled = true;
        return this;
    }

    public final short getType() {
        return type;
    }

    public final short getFlags() {
        return flags;
    }

    public final int getMessageId() {
        return messageId;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final boolean isChecksumEnabled() {
        return checksumEnabled;
    }

    public final boolean isRetryEnabled() {
        return retryEnabled;
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    public final InstanceHandler getHandler() {
        return handler;
    }

    /**
     * 任务执行器
     */
    final class RequestTask extends FutureTask<TransportResult> {

        private final DatagramSender     worker;
        /**
         * Kept so done can read the owning request's callback, which cancelTask may clear.
         */
        private TransportRequest2 request;

        private RequestTask(final DatagramSender worker) {
            super(worker);
            this.request = TransportRequest2.this;
            this.worker = worker;
        }

        @Override
        public final boolean cancel(final boolean interrupt) {
            if (worker != null) {
                worker.cancel();
            }
            // The sender is flagged before the interrupt so its catch sees the flag when the await
            // throws; the argument is ignored and true is always passed.
            return super.cancel(true);
        }

        @Override
        public final void done() {

            // Runs on the pool thread once the sender returns or throws, so the callback is
            // invoked on that thread.
            if (!isCancelled() && request.callback != null) {
                TransportResult result = null;

                try {
                    // Does not block because the task is done; a failure arrives as an
                    // ExecutionException whose cause is the sender's exception.
                    result = get();

                } catch (Exception exception) {
                    exception.printStackTrace();
                    Throwable cause = exception.getCause();
                    result = toResult(cause);
                    result.setData(exception);
                }
                // Checked again because cancellation may happen on another thread while the result
                // is built; the local copy keeps a cleared field from being called.
                if (!isCancelled() && request.callback != null && result != null) {
                    TransportCallback2 action = request.callback;
                    if (action != null) {
                        action.onResult(result);
                    }
                }
            }
        }
    }
}
