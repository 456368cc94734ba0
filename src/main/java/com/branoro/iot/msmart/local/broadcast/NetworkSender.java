package com.branoro.iot.msmart.local.broadcast;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.msmart.common.task.BackgroundTask;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * WIFI 发包底层实现类
 */
public final class NetworkSender {
    /**
     * Serves as the literal true both for socket address reuse and for the task's stopped flag.
     */
    private static final boolean ENABLED = true;
    private static final int PORT = 15001;
    private static final String CHARSET = "UTF-8";

    /**
     * Maps a signed byte to 0..255, so -1 becomes 255.
     */
    private static int toUnsigned(byte i) {
        int x = i;
        return x < 0 ? x + 256 : x;
    }

    /**
     * CRC-8 with polynomial 0x8C and start value 0, shifted out from the least significant bit.
     * The lowest bit of the result is then forced on, so the value is always odd (1..255) and
     * differs from the even marker and group-code lengths in the broadcast stream.
     */
    private static int crc8(byte[] dataBuf) {
        int n = 0;
        for (byte b : dataBuf) {
            n ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                boolean lastBit = (n & 0x01) != 0;
                n >>= 1;
                if (lastBit) {
                    n ^= 0x8c;
                }
            }
        }
        // 添加crc8的校验
        return (n & 0xfe) | 0x01;
    }

    /**
     * Builds 239.tag.high.low; for example (9, 18, 52) gives 239.9.18.52.
     */
    private static String multicastAddress(int tag, int high, int low) {
        StringBuilder address = new StringBuilder("239.").append(tag).append(".").append(high);
        return address.append(".").append(low).toString();
    }

    /**
     * Parses a colon-separated hex MAC such as aa:bb:cc:dd:ee:ff into six ints 0..255. Fewer parts
     * leave trailing zeros, more than six throw ArrayIndexOutOfBoundsException, and a non-hex part
     * throws NumberFormatException.
     */
    private static int[] parseMac(String s) {
        int[] result = new int[6];
        String[] split = s.split(":");
        for (int i = 0; i < split.length; i++) {
            result[i] = Integer.parseInt(split[i], 16);
        }
        return result;
    }

    /**
     * CRC-16 with polynomial 0x1021 and start value 0 over the first dataLen bytes, returned as
     * {low byte, high byte}. Sign-extended bits from negative bytes only land above bit 15, never
     * shift down, and are removed by the final mask.
     */
    private static int[] crc16(byte[] dataBuf, int dataLen) {
        int n = 0;
        for (int i = 0; i < dataLen; i++) {
            n = n ^ (dataBuf[i] << 8);
            for (int j = 0; j < 8; j++) {
                boolean m = (n & 0x8000) != 0;
                n = (n << 1);
                if (m) {
                    n = n ^ 0x1021;
                }
            }
        }
        int s = n & 0xffff;
        int crcLow = s & 0xff;
        int crcHi = s >> 8 & 0xff;
        return new int[]{crcLow, crcHi};
    }

    /**
     * Holds the most recently started task, or null; send() replaces it and stop() clears it, each
     * cancelling the previous one first.
     */
    private SenderTask sender;

    public final void stop() {
        LogManager.info("Stop send multicast ");
        SenderTask senderTask = this.sender;
        if (senderTask != null) {
            senderTask.cancel();
        }
        this.sender = null;
    }

    public final void send(String sourceId, String payload, int[] extra) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(sourceId) || extra == null) {
            throw new InvalidParameterException("params is invalid!");
        }
        // Checks Wi-Fi three times, sleeping one second only after a check that finds it
        // disconnected, so a connected network passes straight through and the wait is at most
        // three seconds.
        int retry = 3;
        while ((retry--) > 0) {
            if (!NetworkHelper.getInstance().getWifiState().isConnected()) {
                LogManager.error("Start send msc failed : wifi is not connected, retry");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // If Wi-Fi is still disconnected after the waits, IllegalStateException aborts the call
        // before any running task is touched.
        if (!NetworkHelper.getInstance().getWifiState().isConnected()) {
            LogManager.error("Start send msc failed : wifi is not connected");
            throw new IllegalStateException("WiFi not connected");
        }
        // The old task is cancelled before the replacement is built, so sender only ever holds the
        // newest task.
        SenderTask senderTask = this.sender;
        if (senderTask != null) {
            senderTask.cancel();
        }
        // The SenderTask constructor throws IllegalArgumentException when no BSSID is available;
        // the exception is logged and rethrown to the caller.
        try {
            SenderTask newTask = new SenderTask(sourceId, payload, extra);
            this.sender = newTask;
            newTask.execute(null);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Encodes data only in datagram lengths. prepare() fills values with one length per packet,
     * and each send() call transmits the next one as a zero-filled datagram, wrapping back to the
     * start when the list runs out.
     */
    final class BroadcastSender extends SenderBase {
        private static final String BROADCAST_ADDRESS = "255.255.255.255";

        private volatile DatagramSocket socket;
        private volatile Iterator<Integer> lengthIterator;
        private final List<Integer> values;

        private BroadcastSender() {
            values = new ArrayList<>();
        }

        private synchronized void closeSocket() {
            if (socket != null) {
                if (socket.isConnected()) {
                    socket.disconnect();
                }
                socket.close();
                socket = null;
                lengthIterator = null;
            }
            LogManager.debug("Close broadcast socket");
        }

        @Override
        public final void send() {
            // Before prepare() the list is empty and sending does nothing.
            if (values.size() == 0) {
                return;
            }
            if ((lengthIterator == null) || (!lengthIterator.hasNext())) {
                lengthIterator = values.iterator();
            }
            if (lengthIterator.hasNext()) {
                int len = lengthIterator.next();
                if (len < 0) {
                    len += 256;
                }
                try {
                    // The socket is created on first use, and again after a failure has closed it.
                    if (socket == null) {
                        this.socket = new DatagramSocket();
                        socket.setReuseAddress(ENABLED);
                    }
                    DatagramPacket packet = new DatagramPacket(new byte[len], len,
                            InetAddress.getByName(BROADCAST_ADDRESS), PORT);
                    socket.send(packet);
                } catch (Exception e) {
                    // A failure closes the socket and restarts the length sequence on the next
                    // call. The explicit iterator reset also covers a failure that happens before
                    // any socket exists.
                    closeSocket();
                    lengthIterator = null;
                    LogManager.error("Create broadcast socket failed : " + e.getMessage());
                }
            }
        }

        @Override
        public final void close() {
            closeSocket();
        }

        @Override
        public final void prepare(String deviceId, String token, String bssid, int[] flag) throws UnsupportedEncodingException {
            // The header frame has markers 6, 14, 4 and 4, then source length, token length and
            // both extra values, each offset by 0x100 (lengths 256..511 for byte values). It ends
            // with the odd crc8 of 4 and those four values, so extra must hold at least two
            // elements.
            super.prepare(deviceId, token, bssid, flag);
            values.add(6);
            values.add(14);
            values.add(4);
            values.add(4);
            values.add(sourceLength | 0x100);
            values.add(payloadLength | 0x100);
            values.add(extra[0] | 0x100);
            values.add(extra[1] | 0x100);
            values.add(crc8(new byte[]{4, (byte) sourceLength, (byte) payloadLength,
                    (byte) extra[0], (byte) extra[1]}));

            // Data frames cover the longer of token and device id in groups of four bytes. For
            // example, 5 bytes give 5/4 + 1 = 2 groups, and the second is padded with three 256
            // lengths.
            int n = Math.max(payloadLength, sourceLength);
            if (n <= 0) {
                return;
            }
            int groups = n / 4 + (n % 4 != 0 ? 1 : 0);
            for (int i = 0; i < groups; i++) {
                int positionInBytes = 4 * i;
                // A token group has markers 6 and 14, the code i<<4|8 sent twice (8, 24, 40, ...),
                // four data lengths, and the crc8 over the code and the four bytes, with padding
                // counted as 0.
                if (positionInBytes < payloadLength) {
                    values.add(6);
                    values.add(14);
                    int codeNumber = i << 4 | 8;
                    byte[] counts = new byte[5];
                    values.add(codeNumber);
                    values.add(codeNumber);
                    counts[0] = (byte) codeNumber;
                    for (int s = 0; s < 4; s++) {
                        int b = positionInBytes + s;
                        if (b < payloadLength) {
                            int mid = payloadBytes[b];
                            values.add(mid | 0x100);
                            counts[s + 1] = (byte) mid;
                        } else {
                            values.add(256);
                            counts[s + 1] = 0;
                        }
                    }
                    values.add(crc8(counts));
                }
                // A device-id group has the same layout with code (i+1)<<4|4 (20, 36, ...), so its
                // low nibble 4 sets it apart from the token groups' 8.
                if (positionInBytes < sourceLength) {

                    values.add(6);
                    values.add(14);
                    byte[] sourceGroup = new byte[5];
                    values.add((i + 1) << 4 | 4);
                    values.add((i + 1) << 4 | 4);
                    sourceGroup[0] = (byte) ((i + 1) << 4 | 4);
                    for (int offset = 0; offset < 4; offset++) {
                        int index = positionInBytes + offset;
                        if (index < sourceLength) {
                            int b = sourceBytes[index];
                            values.add(b | 0x100);
                            sourceGroup[offset + 1] = (byte) b;
                        } else {
                            values.add(256);
                            sourceGroup[offset + 1] = 0;
                        }
                    }
                    values.add(crc8(sourceGroup));
                }
            }
        }
    }

    /**
     * Encodes data in destination addresses. prepare() fills addresses with 239.tag.high.low
     * strings, and each send() sends the one-byte string "a" to the next address on port 5500 from
     * a socket bound to the given port, wrapping at the end of the list.
     */
    final class MulticastSender extends SenderBase {
        private static final int DEFAULT_PORT = 5500;

        private volatile MulticastSocket socket;
        private volatile Iterator<String> addressIterator;
        private final List<String> addresses;
        private final int port;
        private final int mode;
        private volatile InetAddress address;

        /**
         * In mode 1 the two extra values are added to the address sequence; any other mode leaves
         * them out.
         */
        private MulticastSender(int port, int mode) {
            addresses = new ArrayList<>();
            this.port = port;
            this.mode = mode;
        }

        @Override
        public final void send() {
            if (addresses.size() == 0) {
                return;
            }
            if ((addressIterator == null) || !addressIterator.hasNext()) {
                addressIterator = addresses.iterator();
            }
            try {
                if (addressIterator.hasNext()) {
                    byte[] buf = "a".getBytes();
                    address = InetAddress.getByName(addressIterator.next());
                    if (socket == null) {
                        socket = new MulticastSocket(port);
                    }
                    DatagramPacket packet = new DatagramPacket(buf, buf.length, address, DEFAULT_PORT);
                    socket.send(packet);
                }
            } catch (Exception e) {
                // A failure closes the socket and restarts the address sequence on the next call.
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                addressIterator = null;
                LogManager.error("send multicast failed : " + e.toString());
            }
        }

        @Override
        public final void prepare(String deviceId, String appToken, String bssid, int[] extra) throws UnsupportedEncodingException {
            super.prepare(deviceId, appToken, bssid, extra);
            addresses.add(multicastAddress(8, bssidBytes[1], bssidBytes[0]));
            addresses.add(multicastAddress(9, bssidBytes[3], bssidBytes[2]));
            addresses.add(multicastAddress(10, bssidBytes[5], bssidBytes[4]));
            addresses.add(multicastAddress(0, payloadLength, payloadLength));
            if (payloadLength == 0) {
                addresses.add(multicastAddress(96, 0, 0));
            } else {
                int count = payloadLength / 2 + payloadLength % 2;
                for (int i = 0; i < count; i++) {
                    int byteIndex = i << 1;
                    addresses.add(multicastAddress(32 | i, byteIndex + 1 < payloadLength ? (int) payloadBytes[byteIndex + 1] : 0, (int) payloadBytes[byteIndex]));
                }
                addresses.add(multicastAddress(96, payloadCrc[1], payloadCrc[0]));
            }
            // The BSSID is repeated before the device-id half. That half sends the length under
            // tag 16, a zero address under 17, the extra values under 18 and 19 in mode 1, and the
            // id bytes in pairs under 64, 65 and so on. The id crc16 goes under 112, and an empty
            // id sends neither pairs nor crc.
            addresses.add(multicastAddress(8, bssidBytes[1], bssidBytes[0]));
            addresses.add(multicastAddress(9, bssidBytes[3], bssidBytes[2]));
            addresses.add(multicastAddress(10, bssidBytes[5], bssidBytes[4]));
            addresses.add(multicastAddress(16, sourceLength, sourceLength));
            addresses.add(multicastAddress(17, 0, 0));
            if (mode == 1) {
                addresses.add(multicastAddress(18, extra[0], extra[0]));
                addresses.add(multicastAddress(19, extra[1], extra[1]));
            }
            if (sourceLength != 0) {
                int count = sourceLength / 2 + sourceLength % 2;
                for (int i = 0; i < count; i++) {
                    int byteIndex = i << 1;
                    addresses.add(multicastAddress(i | 64, byteIndex + 1 < sourceLength ? (int) sourceBytes[byteIndex + 1] : 0, (int) sourceBytes[byteIndex]));
                }
                addresses.add(multicastAddress(112, sourceCrc[1], sourceCrc[0]));
            }
        }

        /**
         * Clearing addresses makes later send() calls do nothing until prepare() runs again,
         * whereas BroadcastSender keeps its length list.
         */
        @Override
        public final void close() {
            LogManager.debug("close broadcast socket");
            if (socket != null) {
                socket.close();
                socket = null;
            }
            addressIterator = null;
            addresses.clear();
        }
    }

    /**
     * Holds the inputs as unsigned byte values plus crc16 pairs shared by both encoders; prepare()
     * must run before send().
     */
    abstract class SenderBase {

        int[] sourceBytes;
        int sourceLength;
        int[] sourceCrc;
        int[] payloadBytes;
        int payloadLength;
        int[] payloadCrc;
        int[] bssidBytes;
        int[] extra;

        private SenderBase() {
        }

        /**
         * A null or empty token gives length 0 with empty byte and crc arrays; otherwise the token
         * is UTF-8 encoded with its crc16. The device id is always encoded, so a null id throws
         * NullPointerException. The extra array is stored as given, without a copy.
         */
        public void prepare(String deviceId, String appToken, String bssid, int[] extra) throws UnsupportedEncodingException {
            if (TextUtils.isEmpty(appToken)) {
                this.payloadLength = 0;
                this.payloadBytes = new int[0];
                this.payloadCrc = new int[0];
            } else {
                byte[] bytes = appToken.getBytes(CHARSET);
                int len = bytes.length;
                this.payloadBytes = new int[len];
                for (int i = 0; i < len; i++) {
                    this.payloadBytes[i] = toUnsigned(bytes[i]);
                }
                this.payloadLength = len;
                this.payloadCrc = crc16(bytes, len);
            }
            byte[] deviceIdBytes = deviceId.getBytes(CHARSET);
            int deviceIdLength = deviceIdBytes.length;
            this.sourceBytes = new int[deviceIdLength];
            for (int i = 0; i < deviceIdLength; i++) {
                this.sourceBytes[i] = toUnsigned(deviceIdBytes[i]);
            }
            this.sourceLength = deviceIdLength;
            this.sourceCrc = crc16(deviceIdBytes, deviceIdLength);
            this.bssidBytes = parseMac(bssid);
            this.extra = extra;
        }

        public abstract void send();

        public abstract void close();
    }

    /**
     * Runs both encoders on a background thread, interleaving them so that one length and one
     * address go out in every cycle.
     */
    final class SenderTask extends BackgroundTask {
        /**
         * Local port for the multicast socket; the destination port is 5500.
         */
        private static final int TASK_PORT = 1234;
        private static final int DELAY = 10;

        private volatile boolean stopped;
        private SenderBase broadcastSender;
        private SenderBase multicastSender;

        /**
         * Reads the current BSSID and prepares both senders with it. Without connection info or
         * with an empty BSSID it throws IllegalArgumentException before anything is sent.
         */
        SenderTask(String sourceId, String payload, int[] extra) throws UnsupportedEncodingException {
            super();
            WifiInfo connectionInfo = NetworkHelper.getInstance().getWifiState().getConnectionInfo();
            LogManager.debugTagged("MBSenderHelper", sourceId + "==" + connectionInfo);
            if (connectionInfo != null) {
                String bssid = connectionInfo.getBSSID();
                LogManager.debugTagged("MBSenderHelper", bssid + "\\");
                if ((bssid != null) && (bssid.length() > 0)) {
                    this.broadcastSender = new BroadcastSender();
                    this.multicastSender = new MulticastSender(TASK_PORT, 1);

                    this.broadcastSender.prepare(sourceId, payload, bssid, extra);
                    this.multicastSender.prepare(sourceId, payload, bssid, extra);
                    return;
                }
            }
            throw new IllegalArgumentException("Init packet task failed!");
        }

        /**
         * Each cycle sends one broadcast length, waits 10 ms, sends one multicast address and
         * waits 10 ms again, which allows at most about 50 cycles a second. The loop runs until
         * stopped is set or the thread is interrupted, and both exits close the senders.
         */
        @Override
        protected final Object doInBackground() {
            while (true) {
                try {
                    if (!stopped && !Thread.currentThread().isInterrupted()) {
                        this.broadcastSender.send();
                        TimeUnit.MILLISECONDS.sleep(DELAY);
                        this.multicastSender.send();
                        TimeUnit.MILLISECONDS.sleep(DELAY);
                    } else {
                        if (this.broadcastSender != null) {
                            this.broadcastSender.close();
                        }
                        if (this.multicastSender != null) {
                            this.multicastSender.close();
                        }
                        return null;
                    }
                } catch (InterruptedException interruptedException) {
                    // An interrupt during a sleep ends the loop with both senders closed; any
                    // other throwable also closes them and then propagates.
                    interruptedException.printStackTrace();
                    if (this.broadcastSender != null) {
                        this.broadcastSender.close();
                    }
                    if (this.multicastSender != null) {
                        this.multicastSender.close();
                        return null;
                    }
                    return null;
                } catch (Throwable th) {
                    if (this.broadcastSender != null) {
                        this.broadcastSender.close();
                    }
                    if (this.multicastSender != null) {
                        this.multicastSender.close();
                    }
                    throw th;
                }
            }
        }

        /**
         * Sets stopped and closes both senders at once. The loop's own exit path closes them
         * again, which catches any socket reopened by a send in between.
         */
        @Override
        protected final void onCancelled() {
            this.stopped = ENABLED;
            if (this.broadcastSender != null) {
                this.broadcastSender.close();
            }
            if (this.multicastSender != null) {
                this.multicastSender.close();
            }
        }
    }
}
