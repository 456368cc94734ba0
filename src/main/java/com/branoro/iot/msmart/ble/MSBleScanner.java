/*
 * Turns raw BLE advertisement records into MSBleScanInfo entries and hands them to a scan callback
 * on the main thread. Each onDeviceFound call is posted to a private HandlerThread. There,
 * parseLocalName recovers the device name, a static cache finds or creates the entry for that MAC
 * and record, and the record's AD structures are walked. A manufacturer-specific structure
 * carrying the 0xA8/0x06 markers is decoded by fillBleInfo when its byte 3 is zero and by
 * parseAdvertisement otherwise; the module type then decides whether the callback fires. start
 * clears the cache and restarts the worker after stop, while stop drops queued work and quits the
 * thread, so later scan results are ignored.
 */
package com.branoro.iot.msmart.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.codec.BitUtils;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 基于蓝牙进行扫描设备的类
 */
public final class MSBleScanner extends BleScanHandler {

    private static final String TAG = "MSScanner";

    /**
     * SN8标识
     */
    private static final byte MARK_BYTE = (byte) 0xA8;

    /**
     * 版本标识
     */
    private static final byte MARK_VERSION = 0x06;

    /**
     * Uses MSBLEModuleType.ALL, the mode in which any device with a non-empty name passes the name
     * check and plain BLE devices are reported too.
     */
    public MSBleScanner() {
        this(MSBLEModuleType.ALL);
    }

    /**
     * Stores the filter mode in the inherited moduleType field and starts the worker at once, so
     * onDeviceFound can post work even before start is called.
     */
    private MSBleScanner(MSBLEModuleType bleModuleType) {
        moduleType = bleModuleType;

        // 初始化工作线程
        startWorker();
    }

    /**
     * Creates a fresh HandlerThread for parsing and a main-looper Handler for callbacks; start
     * calls this again after stop has nulled both, since a quit looper cannot be reused.
     */
    private void startWorker() {
        HandlerThread scannerThread = new HandlerThread("MSScanner");
        scannerThread.start();
        workHandler = new Handler(scannerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 绑定蓝牙设备信息
     *
     * @param device 设备
     * @param name 名称
     * @param data 数据
     * @param info 迭代的数据
     * @return MSBleScanInfo
     */
    private MSBleScanInfo fillBleInfo(BluetoothDevice device, String name,
        byte[] data, MSBleScanInfo info) {
        // Decodes the older layout, where data is one AD structure starting at its type byte:
        // index 0 is 0xFF, 1 and 2 hold the markers, 3 is the protocol version (zero on this path)
        // and 4 holds flag bits 0 to 3. Structures shorter than five bytes leave info unchanged.
        if (data.length >= 5) {
            int bleType = BitUtils.getBit(data[4], 0);
            int wifiType = BitUtils.getBit(data[4], 1);
            int bleControl = BitUtils.getBit(data[4], 2);
            boolean canBleTransport = BitUtils.isBitSet(data[4], 3);

            try {
                // The type is the second underscore-separated part of the name, e.g. "net_ac_1a2b"
                // gives "ac"; a name without an underscore throws ArrayIndexOutOfBoundsException,
                // which is logged, and the remaining fields are still filled.
                String deviceType = name.split("_")[1];
                info.setDeviceType(deviceType);
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.errorTagged(TAG, "扫描到的设备类型不对");
            }

            if (data.length >= 7) {
                byte[] temp = new byte[2];
                System.arraycopy(data, 5, temp, 0, 2);

                // Bytes 5 and 6 form a little-endian unsigned subtype: 0x34 then 0x12 give 0x1234,
                // stored as "4660"; the 0xFF and 0xFF00 masks undo sign extension of the bytes.
                info.setDeviceSubType(String.valueOf(temp[0] & 0xFF | ((temp[1] << 8) & 0xFF00)));
            }

            info.setProVersion(data[3]);
            info.setDeviceBletype(bleType);
            info.setCanBleTranport(canBleTransport);
            info.setWifiConfigable(bleControl);
            info.setWifiConfiged(wifiType);
            info.setMac(device.getAddress());
            info.setName(name.toLowerCase());
            if (data.length >= 7) {
                // Takes the 8 bytes at indices 7 to 14; copyOfRange pads with zero bytes when data
                // is shorter than 15, so a 7-byte structure yields eight NUL characters.
                info.setSn8(new String(Arrays.copyOfRange(data, 7, 15)));
            }
            info.setMSDevice(true);
        }
        return info;
    }

    /**
     * 解析advertisement包
     *
     * @param name 名称
     * @param scanRecord advertisement
     * @param bleScanInfo 蓝牙设备
     */
    private MSBleScanInfo parseAdvertisement(String name, byte[] scanRecord,
        MSBleScanInfo bleScanInfo) {
        // Re-walks the whole record. nameIndex records whether the first manufacturer-specific
        // structure has been seen: that one must carry the markers, else null is returned, and it
        // supplies version, SN8, type and the SN tail. Each later marked manufacturer structure
        // supplies the status flags. Any exception, such as a structure too short for the offsets
        // read, ends parsing and returns the info as filled so far.
        try {
            int curIndex = 0;
            int nameIndex = 1;
            int skipCount;
            final int totlCount = scanRecord.length;
            while (totlCount > curIndex) {
                // Each AD structure is a length byte followed by that many bytes of type and
                // payload; skipCount is the index of the structure's last byte, so a structure
                // running past the end stops the loop.
                skipCount = scanRecord[curIndex] + curIndex;
                if (totlCount > skipCount) {
                    byte[] tempData = new byte[scanRecord[curIndex]];
                    System.arraycopy(scanRecord, curIndex + 1, tempData, 0, scanRecord[curIndex]);
                    curIndex = skipCount + 1;
                    // Only manufacturer-specific structures (type byte 0xFF) are examined; all
                    // others are skipped.
                    if (tempData.length <= 0 || (tempData[0] & 0xFF) != 0xFF) {
                        continue;
                    }

                    if (nameIndex != 0) {
                        if (tempData[1] != MARK_BYTE || tempData[2] != MARK_VERSION) {
                            return null;
                        }

                        bleScanInfo.setProVersion(tempData[3] & 0xFF);
                        bleScanInfo.setSn8(new String(Arrays.copyOfRange(tempData, 4, 12)));
                        bleScanInfo.setDeviceType(new String(Arrays.copyOfRange(tempData, 12, 14)));
                        bleScanInfo.setLastFourForSn(new String(Arrays.copyOfRange(tempData, 14, 18)));
                        // Joins advertised name, 2-byte type and 4-character SN tail, e.g. "net",
                        // "ac", "1A2B" gives "net_ac_1a2b".
                        bleScanInfo.setName(
                            (name + "_" + bleScanInfo.getDeviceType() + "_" + bleScanInfo
                                .getLastFourForSn()).toLowerCase());
                        nameIndex = 0;
                    } else {
                        if (tempData[1] != MARK_BYTE || tempData[2] != MARK_VERSION) {
                            continue;
                        }

                        // Byte 4 holds eight flag bits and byte 5 eight feature bits, read from
                        // bit 0 upward; bit 3 of byte 4 feeds setBleConfigable, bit 4
                        // setWifiConfigable and bit 6 setCanBleTranport.
                        int bleType = BitUtils.getBit(tempData[4], 0);
                        int wifiType = BitUtils.getBit(tempData[4], 1);
                        int bleControl = BitUtils.getBit(tempData[4], 2);

                        bleScanInfo.setDeviceBletype(bleType);
                        bleScanInfo.setWifiConfiged(wifiType);
                        bleScanInfo.setBleConfiged(bleControl);

                        int wifiControl = BitUtils.getBit(tempData[4], 3);
                        int bleTransport = BitUtils.getBit(tempData[4], 4);
                        boolean isBinded = BitUtils.isBitSet(tempData[4], 5);
                        boolean isConnectable = BitUtils.isBitSet(tempData[4], 6);
                        boolean canBLEota = BitUtils.isBitSet(tempData[4], 7);

                        bleScanInfo.setWifiConfigable(bleTransport);
                        bleScanInfo.setCanBindByDev(isBinded);
                        bleScanInfo.setBleConfigable(wifiControl);
                        bleScanInfo.setCanBleTranport(isConnectable);
                        bleScanInfo.setCanBleOta(canBLEota);

                        bleScanInfo.setSupportMesh(BitUtils.isBitSet(tempData[5], 0));
                        bleScanInfo.setMeshConfiged(BitUtils.isBitSet(tempData[5], 1));
                        bleScanInfo.setFunctionSetEnable(BitUtils.isBitSet(tempData[5], 2));
                        bleScanInfo.setRegionEnable(BitUtils.isBitSet(tempData[5], 3));
                        bleScanInfo.setBleController(BitUtils.isBitSet(tempData[5], 4));
                        bleScanInfo.setBleConfigLight(BitUtils.isBitSet(tempData[5], 5));
                        bleScanInfo.setUpdateRouter(BitUtils.isBitSet(tempData[5], 6));
                        bleScanInfo.setExpandFeature(BitUtils.isBitSet(tempData[5], 7));

                        // Byte 6 is an advertised strength read unsigned, 0 to 255, stored apart
                        // from the RSSI measured by the scan.
                        int strength = tempData[6] & 0xFF;
                        bleScanInfo.setProRssi(strength);

                        // 设置wifi mac
                        byte[] wifiMac = BitUtils.reverse(Arrays.copyOfRange(tempData, 7, 13));
                        // The Wi-Fi MAC arrives in reverse byte order in bytes 7 to 12; after
                        // reversing, the hex string gets a colon after every pair except the last,
                        // e.g. "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF".
                        String strWifiMac = ByteUtils.bytesToHex(wifiMac);
                        if (!strWifiMac.contains(":")) {
                            strWifiMac = strWifiMac.replaceAll(".{2}(?!$)", "$0:");
                        }
                        bleScanInfo.setWifiMac(strWifiMac);
                        // Bytes 13 and 14 are optional and read only when the structure is long
                        // enough.
                        if (tempData.length > 13) {
                            bleScanInfo.setConfigErrorCode(tempData[13]);
                        }
                        if (tempData.length > 14) {
                            bleScanInfo.setWiredConfigurable(
                                BitUtils.isBitSet(tempData[14], 0));
                            bleScanInfo.setWiredStatus(
                                BitUtils.isBitSet(tempData[14], 1));
                        }
                        // Only a decoded status structure marks the entry as an MS device; without
                        // one, the MS_SingleModule and MS_ComboModule filters reject it.
                        bleScanInfo.setMSDevice(true);
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bleScanInfo;
    }

    /**
     * 为没有冒号的MAC地址每两位补充冒号
     */
    private static String formatMac(String rawMac) {
        // Inserts a colon after every character pair but the last, e.g. "AABBCC" becomes
        // "AA:BB:CC"; input already containing a colon is returned unchanged.
        if (rawMac.contains(":")) {
            return rawMac;
        } else {
            return rawMac.replaceAll(".{2}(?!$)", "$0:");
        }
    }

    /**
     * 从广播数据中解析设备名称
     */
    private static String parseLocalName(byte[] advData) {
        // Returns the first Shortened (0x08) or Complete (0x09) Local Name, decoded with the
        // platform charset and trimmed. It returns null when there is none, when the record is
        // null or when parsing throws, and onDeviceFound then falls back to device.getName().
        if (advData == null) {
            return null;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(advData).order(ByteOrder.LITTLE_ENDIAN);
            // A structure needs a length, a type and at least one data byte, so fewer than three
            // remaining bytes end the walk; a zero length byte marks the padding after the last
            // structure.
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                if (length == 0) {
                    break;
                }

                byte type = buffer.get();
                // length now counts payload bytes only; each case consumes whole elements of its
                // known size, and anything left over is skipped after the switch.
                length -= 1;
                switch (type) {
                    case 0x01:
                        buffer.get();
                        length -= 1;
                        break;
                    case 0x02:
                        while (length >= 2) {
                            buffer.getShort();
                            length -= 2;
                        }
                        break;
                    case 0x03:
                        while (length >= 2) {
                            buffer.getShort();
                            length -= 2;
                        }
                        break;

                    case 0x04:
                        while (length >= 4) {
                            buffer.getInt();
                            length -= 4;
                        }
                        break;
                    case 0x05:
                        while (length >= 4) {
                            buffer.getInt();
                            length -= 4;
                        }
                        break;
                    case 0x08:
                    case 0x09:
                        // E.g. for 02 01 06 05 09 41 42 43 44, the flags structure consumes one
                        // byte, then the next has length 5, payload 4, and yields "ABCD".
                        byte[] nameBytes = new byte[length];
                        buffer.get(nameBytes, 0, length);
                        String name = new String(nameBytes);
                        return name.trim();
                    case 0x14:
                        while (length >= 2) {
                            buffer.getShort();
                            length -= 2;
                        }
                        break;
                    case 0x06:
                    case 0x07:
                    case 0x15:
                        while (length >= 16) {
                            buffer.getLong();
                            buffer.getLong();
                            length -= 16;
                        }
                        break;
                    // Consumes only the 2-byte company identifier; the rest of the manufacturer
                    // data is skipped by position.
                    case (byte) 0xFF:
                        buffer.getShort();
                        length -= 2;
                        break;
                }

                // Casting to Buffer binds the call to Buffer.position(int), present on every
                // runtime, rather than the ByteBuffer override added in Java 9; moving past the
                // limit throws, which ends parsing with null.
                if (length > 0) {
                    ((Buffer) buffer).position(buffer.position() + length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs all parsing and cache work on the scanner thread; null after stop, which makes
     * onDeviceFound do nothing until start.
     */
    private Handler workHandler;

    /**
     * Delivers callbacks on the main thread; null after stop, so results produced afterwards are
     * dropped.
     */
    private Handler mainHandler;

    /**
     * Static cache shared by every scanner instance and guarded by locking the set itself; entries
     * match on MAC plus identical record bytes and stay until the next start.
     */
    private static Set<MSBleScanInfo> scanInfos = new HashSet<>();

    /**
     * 通知信息
     */
    private void notifyCallback(final MSBleScanCallback callback, final MSBleScanInfo bleScanInfo) {
        // Reads the field into a local so a concurrent stop cannot null it between the check and
        // the post; after stop, the result is silently dropped.
        Handler handler = mainHandler;
        if (null != handler) {
            handler.post(() -> callback.onComplete(bleScanInfo));
        }
    }

    /**
     * 比较两个字节数组是否相同
     */
    private static boolean bytesEqual(byte[] first, byte[] second) {
        // Both arrays must be non-null; equal lengths and equal bytes at every index give true.
        if (first.length != second.length) {
            return false;
        } else {
            for (int i = 0; i < first.length; ++i) {
                if (first[i] != second[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 扫描开始
     */
    @Override
    public final void start() {
        // After stop the handler is null and its looper has quit, so a new worker thread is
        // started.
        if (null == workHandler) {
            startWorker();
        }

        workHandler.post(
            () -> {
                // Clearing runs as a worker task, so it happens before any onDeviceFound task
                // posted after start returns.
                synchronized (scanInfos) {
                    scanInfos.clear();
                }
            }
        );
    }

    /**
     * 处理设备上报信息
     *
     * @param device 设备
     * @param rssi 强度
     * @param scanRecord 扫描到的信息
     * @param scanCallback 回调
     */
    @Override
    public final void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord,
        MSBleScanCallback scanCallback) {
        Handler handler = workHandler;
        if (null != handler) {
            handler.post(
                () -> {
                    String onlyName = parseLocalName(scanRecord);
                    try {
                        if (TextUtils.isEmpty(onlyName)) {
                            // device.getName() may throw; the failure is only logged and the name
                            // stays as parsed.
                            onlyName = device.getName();
                        }
                    } catch (Exception e) {
                        LogManager.debugTagged("MSScanner", e.getMessage());
                    }

                    String name = onlyName;
                    // A named device passes if its lowercased name matches
                    // MSInterface.getMsNameMatch() or the mode is ALL; unnamed devices and empty
                    // records produce no callback.
                    if (!TextUtils.isEmpty(name) && (name.toLowerCase().matches(MSInterface.getMsNameMatch()) || moduleType == MSBLEModuleType.ALL)) {
                        if (null == scanRecord || scanRecord.length <= 0) {
                            return;
                        }

                        // 查找到缓存蓝牙扫描记录
                        MSBleScanInfo info = null;
                        // Reuses a cached entry only when the MAC (ignoring case) and every record
                        // byte match; a device whose advertisement changed gets a new entry added
                        // to the set.
                        synchronized (scanInfos) {
                            Iterator iterator = scanInfos.iterator();
                            while (iterator.hasNext()) {
                                MSBleScanInfo localBleScanInfo = (MSBleScanInfo) iterator.next();
                                if (localBleScanInfo.getMac().equalsIgnoreCase(device.getAddress())) {
                                    byte[] localScanRecord = localBleScanInfo.getScanRecords();
                                    boolean isEqual = true;
                                    if (scanRecord.length == localScanRecord.length) {
                                        for (int i = 0; i < scanRecord.length; ++i) {
                                            if (scanRecord[i] != localScanRecord[i]) {
                                                isEqual = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        isEqual = false;
                                    }
                                    if (isEqual) {
                                        info = localBleScanInfo;
                                        break;
                                    }
                                }
                            }

                            if (null == info) {
                                info = new MSBleScanInfo();
                                scanInfos.add(info);
                            }
                        }
                        // Refreshes the common fields and resets the MS flag; the decoders below
                        // set it again only when they recognise the MS layout.
                        info.setDevice(device);
                        info.setRssi(rssi);
                        info.setName(name);
                        info.setMac(device.getAddress());
                        info.setScanRecords(scanRecord);
                        info.setMSDevice(false);

                        int curIndex = 0;
                        int skipCount;
                        final int totlCount = scanRecord.length;
                        while (totlCount > curIndex) {
                            // Walks AD structures with the length byte read unsigned; a structure
                            // that would run past the end stops the walk without a callback.
                            skipCount = (scanRecord[curIndex] & 0xFF) + curIndex;
                            if (totlCount > skipCount) {
                                byte[] tempData = new byte[scanRecord[curIndex] & 0xFF];
                                System.arraycopy(scanRecord, curIndex + 1, tempData, 0,
                                    scanRecord[curIndex] & 0xFF);
                                curIndex = skipCount + 1;
                                if (tempData.length > 0) {
                                    // The first manufacturer-specific structure decides the
                                    // outcome and ends processing; markers 0xA8 and 0x06 at bytes
                                    // 1 and 2 plus a matching name select MS decoding.
                                    if ((tempData[0] & 0xFF) == 0xFF) {
                                        if ((tempData.length > 4) && (tempData[1] == MARK_BYTE
                                            && tempData[2] == MARK_VERSION)
                                            && name.toLowerCase().matches(MSInterface.getMsNameMatch())) {
                                            MSBleScanInfo bleScanInfo = info;

                                            // Byte 3 is zero in the older single-structure layout
                                            // handled by fillBleInfo; any other value, e.g. 0x05,
                                            // selects parseAdvertisement, which rescans the whole
                                            // record for the identity and status structures.
                                            int strength = (tempData[3] & 0xFF);
                                            if (strength <= 0) {
                                                bleScanInfo = fillBleInfo(device, name, tempData, bleScanInfo);
                                            } else {
                                                bleScanInfo = parseAdvertisement(name, scanRecord, bleScanInfo);
                                            }

                                            // 根据模组类型过滤
                                            if (moduleType == MSBLEModuleType.ALL ||
                                                    moduleType == MSBLEModuleType.MS ||
                                                    (bleScanInfo.isMSDevice() && moduleType == MSBLEModuleType.MS_SingleModule && bleScanInfo.getDeviceBletype() == 0) ||
                                                    (bleScanInfo.isMSDevice() && moduleType == MSBLEModuleType.MS_ComboModule && bleScanInfo.getDeviceBletype() == 1)
                                            ) {
                                                // ALL and MS report every marked device;
                                                // MS_SingleModule wants an MS device with BLE type 0
                                                // and MS_ComboModule one with type 1.
                                                notifyCallback(scanCallback, bleScanInfo);
                                            }
                                        } else {
                                            // 普通蓝牙设备
                                            if (moduleType == MSBLEModuleType.ALL) {
                                                notifyCallback(scanCallback, info);
                                            }
                                        }

                                        return;
                                    }

                                    // 普通蓝牙设备
                                    if (moduleType == MSBLEModuleType.ALL) {
                                        notifyCallback(scanCallback, info);
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        return;
                    }
                }
            );
        }
    }

    /**
     * 蓝牙扫描停止
     */
    @Override
    public final void stop() {
        // A second stop sees null and returns, so repeated calls are harmless.
        if (null == workHandler) {
            return;
        }
        // Drops queued parse tasks before quitting, then nulls both handlers, so later
        // onDeviceFound calls and notifications do nothing and start knows to create a new thread.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.getLooper().quit();
        workHandler = null;
        mainHandler = null;
    }
}
