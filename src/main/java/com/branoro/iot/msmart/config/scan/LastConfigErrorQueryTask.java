/*
 * Asks devices on the local network for their last configuration error code over UDP broadcast.
 * run() registers a LastConfigErrorListener, schedules a timeout message, and then re-sends a
 * query datagram every 50 ms on the calling thread while running is true. The first reply of the
 * expected type is parsed into a QueryErrorCodeResult and passed to onComplete. Otherwise the
 * timeout message reports an error. Both paths end in cancel(), which closes the socket helper and
 * drops the callback, so only one outcome is delivered.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;
import android.os.Message;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.message.BasicCommand;
import com.branoro.iot.msmart.local.broadcast.UdpDatagramManager;
import com.branoro.iot.msmart.local.response.QueryErrorCodeResult;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class LastConfigErrorQueryTask extends HandlerTask {

    private static final String TAG = "QueryLastConfigErrorTask";

    /**
     * Only declared here; nothing in this class reads it.
     */
    private static int logLevel = 1;
    private static final int pollIntervalMs = 50;
    /**
     * Used both as the delay of the timeout message and as the extra field sent inside every query
     * datagram.
     */
    private static final int timeoutMs = 3000;

    private Context context;
    /**
     * Set to null by cancel(), so callers copy it to a local before use to avoid racing with a
     * concurrent cancel.
     */
    private volatile MSDataCallback<QueryErrorCodeResult> callback;   // 回调 query QueryErrorCodeResult callback
    private UdpDatagramManager.PacketListener packetListener;
    /**
     * Read without locking by the listener and the send loop; cleared by a reply, by the timeout,
     * or by cancel().
     */
    boolean running;
    private UdpDatagramManager broadcastHelper;

    public LastConfigErrorQueryTask(Context context, MSDataCallback<QueryErrorCodeResult> callback) {
        this.callback = callback;
        this.context = context;
        this.broadcastHelper = new UdpDatagramManager();
    }

    /**
     * Synchronized on the task, like cancel(), so a reply cannot be processed while the helper is
     * being torn down.
     */
    synchronized void handlePacket(DatagramPacket packet) {

        if(packet != null) {
            byte[] packetData = packet.getData();
            LogManager.debugTagged(TAG, "Receive udp broadcast:" + ByteUtils.toHexString(packetData));

            // The raw buffer is padded to the datagram block size before parsing; parse returns
            // null for data it cannot read, and such packets are ignored.
            byte[] actualData = WifiDatagram2.padToBlock(packetData);
            WifiDatagram2 datagram = WifiDatagram2.parse(actualData);

            if(datagram != null) {
                // Type 115 is the type of the query this task sends, so the task's own broadcast
                // echoing back is skipped here.
                if(datagram.getDeviceType() != 115) {

                    // Only this device type counts as a reply. running is cleared before parsing
                    // so the send loop stops. If the body is null, the callback is not called and
                    // cancel() is not run, leaving the timeout message to clean up.
                    if(datagram.getDeviceType() == -32653) 
                    {
                        this.running = false;
                        byte[] bodyBytes = datagram.getBody();
                        LogManager.info("Receive broadcast body:" + ByteUtils.toHexString(bodyBytes));

                        if(bodyBytes != null) {
                            QueryErrorCodeResult queryErrorCodeResult = QueryErrorCodeResult.parseBytes(bodyBytes);

                            if(this.callback != null) {
                                this.callback.onComplete(queryErrorCodeResult);
                            }

                            // After this cancel, callback is null, so the still-pending timeout
                            // message in onMessage finds no callback and reports nothing.
                            cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the packet listener in the same way as the start of run(), creating it on first
     * use.
     */
    private void isMainThread() {

        if(this.packetListener == null) {
            this.packetListener = new LastConfigErrorListener(this);
        }
        this.broadcastHelper.addSendListener(this.packetListener);
    }

    /**
     * Builds the same broadcast packet as the body of the send loop in run(): an empty
     * BasicCommand wrapped as a type-115 datagram, with timeoutMs as extra, addressed to the
     * broadcast address on port 6445. Throws IllegalArgumentException if the datagram cannot be
     * created.
     */
    private DatagramPacket buildQueryPacket() throws SocketException, UnknownHostException {

        BasicCommand basicCommand = new BasicCommand();
        byte[] datagramData = basicCommand.toBytes();

        WifiDatagram2 datagram = WifiDatagram2.create(datagramData, (short) 115, 0, "000000000000", true, true);

        if(datagram == null) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }

        datagram.setExtra(ByteUtils.intToBytes(timeoutMs));
        byte[] datagramBytes = datagram.getPacket();

        InetAddress broadcastAddr = UdpDatagramManager.getBroadcastAddress(this.context);
        return UdpDatagramManager.buildPacket(datagramBytes, broadcastAddr, 6445);
    }

    @Override
    public final synchronized boolean cancel() {
        this.running = false;

        if(this.broadcastHelper != null) {
            if(this.packetListener != null) {
                this.broadcastHelper.removeListener(7083, this.packetListener);
                this.broadcastHelper.removeListener(15000, this.packetListener);
            }

            this.broadcastHelper.close();
            this.packetListener = null;
            this.broadcastHelper = null;
        }

        this.callback = null;
        return true;
    }

    @Override
    protected final boolean onMessage(Message msg) {

        // Message 1 is the timeout posted by run() after 3000 ms; it fires even after a reply, but
        // by then callback is already null.
        if(msg.what == 1) {
            this.running = false;
            MSErrorMessage error = new MSErrorMessage(-1, "query last errorcode timeout!", null);

            // Copied before cancel() nulls the field, so the error still reaches the caller.
            MSDataCallback<QueryErrorCodeResult> callback = this.callback;

            if(callback != null) {
                callback.onError(error);
            }

            cancel();
            return true;
        }

        return super.onMessage(msg);
    }

    /**
     * Blocks the calling thread until running becomes false or the helper is released; it must not
     * be called on the handler's own thread, or the timeout message could never be processed.
     */
    @Override
    public final void run() {
        this.running = true;

        if(this.packetListener == null) {
            this.packetListener = new LastConfigErrorListener(this);
        }
        this.broadcastHelper.addSendListener(this.packetListener);
        this.mainHandler.sendEmptyMessageDelayed(1, (long) timeoutMs);  // 超时查询报错

        // keep broadcasting the query until a reply arrives or the task is cancelled
        while(this.running) {
            // Read once into a local because cancel() may null the field at any time; a null
            // helper means the task was cancelled.
            UdpDatagramManager helper = this.broadcastHelper;

            if(helper == null) {
                break;
            }

            synchronized(helper) {

                if(helper != null) {

                    try{
                        BasicCommand basicCommand = new BasicCommand();
                        byte[] datagramData = basicCommand.toBytes();

                        WifiDatagram2 datagram = WifiDatagram2.create(datagramData, (short) 115, 0, "000000000000", true, true);

                        if(datagram == null) {
                            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
                        }

                        datagram.setExtra(ByteUtils.intToBytes(timeoutMs));
                        byte[] datagramBytes = datagram.getPacket();

                        InetAddress broadcastAddr = UdpDatagramManager.getBroadcastAddress(this.context);
                        DatagramPacket packet = UdpDatagramManager.buildPacket(datagramBytes, broadcastAddr, 6445);

                        helper.send(packet);
                        // The 50 ms pause sets the send rate: within the 3000 ms timeout the query
                        // is sent at most about 60 times.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        // Any failure to build or send one packet is only logged, and the loop
                        // tries again on the next pass.
                        e.printStackTrace();
                        LogManager.infoTagged(TAG, "--->udp get sendDatagram data fail");
                    }
                }
            }  // synchronized end


        }  // while end
    }
}
