/*
 * Turns a raw BLE advertisement into an MSBleScanInfo. parseScanResult takes the name from the
 * record's name field through parseLocalName, or else from the device, and goes on only if the
 * lowercased name matches MSInterface.getMsNameMatch(). It then walks the record's length-prefixed
 * structures. A 0xFF structure whose next two bytes equal MS_DATA_MARKER and MS_DATA_TYPE goes to
 * parseMsDevice when its fourth byte is zero; otherwise parseExtendedRecord walks the whole record
 * again. Both helpers fill the same info object and return it.
 */
package com.branoro.iot.msmart.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.codec.BitUtils;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class BleScanInfoParser {
    private static String TAG = "BleAnalyticalUtil";
    /**
     * Compared with the two bytes that follow the 0xFF type byte of a structure; both must match
     * before that structure is decoded.
     */
    private static final byte MS_DATA_MARKER = -88;
    private static final byte MS_DATA_TYPE = 6;

    /**
     * Returns null only when parseExtendedRecord rejects the record. A non-matching name, or a
     * null or empty record, yields a blank MSBleScanInfo.
     */
    public static MSBleScanInfo parseScanResult(BluetoothDevice device, int rssi, byte[] scanRecords) {
        String deviceName;
        MSBleScanInfo bleScanInfo = new MSBleScanInfo();
        deviceName = parseLocalName(scanRecords);

        // This fallback runs when the record has no name field or parsing it fails. If the device
        // name is empty too, nothing is parsed.
        if (TextUtils.isEmpty(deviceName))
            deviceName = device.getName();

//        蓝牙广播是能识别的
        if (!TextUtils.isEmpty(deviceName) && deviceName.toLowerCase().matches(MSInterface.getMsNameMatch()) && scanRecords != null && scanRecords.length > 0) {
            bleScanInfo.setDevice(device);
            bleScanInfo.setRssi(rssi);
            bleScanInfo.setName(deviceName);
            bleScanInfo.setMac(device.getAddress());
            bleScanInfo.setScanRecords(scanRecords);
            bleScanInfo.setMSDevice(false);
            int counter = 0;
            int advLength = scanRecords.length;
            while (advLength > counter) {
                byte[] advData;
                // Each structure is one length byte, read unsigned here, followed by that many
                // bytes, the first of which is the type.
                int advDataLen = scanRecords[counter] & 0x000000ff;
                // Only a structure that fits whole is copied. With a 10-byte record and counter 0,
                // length 9 copies bytes 1 to 9 and moves counter to 10, while length 10 ends the
                // walk.
                if (advLength > advDataLen + counter) {
                    advData = new byte[advDataLen];
                    System.arraycopy(scanRecords, counter + 1, advData, 0, advDataLen);
                    counter += advDataLen + 1;
                    if (advDataLen > 0) {
                        byte packetType = advData[0];
                        // Structures of four bytes or fewer get 0 here, which never equals the
                        // marker, so they are never decoded.
                        int dataType = advDataLen > 4 ? advData[1] : 0x00;
                        int dataLength = advDataLen > 4 ? advData[2] : 0x00;
                        if (packetType == (byte) 0xFF && dataType == MS_DATA_MARKER && dataLength == MS_DATA_TYPE && deviceName.toLowerCase().matches(MSInterface.getMsNameMatch())) {
                            int extSign = advData[3] & 0x000000ff;
                            // The loop keeps walking after a match, so a later matching structure
                            // overwrites fields again. The extended path rereads the full record
                            // rather than advData, and its result can be null.
                            bleScanInfo = extSign > 0 ? parseExtendedRecord(deviceName, scanRecords, bleScanInfo)
                                    : parseMsDevice(device, deviceName, advData, bleScanInfo);
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return bleScanInfo;
    }

    /**
     * recordData keeps its type byte at index 0, so index 4 is the flag byte. A structure shorter
     * than 5 bytes leaves the info as parseScanResult set it.
     */
    private static MSBleScanInfo parseMsDevice(BluetoothDevice device, String deviceName, byte[] recordData, MSBleScanInfo bleScanInfo) {
        if (recordData.length >= 5) {
            // Bit 0 feeds setDeviceBletype, bit 1 setWifiConfiged, bit 2 setWifiConfigable and bit
            // 3 setCanBleTranport.
            int bleController = BitUtils.getBit(recordData[4], 0);
            int wifiConfigable = BitUtils.getBit(recordData[4], 2);
            int wifiConfigured = BitUtils.getBit(recordData[4], 1);
            boolean connectedImmediately = BitUtils.isBitSet(recordData[4], 3);
            try {
                // Takes the second underscore-separated part of the name, so "abc_xy_1234" gives
                // "xy". A name without an underscore throws; the exception is logged and the type
                // stays unset.
                bleScanInfo.setDeviceType(deviceName.split("_")[1]);
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.errorTagged(TAG, "扫描到的设备类型不对");
            }
            if (recordData.length >= 7) {
                byte[] subType = new byte[2];
                System.arraycopy(recordData, 5, subType, 0, subType.length);
                // Bytes 5 and 6 form an unsigned little-endian value stored in decimal. For
                // example, 0x34 then 0x12 gives 0x1234, stored as "4660".
                bleScanInfo.setDeviceSubType(String.valueOf((subType[0] & 0xFF | subType[1] << 8 & 0xFF00)));
            }
            bleScanInfo.setProVersion(recordData[3]);
            bleScanInfo.setDeviceBletype(bleController);
            bleScanInfo.setCanBleTranport(connectedImmediately);
            bleScanInfo.setWifiConfigable(wifiConfigable);
            bleScanInfo.setWifiConfiged(wifiConfigured);
            bleScanInfo.setMac(device.getAddress());
            bleScanInfo.setName(deviceName.toLowerCase());
            if (recordData.length >= 7) {
                // Reads bytes 7 to 14 as platform-charset text. copyOfRange pads with zero bytes
                // when the structure ends earlier, so a 7-byte structure yields eight NUL
                // characters.
                bleScanInfo.setSn8(new String(Arrays.copyOfRange(recordData, 7, 15)));
            }
            bleScanInfo.setMSDevice(true);
        }
        return bleScanInfo;
    }

    /**
     * The first 0xFF structure must carry the marker and holds the base fields; each later marked
     * 0xFF structure holds flag fields. Any exception, such as a structure shorter than the
     * indices read, is printed, and the partly filled info is returned.
     */
    private static MSBleScanInfo parseExtendedRecord(String deviceName, byte[] recordData, MSBleScanInfo bleScanInfo) {
        try {
            int counter = 0;
            int advLength = recordData.length;
            boolean baseBeforExtended = true;
            while (advLength > counter) {
                byte[] advData;
                // Unlike in parseScanResult, the length byte is read signed here. A length of 0x80
                // or more is negative, so the array allocation throws into the catch.
                int advDataLen = recordData[counter];
                if (advLength > advDataLen + counter) {
                    advData = new byte[advDataLen];
                    System.arraycopy(recordData, counter + 1, advData, 0, advDataLen);
                    counter += advDataLen + 1;
                    if (advDataLen > 0) {
                        byte packetType = advData[0];
                        if (packetType == (byte) 0xFF) {
                            if (baseBeforExtended) {
                                if (advData[1] == MS_DATA_MARKER && advData[2] == MS_DATA_TYPE) {
                                    bleScanInfo.setProVersion(advData[3] & 0xff);
                                    // After the marker bytes, byte 3 is the version (read
                                    // unsigned), bytes 4 to 11 the SN8, bytes 12 and 13 the device
                                    // type, and bytes 14 to 17 the last four SN characters.
                                    String snNumber = new String(Arrays.copyOfRange(advData, 4, 12));
                                    bleScanInfo.setSn8(snNumber);
                                    String deviceType = new String(Arrays.copyOfRange(advData, 12, 14));
                                    bleScanInfo.setDeviceType(deviceType);
                                    String lastFourForSn = new String(Arrays.copyOfRange(advData, 14, 18));
                                    bleScanInfo.setLastFourForSn(lastFourForSn);
                                    // For example, "abc", "xy" and "1234" give "abc_xy_1234".
                                    bleScanInfo.setName((deviceName + "_" + bleScanInfo.getDeviceType() + "_" + bleScanInfo.getLastFourForSn()).toLowerCase());
                                    // From here on, marked 0xFF structures are read as flag
                                    // records, and unmarked ones are ignored instead of rejecting
                                    // the record.
                                    baseBeforExtended = false;
                                } else {
                                    // The whole record is rejected when its first 0xFF structure
                                    // lacks the marker.
                                    return null;
                                }
                            } else {
                                if (advData[1] == MS_DATA_MARKER && advData[2] == MS_DATA_TYPE) {
                                    // Bits 0 to 7 feed, in order, BLE type, Wi-Fi configured, BLE
                                    // configured, BLE configurable, Wi-Fi configurable, bind by
                                    // device, BLE transport and BLE OTA.
                                    byte byteMessage = advData[4];
                                    int bleType = BitUtils.getBit(byteMessage, 0);
                                    int wifiConfiged = BitUtils.getBit(byteMessage, 1);
                                    int bleConfiged = BitUtils.getBit(byteMessage, 2);
                                    int bleConfiglable = BitUtils.getBit(byteMessage, 3);
                                    int wifiConfiglable = BitUtils.getBit(byteMessage, 4);
                                    boolean canBleBindByDev = BitUtils.isBitSet(byteMessage, 5);
                                    boolean canBleTranport = BitUtils.isBitSet(byteMessage, 6);
                                    boolean canBleOta = BitUtils.isBitSet(byteMessage, 7);
                                    bleScanInfo.setDeviceBletype(bleType);
                                    bleScanInfo.setWifiConfiged(wifiConfiged);
                                    bleScanInfo.setBleConfiged(bleConfiged);
                                    bleScanInfo.setWifiConfigable(wifiConfiglable);
                                    bleScanInfo.setCanBindByDev(canBleBindByDev);
                                    bleScanInfo.setBleConfigable(bleConfiglable);
                                    bleScanInfo.setCanBleTranport(canBleTranport);
                                    bleScanInfo.setCanBleOta(canBleOta);

                                    // Byte 5 holds eight more single-bit flags, from bit 0 upward,
                                    // in the order the setters below use.
                                    byte byteMessage1 = advData[5];
                                    bleScanInfo.setSupportMesh(BitUtils.isBitSet(byteMessage1, 0));
                                    bleScanInfo.setMeshConfiged(BitUtils.isBitSet(byteMessage1, 1));
                                    bleScanInfo.setFunctionSetEnable(BitUtils.isBitSet(byteMessage1, 2));
                                    bleScanInfo.setRegionEnable(BitUtils.isBitSet(byteMessage1, 3));
                                    bleScanInfo.setBleController(BitUtils.isBitSet(byteMessage1, 4));
                                    bleScanInfo.setBleConfigLight(BitUtils.isBitSet(byteMessage1, 5));
                                    bleScanInfo.setUpdateRouter(BitUtils.isBitSet(byteMessage1, 6));
                                    bleScanInfo.setExpandFeature(BitUtils.isBitSet(byteMessage1, 7));

                                    // Read unsigned, so 0xC8 gives 200, not -56.
                                    int proRssi = advData[6] & 0x000000ff;
                                    bleScanInfo.setProRssi(proRssi);

                                    byte[] wifiMac = Arrays.copyOfRange(advData, 7, 13);
                                    // Bytes 7 to 12 pass through BitUtils.reverse before hex
                                    // conversion. A colon-free string such as "aabbccddeeff"
                                    // becomes "aa:bb:cc:dd:ee:ff", because the regex appends a
                                    // colon to every pair not at the end.
                                    String macHex = ByteUtils.toHexString(BitUtils.reverse(wifiMac));
                                    if (!macHex.contains(":"))
                                        macHex = macHex.replaceAll(".{2}(?!$)", "$0:");
                                    bleScanInfo.setWifiMac(macHex);

                                    // The error code byte is optional and is read only when the
                                    // structure reaches index 13.
                                    if (advDataLen > 13) {
                                        bleScanInfo.setConfigErrorCode(advData[13]);
                                    }

                                    bleScanInfo.setMSDevice(true);
                                }
                            }
                        }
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
     * A string that already contains a colon comes back unchanged. Otherwise a colon goes after
     * every character pair except the last, so "a1b2c3" becomes "a1:b2:c3".
     */
    private static String formatMac(String hexString) {
        if (hexString.contains(":")) {
            return hexString;
        }
        return hexString.replaceAll(".{2}(?!$)", "$0:");
    }

    /**
     * Returns the trimmed text of the first 0x08 or 0x09 structure, decoded with the platform
     * charset. The result is null after a zero length byte, the end of the data or any exception.
     */
    private static String parseLocalName(byte[] advData) {
        if (advData == null) {
            return null;
        }
        try {
            ByteBuffer buf = ByteBuffer.wrap(advData).order(ByteOrder.LITTLE_ENDIAN);
            // More than two bytes must remain, so a final structure of two bytes or fewer is never
            // read.
            while (buf.remaining() > 2) {
                byte length = buf.get();
                if (length == 0) {
                    return null;
                }
                byte type = buf.get();
                // length counts the bytes still unread in this structure. Each case subtracts what
                // it consumes, and the remainder is skipped after the switch.
                length -= 1;
                switch (type) {
                    case 0x01:
                        buf.get();
                        length -= 1;
                        break;
                    case 0x02:
                    case 0x03:
                        // Only whole units are consumed, so length 5 reads two shorts and leaves 1
                        // byte for the skip below.
                        while (length >= 2) {
                            buf.getShort();
                            length -= 2;
                        }
                        break;
                    case 0x04:
                    case 0x05:
                        while (length >= 4) {
                            buf.getInt();
                            length -= 4;
                        }
                        break;
                    case 0x06:
                    case 0x07:
                        while (length >= 16) {
                            buf.getLong();
                            buf.getLong();
                            length -= 16;
                        }
                        break;
                    case 0x08:
                    case 0x09:
                        // length is a signed byte, so a length byte of 0x81 or more arrives here
                        // negative and the allocation throws, giving null.
                        byte[] nameBytes = new byte[length];
                        buf.get(nameBytes, 0, length);
                        // For example, bytes 5, 0x09, 'a', 'b', 'c', 'd' return "abcd".
                        return new String(nameBytes).trim();
                    case 0x14:
                        while (length >= 2) {
                            buf.getShort();
                            length -= 2;
                        }
                        break;
                    case 0x15:
                        while (length >= 16) {
                            buf.getLong();
                            buf.getLong();
                            length -= 16;
                        }
                        break;
                    case (byte) 0xFF:
                        // Only two bytes are consumed here; the skip below passes over the rest of
                        // the structure.
                        buf.getShort();
                        length -= 2;
                        break;
                    default:
                        break;
                }

                if (length > 0) {
                    // Moving past the buffer's limit throws, and the catch turns that into null.
                    buf.position(buf.position() + length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
