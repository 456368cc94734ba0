/*
 * Builds and sends a Wi-Fi provisioning signal that carries the SSID, the password, a two-value
 * random code and the connected access point's BSSID. startSendMulticast checks its input and the
 * Wi-Fi state, then cancels any earlier session. It then constructs a SendPacketTask, which
 * encodes everything into a fixed list of multicast addresses of the form 239.flag.x.y and into a
 * list of broadcast packet lengths. After that it submits the task through AsyncTaskHelper. The
 * task's call() cycles through the multicast addresses, sending a one-byte datagram to each every
 * 10 ms until cancelled or interrupted. The manager shares mCallback with the task, whose
 * constructor reports errors or onComplete through it.
 */
package com.branoro.iot.apnetworksdk.config;

import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.config.task.asyn.AsyncTaskCallback;
import com.branoro.iot.apnetworksdk.config.task.asyn.AsyncTaskHelper;
import com.branoro.iot.apnetworksdk.config.task.asyn.AsyncTaskResult;
import com.branoro.iot.apnetworksdk.config.task.asyn.AsyncTaskSession;
import com.branoro.iot.apnetworksdk.config.task.asyn.CallableTask;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * mlc 组播驱动负责
 *
 * @see IMLCManager
 */
public class MLCManager implements IMLCManager {

    private static final String TAG = "MLCManager";

    /**
     * Destination for sendBroadcast: a limited broadcast address, so datagrams stay on the local
     * network segment.
     */
    private static final String BROADCAST_IP = "255.255.255.255";

    private static final int BROADCAST_PORT = 15001;

    /**
     * Local port the multicast socket binds to; MULTICAST_SOCKET_SEND_PORT is the destination port
     * of every multicast datagram.
     */
    private static final int MULTICAST_SOCKET_PORT = 1234;

    private static final int MULTICAST_SOCKET_SEND_PORT = 5500;

    private AsyncTaskHelper mAsyncTaskHelper;

    /**
     * Set by startSendMulticast just before the task is built, because SendPacketTask's
     * constructor reports through this field.
     */
    private MSmartDataCallback<Void> mCallback;

    /**
     * Handle to the most recently submitted task; stopSendMulticast cancels through it.
     */
    private AsyncTaskSession mAsyncTaskSession;

    public MLCManager() {
        initialize();
    }

    private void initialize() {
        mAsyncTaskHelper = new AsyncTaskHelper();
    }

    /**
     * CRC-16 with polynomial 0x1021 and initial value 0 (the XMODEM variant) over the first size
     * bytes of d, processed most significant bit first.
     */
    private int[] crc16_check(byte[] d, int size) {
        int i, j;
        int crc = 0x0;
        for (i = 0; i < size; ++i) {
            // d[i] is a signed byte, so values of 0x80 and above sign-extend into bits above 15.
            // Left shifts only push those bits higher, so the mask after the loop removes them
            // without changing the low 16 bits.
            crc ^= (d[i] << 8);
            for (j = 0; j < 8; ++j) {
                if (0 != (crc & 0x8000))
                    crc = (crc << 1) ^ 0x1021;
                else
                    crc <<= 1;
            }
        }
        crc &= 0xFFFF;
        // Returned low byte first: out[0] is the low byte and out[1] the high byte.
        // initMulticastData passes them as [1], [0] so the address reads high.low.
        int[] out = new int[2];
        out[0] = crc & 0xff;
        out[1] = (crc >> 8) & 0xff;

        return out;
    }


    /**
     * Reflected CRC-8 with polynomial 0x8C and initial value 0, processed least significant bit
     * first. For data {1} the loop ends with 0x5E.
     */
    private int crc8_check(byte[] data) {
        int crc = 0;
        int polynomial = 0x8c;

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            crc ^= (b & 0xff);  //处理负数
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = crc >> 1;
                    crc = crc ^ polynomial;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // Bit 0 is forced to 1, so every result is odd. For {1}, 0x5E becomes 0x5F, and empty data
        // yields 1.
        crc &= (0xfe);
        return (crc | 0x01); //补奇
    }

    @Override
    public void startSendMulticast(String ssid, String password, int[] random, MSmartDataCallback<Void> callback) {
        // A null or empty password is allowed, because SendPacketTask turns it into zero-length
        // arrays. An empty ssid or a null random throws instead.
        if (TextUtils.isEmpty(ssid) || random == null) {
            throw new InvalidParameterException("params is invalid!");
        }

        boolean isWifiConnected = NetworkMonitor.getInstance().getWifiMonitor().isWifiConnected();
        // Without Wi-Fi, the callback gets error 12803, and neither mCallback nor the running
        // session is touched.
        if (!isWifiConnected) {
            LogUtils.e(TAG, "start send msc failed : wifi is not connected");
            callback.onError(new MSmartErrorMessage(12803, "wifi is not connected", null));
            return;
        }

        mCallback = callback;

        // Cancels the previous task before mAsyncTaskSession is overwritten. Otherwise that task
        // would keep sending with no handle left to stop it.
        stopSendMulticast();

        executeTask(ssid, password, random);
    }


    @Override
    public void stopSendMulticast() {
        LogUtils.i(TAG, "stop send multicast ");
        if (null != mAsyncTaskSession) {
            mAsyncTaskSession.cancelTask();
        }
    }

    /**
     * The SendPacketTask constructor runs here, before submitTask is called. So the encoding and
     * its onError or onComplete call happen on the caller's thread, and only the send loop runs in
     * the background.
     */
    private void executeTask(String ssid, String password, int[] random) {
        mAsyncTaskSession = mAsyncTaskHelper.submitTask(new SendPacketTask(ssid, password, random), new AsyncTaskCallback<Integer, Void>() {
            @Override
            protected void onComplete(Void result) {
            }

            @Override
            protected void onTaskCancelled() {
                super.onTaskCancelled();
                LogUtils.w(TAG, " send mlc packet task is cancelled! ");
            }
        });
    }


    /**
     * Holds the encoded SSID and password, two packet sequences built once in the constructor, and
     * the sockets that send them. call() only reads the prebuilt lists.
     */
    private class SendPacketTask extends CallableTask<Integer, Void> {

        /**
         * Pause in milliseconds after each multicast datagram in call().
         */
        private static final int SEND_PACKET_INTERVAL = 10;

        private static final String CHARSET_NAME = "UTF-8";
        private DatagramSocket mBroadcastSocket;
        private MulticastSocket mMulticastSocket;

        private InetAddress mInetAddress;
        private int[] mRandomCode;
        private int[] mSSID;
        private int[] mPassword;
        private int[] mMAC;
        private int mSSIDLength;
        private int mPasswordLength;
        private int[] mSSIDCRC;
        private int[] mPasswordCRC;

        /**
         * Both lists are fixed after construction. Their iterators are replaced with fresh ones
         * when exhausted, so each sequence repeats end to end.
         */
        private ArrayList<String> mMulticastDataList;
        private ArrayList<Integer> mBroadcastDataList;
        private Iterator mMulticastIterator;
        private Iterator mBroadcastIterator;
        /**
         * Set by onCancel, or by the constructor when no BSSID is available. call() checks it
         * before each send.
         */
        private AtomicBoolean isCancelled = new AtomicBoolean(false);

        public SendPacketTask(String ssid, String password, int[] random) {

            try {
                // With no password, both arrays stay empty and mPasswordLength stays 0. Both
                // encoders then emit only a zero length and a zero CRC for it.
                if (!TextUtils.isEmpty(password)) {
                    byte[] passwordArray = password.getBytes(CHARSET_NAME);
                    mPasswordLength = passwordArray.length;
                    mPassword = new int[mPasswordLength];
                    for (int i = 0; i < mPasswordLength; i++) {
                        mPassword[i] = byteToUnsignedInt(passwordArray[i]);
                    }
                    // The CRC is computed over the UTF-8 bytes themselves, not over the unsigned
                    // int copies.
                    mPasswordCRC = crc16_check(passwordArray, mPasswordLength);
                } else {
                    mPassword = new int[0];
                    mPasswordCRC = new int[0];
                }

                // Lengths count UTF-8 bytes, not characters; for example, "é" gives mSSIDLength 2.
                byte[] ssidArray = ssid.getBytes(CHARSET_NAME);
                mSSIDLength = ssidArray.length;
                mSSID = new int[mSSIDLength];
                for (int i = 0; i < mSSIDLength; i++) {
                    mSSID[i] = byteToUnsignedInt(ssidArray[i]);
                }
                mSSIDCRC = crc16_check(ssidArray, mSSIDLength);

            } catch (UnsupportedEncodingException e) {
                mCallback.onError(new MSmartErrorMessage(15360, "UnsupportedEncodingException", null));
                LogUtils.e(TAG, "create SendPacketTask failed : " + e.toString());
            }

            String bssid = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo().getBSSID();

            if (TextUtils.isEmpty(bssid)) {
                LogUtils.e(TAG, "SendPacketTask create failed ! bssid is null! please check the network!");
                mCallback.onError(new MSmartErrorMessage(15360, "bssid is null,please check the network",null));
                // The task is still submitted, but call() sees the flag and returns at once, and
                // mCallback gets no onComplete.
                isCancelled.set(true);
                return;
            }

            mMAC = convertMACToArray(bssid);
            mRandomCode = random;

            initMulticastData();
            initBroadcastData();

            // Signals that the packet data is ready, before any datagram has been sent.
            mCallback.onComplete(null);
            LogUtils.i(TAG, "start send MLC packet " +
                    ":  random: " +
                    Util.intArrayToHexString(mRandomCode));

        }


        /**
         * Encodes the data as a sequence of datagram sizes. Data bytes are stored as 256 + value,
         * so they sit in a different range from the header constants and CRC-8 values, which are
         * all below 256.
         */
        private void initBroadcastData() {
            mBroadcastDataList = new ArrayList<>();
            // Header of nine entries: 6, 14, 4, 4, then the SSID length, password length and both
            // random values marked with 0x100, then a CRC-8.
            mBroadcastDataList.add(6);
            mBroadcastDataList.add(14);
            mBroadcastDataList.add(4);
            mBroadcastDataList.add(4);
            mBroadcastDataList.add(mSSIDLength | 0x100);
            mBroadcastDataList.add(mPasswordLength | 0x100);
            mBroadcastDataList.add(mRandomCode[0] | 0x100);
            mBroadcastDataList.add(mRandomCode[1] | 0x100);
            // The CRC covers the header tag 4 followed by the raw values, each truncated to a
            // byte.
            mBroadcastDataList.add(crc8_check(new byte[]{4, (byte) mSSIDLength, (byte) mPasswordLength, (byte) mRandomCode[0],
                    (byte) mRandomCode[1]}));

            ArrayList<ArrayList<Integer>> _passwordInfoList = new ArrayList<>();

            if (mPasswordLength != 0) {
                // The number of 4-byte blocks is the password length rounded up. For example,
                // length 5 gives 5 / 4 + 1 = 2 blocks, length 8 gives 2, and length 3 gives 1.
                int _passwordEndLength = mPasswordLength % 4;

                int _remainder = _passwordEndLength == 0 ? 0 : 1;
                _remainder |= mPasswordLength / 4 == 0 ? 1 : 0;
                int _count = mPasswordLength / 4 + _remainder;

                for (int i = 0; i < _count; i++) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(6);
                    list.add(14);

                    // Block tag with the block index in the high nibble: block 0 gets 8 and block
                    // 1 gets 24 (0x18).
                    int tag = (8 | (i << 4));

                    list.add(tag);
                    list.add(tag);

                    byte[] arrays = new byte[5];
                    arrays[0] = (byte) tag;

                    for (int j = 0; j < 4; j++) {
                        // Full blocks copy four bytes. In the last partial block, missing
                        // positions are sent as 256 (a zero byte with the marker) and stay 0 in
                        // arrays, so the CRC covers zeros there.
                        if (_passwordEndLength == 0 || i != _count - 1) {
                            list.add(mPassword[i * 4 + j] | 0x100);
                            arrays[j + 1] = (byte) (mPassword[i * 4 + j]);
                        } else {
                            if (i * 4 + j >= mPasswordLength)
                                list.add(256);
                            else {
                                list.add(mPassword[i * 4 + j] | 0x100);
                                arrays[j + 1] = (byte) (mPassword[i * 4 + j]);
                            }
                        }
                    }

                    list.add(crc8_check(arrays));
                    _passwordInfoList.add(list);
                }
            }

            ArrayList<ArrayList<Integer>> _ssidInfoList = new ArrayList<>();

            {
                int _ssidEndLength = mSSIDLength % 4;

                int _remainder = _ssidEndLength == 0 ? 0 : 1;
                _remainder |= mSSIDLength / 4 == 0 ? 1 : 0;
                int _count = mSSIDLength / 4 + _remainder;

                for (int i = 0; i < _count; i++) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(6);
                    list.add(14);
                    // SSID tags start at index 1 in the high nibble: block 0 gets 20 (0x14) and
                    // block 1 gets 36 (0x24).
                    int tag = (4 | ((i + 1) << 4));

                    list.add(tag);
                    list.add(tag);

                    byte[] bytes = new byte[5];
                    bytes[0] = (byte) tag;

                    for (int j = 0; j < 4; j++) {
                        if (_ssidEndLength == 0 || i != _count - 1) {
                            list.add(mSSID[i * 4 + j] | 0x100);
                            bytes[j + 1] = (byte) (mSSID[i * 4 + j]);
                        } else {
                            if (i * 4 + j >= mSSIDLength)
                                list.add(256);
                            else {
                                list.add(mSSID[i * 4 + j] | 0x100);
                                bytes[j + 1] = (byte) (mSSID[i * 4 + j]);
                            }
                        }
                    }
                    list.add(crc8_check(bytes));
                    _ssidInfoList.add(list);
                }

            }

            // Interleaves password block 0, SSID block 0, password block 1 and so on. Once the
            // shorter list runs out, the longer one continues alone.
            int _max = Math.max(_passwordInfoList.size(), _ssidInfoList.size());
            ArrayList<ArrayList<Integer>> broadcastList = new ArrayList<>();

            for (int i = 0; i < _max; i++) {
                if (i < _passwordInfoList.size()) {
                    broadcastList.add(_passwordInfoList.get(i));
                }

                if (i < _ssidInfoList.size()) {
                    broadcastList.add(_ssidInfoList.get(i));
                }
            }

            for (ArrayList<Integer> arrayList : broadcastList) {
                mBroadcastDataList.addAll(arrayList);
            }

            mBroadcastIterator = mBroadcastDataList.iterator();

            LogUtils.i(TAG, "init broadcast data list success ");
        }


        /**
         * Builds the multicast sequence. The second octet is a flag naming the field, and the last
         * two octets carry the values.
         */
        private void initMulticastData() {
            mMulticastDataList = new ArrayList<>();

            // The MAC is sent in three pairs, each with the higher index first. For
            // aa:bb:cc:dd:ee:ff the first address is 239.8.187.170.
            mMulticastDataList.add(getMulticastIP(8, mMAC[1], mMAC[0]));
            mMulticastDataList.add(getMulticastIP(9, mMAC[3], mMAC[2]));
            mMulticastDataList.add(getMulticastIP(10, mMAC[5], mMAC[4]));
            mMulticastDataList.add(getMulticastIP(0, mPasswordLength, mPasswordLength));

            if (mPasswordLength != 0) {
                // The pair count is the length rounded up. For example, length 5 gives 2 + 1 = 3
                // pairs, and the last pair holds one byte.
                int r = mPasswordLength % 2;
                int remainder = r == 0 ? 0 : 1;
                remainder |= mPasswordLength / 2 == 0 ? 1 : 0;

                int count = mPasswordLength / 2 + remainder;

                for (int i = 0; i < count; i++) {
                    int first = 0, second = 0;
                    for (int j = 0; j < 2; j++) {
                        if (r == 0 || i != count - 1) {
                            first = mPassword[i * 2 + j];
                            second = mPassword[i * 2];
                        } else if (i * 2 + j >= mPasswordLength) {
                            first = 0;
                        } else {
                            second = mPassword[i * 2 + j];
                        }
                    }
                    mMulticastDataList.add(getMulticastIP(i + 32, first, second));
                }

                mMulticastDataList.add(getMulticastIP(96, mPasswordCRC[1], mPasswordCRC[0]));
            } else {
                mMulticastDataList.add(getMulticastIP(96, 0, 0));
            }

            // The MAC block is repeated before the SSID part, followed by flag 16 for the SSID
            // length, 17 for zeros, and 18 and 19 for the random values.
            mMulticastDataList.add(getMulticastIP(8, mMAC[1], mMAC[0]));
            mMulticastDataList.add(getMulticastIP(9, mMAC[3], mMAC[2]));
            mMulticastDataList.add(getMulticastIP(10, mMAC[5], mMAC[4]));
            mMulticastDataList.add(getMulticastIP(16, mSSIDLength, mSSIDLength));
            mMulticastDataList.add(getMulticastIP(17, 0, 0));
            mMulticastDataList.add(getMulticastIP(18, mRandomCode[0], mRandomCode[0]));
            mMulticastDataList.add(getMulticastIP(19, mRandomCode[1], mRandomCode[1]));

            // This branch is always taken when the task comes from startSendMulticast, which
            // rejects an empty ssid.
            if (mSSIDLength != 0) {
                int _r = mSSIDLength % 2;
                int _remainder = _r == 0 ? 0 : 1;
                _remainder |= mSSIDLength / 2 == 0 ? 1 : 0;

                int _count = mSSIDLength / 2 + _remainder;

                for (int k = 0; k < _count; k++) {
                    int first = 0, second = 0;
                    for (int s = 0; s < 2; s++) {
                        if (_r == 0 || k != _count - 1) {
                            first = mSSID[k * 2 + s];
                            second = mSSID[k * 2];
                        } else if (k * 2 + s >= mSSIDLength) {
                            first = 0;
                        } else {
                            second = mSSID[k * 2 + s];
                        }
                    }
                    // SSID pairs use flags from 64 upward and follow the same pairing as the
                    // password loop; flag 112 then carries the SSID CRC-16.
                    mMulticastDataList.add(getMulticastIP(k + 64, first, second));
                }

                mMulticastDataList.add(getMulticastIP(112, mSSIDCRC[1], mSSIDCRC[0]));

            }

            mMulticastIterator = mMulticastDataList.iterator();
        }

        private String getMulticastIP(int flag, int first, int second) {
            return "239." + flag + "." + first + "." + second;
        }


        /**
         * Only the destination address carries information; the payload is always the single byte
         * "a".
         */
        private void sendMulticast(String ip) {
            byte[] payload = "a".getBytes();
            try {
                mInetAddress = InetAddress.getByName(ip);

                if (mMulticastSocket == null) {
                    // Created lazily, bound to local port 1234, and reused for later sends.
                    mMulticastSocket = new MulticastSocket(MULTICAST_SOCKET_PORT);
                }

                DatagramPacket dp = new DatagramPacket(payload, payload.length, mInetAddress, MULTICAST_SOCKET_SEND_PORT);
                mMulticastSocket.send(dp);
            } catch (UnknownHostException e) {
                // Each failure closes and nulls the socket, so the next call creates a new one.
                // The exception is only logged, and the send loop continues.
                closeMulticastSocket();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());
            } catch (SocketException e) {
                closeMulticastSocket();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());
            } catch (IOException e) {
                closeMulticastSocket();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());
            }
        }


        /**
         * Restarts the iterator when exhausted, so consecutive calls walk the list in a loop.
         */
        private void executeMulticastTask() {
            if (!mMulticastIterator.hasNext()) {
                mMulticastIterator = mMulticastDataList.iterator();
            }
            String next = (String) mMulticastIterator.next();
            sendMulticast(next);
        }


        private void executeBroadcastTask() {

            if (!mBroadcastIterator.hasNext()) {
                mBroadcastIterator = mBroadcastDataList.iterator();
            }

            int next = (int) mBroadcastIterator.next();
            sendBroadcast(next);

        }


        /**
         * Parses a colon-separated hex BSSID. "aa:bb:cc:dd:ee:ff" becomes {170, 187, 204, 221,
         * 238, 255}. Fewer than six parts leave zeros, more than six throw
         * ArrayIndexOutOfBoundsException, and a non-hex part throws NumberFormatException.
         */
        private int[] convertMACToArray(String mac) {
            int[] macArray = new int[6];
            String[] strArray = mac.split(":");

            for (int i = 0; i < strArray.length; i++) {
                macArray[i] = Integer.parseInt(strArray[i], 16);
            }

            return macArray;
        }

        /**
         * The information is the datagram length; the payload itself is all zeros. A negative
         * length is shifted by 256, so -1 becomes 255.
         */
        private void sendBroadcast(int packetLength) {

            if (packetLength < 0) {
                packetLength += 256;
            }
            byte[] hellos = new byte[packetLength];
            try {
                // Same lazy create-and-reuse pattern as the multicast socket. A failure closes it
                // so the next send recreates it.
                if (mBroadcastSocket == null) {
                    mBroadcastSocket = new DatagramSocket();
                    mBroadcastSocket.setReuseAddress(true);
                }

                DatagramPacket dp = new DatagramPacket(hellos, packetLength, InetAddress.getByName(BROADCAST_IP), BROADCAST_PORT);
                mBroadcastSocket.send(dp);
            } catch (SocketException e) {
                closeBroadcastSocket();
                LogUtils.e(TAG, "create broadcast socket failed : " + e.getMessage());
            } catch (UnknownHostException e) {
                closeBroadcastSocket();
                LogUtils.e(TAG, "create broadcast socket failed : " + e.getMessage());
            } catch (IOException e) {
                closeBroadcastSocket();
                LogUtils.e(TAG, "create broadcast socket failed : " + e.getMessage());
            }
        }


        private void closeBroadcastSocket() {
            if (null != mBroadcastSocket) {
                if (mBroadcastSocket.isConnected()) {
                    mBroadcastSocket.disconnect();
                }

                mBroadcastSocket.close();

                mBroadcastSocket = null;
            }

            LogUtils.d(TAG, "close broadcast socket");
        }

        private void closeMulticastSocket() {
            if (null != mMulticastSocket) {
                if (mMulticastSocket.isConnected()) {
                    mMulticastSocket.disconnect();
                }

                mMulticastSocket.close();
                mMulticastSocket = null;
            }

            LogUtils.d(TAG, "close multicast socket");

        }

        private void sleepThread(int waitTime) throws InterruptedException {
            Thread.sleep(waitTime);
        }

        @Override
        protected void onCancel() {
            super.onCancel();

            // call() sees this flag only between sends, so at most one more datagram and one 10 ms
            // pause can follow.
            isCancelled.set(true);
        }

        @Override
        public AsyncTaskResult<Void> call() {

            try {

                // Each iteration sends the next multicast address, then sleeps
                // SEND_PACKET_INTERVAL milliseconds.
                while (!isCancelled.get()) {
                    executeMulticastTask();

                    sleepThread(SEND_PACKET_INTERVAL);
                }
            } catch (InterruptedException e) {
            }
            // An interrupt during the sleep ends the loop the same way a cancel does, and both
            // cases return a success result.
            return getSuccessTaskResult(null, null);
        }

        /**
         * Maps a signed byte to 0..255; for example, (byte) 0xFF, which is -1, becomes 255.
         */
        private int byteToUnsignedInt(byte data) {
            int value = data;
            return value < 0 ? value + 256 : value;
        }

    }


}
