/*
 * Sends one request datagram over a device channel and, for encrypted requests, blocks until a
 * matching reply, a disconnect or the timeout. It runs as a Callable on a pool thread:
 * sendAndReceive builds the datagram, registers itself as message and state listener, writes, then
 * waits on a one-shot latch that onMessage or onDisconnected releases from the channel's thread.
 * The finally block clears the shared state under the monitor onMessage uses, so late replies are
 * dropped.
 */
package com.branoro.iot.msmart.local.transport;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.local.DeviceChannel2;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 消息发送类
 */
final class DatagramSender implements
        DeviceChannel2.MessageListener, DeviceChannel2.StateListener,
        Callable<TransportResult> {

    /**
     * Stays 0 unless setTimeout is called; a zero await returns at once unless the latch is
     * already released.
     */
    private volatile int timeoutMs;
    /**
     * True only from listener registration until cleanup; onMessage and onDisconnected ignore
     * events while it is false.
     */
    private volatile boolean waiting;
    private CountDownLatch responseLatch;
    /**
     * Set from the task's cancel on another thread and read only when sendAndReceive fails.
     */
    private volatile boolean cancelled;
    /**
     * Written by onMessage before countDown, so the thread returning from await sees it.
     */
    private WifiDatagram2 response;
    private TransportRequest2 request;

    DatagramSender(final TransportRequest2 request) {
        this.request = request;
    }

    /**
     * Attaches the handler's parsed object as data only when both a reply and a handler exist; a
     * parse failure becomes a TransportException, which the request maps to code 4.
     */
    private TransportResult buildResult(final int code,
                                        final String message,
                                        final WifiDatagram2 datagram) throws TransportException {
        if (datagram != null && request.getHandler() != null) {
            try {
                TransportResult transportResult = new TransportResult(code, message, datagram);
                transportResult.setData(request.getHandler().parseAsObject(datagram));
                return transportResult;
            } catch (Exception exception) {
                /* 消息处理失败 */
                throw new TransportException(exception);
            }
        } else {
            return new TransportResult(code, message, datagram);
        }
    }

    // 发送Socket请求
    private TransportResult sendAndReceive() throws TransportException, IOException, InterruptedException, TimeoutException {
        DeviceChannel2 channel = null;

        try {

            channel = request.getConnection();
            // A missing or closed channel fails before anything is built, reported as an
            // IOException (code 2).
            if (channel == null || !channel.isConnected()) {
                throw new IOException("Socket closed");
            }

            final WifiDatagram2 datagram = WifiDatagram2.create(
                    request.getPayload(),
                    request.getType(),
                    request.getMessageId(),
                    request.getAddress(),
                    request.isChecksumEnabled(),
                    request.isRetryEnabled());

            if (datagram == null) {
                throw new IllegalArgumentException("Datagram illegal");
            }

            if (request.isEncrypted()) {
                // The latch and listeners are set up before the send, so an early reply is caught.
                responseLatch = new CountDownLatch(1);
                channel.addStateListener(this);
                channel.addDataListener(this);
                waiting = true;
            }

            /* 发送请求消息  */
            final int writeLength = channel.sendMessage(datagram);
            // A write of zero or fewer bytes counts as a closed socket.
            if (writeLength <= 0) {
                throw new IOException("Socket closed");
            }

            /* 是否加密  */
            if (request.isEncrypted()) {
                // A disconnect also releases the latch, so after await returns true the channel
                // state decides between success and an IOException.
                if (responseLatch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    if (channel.isConnected()) {
                        return buildResult(0, "Success", response);
                    } else {
                        throw new IOException("Socket disconnected");
                    }

                } else {
                    throw new TimeoutException();
                }
            } else {
                // Unencrypted requests never wait; success is reported with no datagram and no
                // parsed data.
                return buildResult(0, "Success!", null);
            }
        } catch (Exception exception) {
            // Cancelling interrupts the pool thread, so await throws InterruptedException; the
            // flag turns that, or any failure after cancel, into a CancellationException (code 5).
            if (cancelled) {
                throw new CancellationException();
            } else {
                throw exception;
            }
        } finally {
            synchronized (this) {
                waiting = false;
                if (channel != null) {
                    channel.removeStateListener(this);
                    channel.removeDataListener(this);
                }
                responseLatch = null;
                // Once request is null, onMessage drops every later datagram.
                request = null;
            }
        }
    }

    final void cancel() {
        // Only marks the flag; RequestTask.cancel interrupts the thread afterwards.
        cancelled = true;
    }

    public final void setTimeout(final int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onMessage(final WifiDatagram2 datagram) {
        synchronized (this) {
            // Drops messages arriving outside a wait or after cleanup has cleared the latch or
            // request.
            if (!waiting
                    || responseLatch == null
                    || request == null
                    || datagram == null) {
                return;
            }

            /* 判断消息的设备类型是否一致  */
            if (datagram.getDeviceType() != request.getFlags()) {
                // The reply's device type is compared with the request's flags value, not its
                // type.
                return;
            }

            /* 判定消息ID是否一致  */
            boolean continueLoop = true;

            // 优先判断消息ID，消息ID判断失败时再判断消息类型
            if (datagram.getMsgId() == request.getMessageId()) {
                // Example: with message ID 7, the first reply whose device type equals the flags
                // and whose ID is 7 is taken.
                response = datagram;
                continueLoop = false;
                LogManager.info("Receive device datagram: " + "[" + ByteUtils.bytesToString(datagram.getBody()) + "]"
                        + " messageID: " + request.getMessageId());
            } else {
                // Since the earlier check already required device type to equal the flags, this
                // fallback applies only to requests whose flags are -32632.
                if (datagram.getDeviceType() == -32632) {
                    response = datagram;
                    continueLoop = false;
                    LogManager.info("Receive device datagram: " + "[" + ByteUtils.bytesToString(datagram.getBody()) + "]"
                            + " messageID: " + request.getMessageId());
                } else {
                    LogManager.info("Receive datagram message ID illegal!");
                }
            }

            if (!continueLoop) {
                responseLatch.countDown();
            }
        }
    }

    @Override
    public final void onConnected(DeviceChannel2 deviceChannel2) {
        //do nothing;
    }

    @Override
    public final void onError(DeviceChannel2 deviceChannel2, int errorCode) {
        //do nothing;
    }

    @Override
    public final void onDisconnected(DeviceChannel2 deviceChannel2) {
        if (waiting) {
            // Unsynchronized, so the latch is read into a local before use.
            final CountDownLatch latch = responseLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    @Override
    public final TransportResult call() throws TransportException, IOException, InterruptedException, TimeoutException {
        // Any exception thrown here becomes the ExecutionException cause that the request maps to
        // a result code.
        return sendAndReceive();
    }

}
