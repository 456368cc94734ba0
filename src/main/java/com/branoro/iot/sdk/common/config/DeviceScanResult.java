/*
 * Decodes the body of a broadcast scan reply into a device description by walking one cursor
 * through a fixed byte layout: address and port, serial, a length-prefixed SSID, identification
 * and capability flags, UDP version, manufacturer and type codes, MAC, protocol version,
 * connection counts, random code, environment, port, error code, timestamp and reserve. Every
 * field is guarded by a length check, so a short packet yields an object whose trailing fields
 * keep their defaults instead of an error. The static parser does the work. The instance override
 * only unwraps a WifiDatagram body and delegates to it. Results are plain get/set bean state and
 * are Serializable.
 */
package com.branoro.iot.sdk.common.config;

import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.Util;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 广播探测结果
 */
public class DeviceScanResult extends DeviceDataResult implements Serializable {

    /**
     * Byte widths of the fixed-size fields parseDataBytes reads; the order on the wire is set by
     * that method, not by this declaration order (the UDP version, for example, is read right
     * after the identification reserve).
     */
    private static final int LENGTH_DEVICE_IP = 4;
    private static final int LENGTH_DEVICE_PORT = 4;
    private static final int LENGTH_DEVICE_SN = 32;
    private static final int LENGTH_SSID_SIZE = 1;
    private static final int LENGTH_IDENTIFICATION_SIZE = 1;
    private static final int LENGTH_IDENTIFICATION_RESERVE_SIZE = 3;
    private static final int LENGTH_PROTOCOL_CODE_SIZE = 1;
    private static final int LENGTH_FUNCTION_RESERVE_SIZE = 3;
    private static final int LENGTH_MANUFACTURER_HIGH_SIZE = 1;
    private static final int LENGTH_MANUFACTURER_LOW_SIZE = 1;
    private static final int LENGTH_TYPE_SIZE = 1;
    private static final int LENGTH_TYPE_RESERVE_SIZE = 1;
    private static final int LENGTH_SUBTYPE_HIGH_SIZE = 1;
    private static final int LENGTH_SUBTYPE_LOW_SIZE = 1;
    private static final int LENGTH_SUBTYPE_RESERVE_SIZE = 4;
    private static final int LENGTH_MAC_SIZE = 6;
    private static final int LENGTH_VERSION_SIZE = 6;
    private static final int LENGTH_IS_CONNECT_SERVER_SIZE = 1;
    private static final int LENGTH_TCP_CURRENT_SIZE = 1;
    private static final int LENGTH_TCP_MAX_SIZE = 1;
    private static final int LENGTH_RANDOM_CODE_SIZE = 16;
    private static final int LENGTH_RESERVE_SIZE = 4;
    private static final int LENGTH_UDP_VERSION_SIZE = 4;

    /**
     * Initial identificationType; it stays -1 when the packet ends before the identification byte,
     * so callers can tell an absent value from a parsed 0 or 1.
     */
    public static final int DEFAULT_TYPE = -1;
    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;  //一代产品
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;  //二代产品
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;  //三代产品
    public static final int CONFIGURATION_TYPE_FOUR_GENERATION = 3;  //四代产品

    /**
     * The only two values parseDataBytes can produce for identificationType, since it keeps a
     * single bit.
     */
    public static final int IDENTIFICATION_TYPE_DEVICE = 0;
    public static final int IDENTIFICATION_TYPE_SDK = 1;

    /**
     * The connection flag counts as connected only for exactly this value; any other byte reads as
     * not connected.
     */
    private static final byte IS_CONNECT_SERVER = 1;
    public static final int DEFAULT_TIMEOUT = 0;

    /**
     * Both defaults survive unless the identification byte is present; the parsed timeout is the
     * low nibble, so it ranges 0 to 15.
     */
    private int identificationType = DEFAULT_TYPE;
    private int identificationTimeOut = DEFAULT_TIMEOUT;

    private byte identificationReserve;
    private byte protocolCode;
    private byte[] functionReserve;
    private int manufacturerCode;
    private byte deviceType;
    //设备子类型
    private short deviceSubType;

    private byte[] deviceMAC;
    private String deviceSN;
    private String protocolVersion;
    private String deviceID;
    private String deviceSSID;
    private boolean serverConnected;
    private int maxTcpCount;
    private int currentTcpCount;
    private String randomCode;
    private byte[] reserve;

    //udp版本号
    private int udpVersion;

    private int devicePort;
    private String deviceIP;

    //探测结果中的extra字段
    private boolean enableExtra = false;
    private boolean isSupportExtraAuth = false;
    private boolean isSupportExtraChannel = false;
    private boolean isSupportExtraLastErrorCode = false;
    private byte extraHigh = 0;

    /**
     * Tail fields: port holds the decoded 2-byte number as decimal text and timeStamp a formatted
     * string built by parseDataBytes, not raw bytes.
     */
    private String environment;
    private String port;
    private int errorCode;
    private String timeStamp;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public int getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    public void setIdentificationTimeOut(int identificationTimeOut) {
        this.identificationTimeOut = identificationTimeOut;
    }

    public byte getIdentificationReserve() {
        return identificationReserve;
    }

    public void setIdentificationReserve(byte identificationReserve) {
        this.identificationReserve = identificationReserve;
    }

    public byte getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(byte protocolCode) {
        this.protocolCode = protocolCode;
    }

    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    public void setFunctionReserve(byte[] functionReserve) {
        this.functionReserve = functionReserve;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(int manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public byte[] getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(byte[] deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    public void setMaxTcpCount(int maxTcpCount) {
        this.maxTcpCount = maxTcpCount;
    }

    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    public void setCurrentTcpCount(int currentTcpCount) {
        this.currentTcpCount = currentTcpCount;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public boolean isEnableExtra() {
        return enableExtra;
    }

    public void setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
    }

    public boolean isSupportExtraChannel() {
        return isSupportExtraChannel;
    }

    public void setSupportExtraChannel(boolean supportExtraChannel) {
        isSupportExtraChannel = supportExtraChannel;
    }

    public boolean isSupportExtraAuth() {
        return isSupportExtraAuth;
    }

    public void setSupportExtraAuth(boolean supportExtraAuth) {
        isSupportExtraAuth = supportExtraAuth;
    }

    public boolean isSupportExtraLastErrorCode() {
        return isSupportExtraLastErrorCode;
    }

    public void setSupportExtraLastErrorCode(boolean supportExtraLastErrorCode) {
        isSupportExtraLastErrorCode = supportExtraLastErrorCode;
    }

    public byte getExtraHigh() {
        return extraHigh;
    }

    public void setExtraHigh(byte extraHigh) {
        this.extraHigh = extraHigh;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public DeviceScanResult() {
    }

    /**
     * Reads the packet with one running cursor; each field is stored only if all its bytes fit,
     * but the cursor always advances, so once a field is cut off every later check also fails and
     * those fields keep their defaults. With an empty SSID a complete packet is 111 bytes, and
     * each SSID byte adds one. Returns null only for null input.
     */
    public static DeviceScanResult parseDataBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // Created before the try so that fields decoded before any exception are still returned.
        DeviceScanResult deviceInfo = new DeviceScanResult();
        try {
            int dataLen = data.length;
            int cursor = 0;

            // The four address bytes arrive in reverse order: packet bytes b0 b1 b2 b3 yield the
            // address b3.b2.b1.b0.
            if (dataLen >= LENGTH_DEVICE_IP) {
                deviceInfo.deviceIP = InetAddress.getByAddress(new byte[]{data[3], data[2], data[1], data[0]}).getHostAddress();
            }
            cursor += LENGTH_DEVICE_IP;

            // Port is four bytes handed to Util.bytesToInt, so its byte order follows that helper.
            if (dataLen >= cursor + LENGTH_DEVICE_PORT) {
                deviceInfo.devicePort = Util.bytesToInt(Arrays.copyOfRange(data, cursor, cursor + LENGTH_DEVICE_PORT));
            }
            cursor += LENGTH_DEVICE_PORT;

            // The 32-byte serial is decoded with the platform default charset; any zero bytes in
            // it remain in the string as characters.
            if (dataLen >= cursor + LENGTH_DEVICE_SN) {
                deviceInfo.deviceSN = new String(Arrays.copyOfRange(data, cursor, cursor + LENGTH_DEVICE_SN));
            }
            cursor += LENGTH_DEVICE_SN;

            // One length byte precedes the SSID and shifts every later offset; if the packet ends
            // before it, ssidLength stays 0 and the SSID stays null.
            byte ssidLength = 0;
            if (dataLen >= cursor + LENGTH_SSID_SIZE) {
                ssidLength = data[cursor];
            }
            cursor += LENGTH_SSID_SIZE;

            if (dataLen >= cursor + ssidLength) {
                deviceInfo.deviceSSID = new String(Arrays.copyOfRange(data, cursor, cursor + ssidLength));
            }
            cursor += ssidLength;

            // Identification byte: bit 4 is the type and the low four bits the timeout, so 0x1A
            // gives type 1 and timeout 10, while bits 5 to 7 are ignored.
            if (dataLen >= cursor + 1) {
                deviceInfo.identificationType = (data[cursor] >> 4) & 0x01;
                deviceInfo.identificationTimeOut = (data[cursor]) & 0x0F;
            }
            cursor += LENGTH_IDENTIFICATION_SIZE;

            // The three reserve bytes are checked one at a time so a packet ending inside them
            // still keeps the bytes it has; cursor points at the first reserve byte here.
            if (dataLen >= cursor + 1) {
                deviceInfo.identificationReserve = data[cursor];
            }
            // The second reserve byte is a flag set; masking with 0xFF keeps it unsigned before
            // shifting.
            if (dataLen >= cursor + 2) {
                int tmp = data[cursor + 1] & 0xFF;
                // Shifting right by 6 and masking 0x02 tests bit 7: 0x80 sets enableExtra, 0x40
                // does not. Bits 0, 1 and 2 below give the auth, channel and last-error-code
                // flags.
                if (((tmp) >> 6 & 0x02) == 0x02) {
                    deviceInfo.enableExtra = true;
                } else {
                    deviceInfo.enableExtra = false;
                }
                if ((tmp & 0x01) == 0x01) {
                    deviceInfo.isSupportExtraAuth = true;
                } else {
                    deviceInfo.isSupportExtraAuth = false;
                }
                if ((tmp & 0x02) == 0x02) {
                    deviceInfo.isSupportExtraChannel = true;
                } else {
                    deviceInfo.isSupportExtraChannel = false;
                }
                if ((tmp & 0x04) == 0x04) {
                    deviceInfo.isSupportExtraLastErrorCode = true;
                } else {
                    deviceInfo.isSupportExtraLastErrorCode = false;
                }
            }
            // The third reserve byte is kept raw as extraHigh.
            if (dataLen >= cursor + 3) {
                deviceInfo.extraHigh = data[cursor + 2];
            }
            cursor += LENGTH_IDENTIFICATION_RESERVE_SIZE;

            // The UDP version is four bytes at offset 45 plus the SSID length.
            if (dataLen >= cursor + LENGTH_UDP_VERSION_SIZE) {
                deviceInfo.udpVersion = Util.bytesToInt(
                        (Arrays.copyOfRange(data, cursor, cursor + LENGTH_UDP_VERSION_SIZE)));
            }
            cursor += LENGTH_UDP_VERSION_SIZE;

            if (dataLen >= cursor + LENGTH_PROTOCOL_CODE_SIZE) {
                deviceInfo.protocolCode = data[cursor];
            }
            cursor += LENGTH_PROTOCOL_CODE_SIZE;

            if (dataLen >= cursor + LENGTH_FUNCTION_RESERVE_SIZE) {
                deviceInfo.functionReserve = Arrays.copyOfRange(data, cursor, cursor + LENGTH_FUNCTION_RESERVE_SIZE);
            }
            cursor += LENGTH_FUNCTION_RESERVE_SIZE;

            // The two manufacturer bytes are padded with two zero bytes to the four bytes
            // Util.bytesToInt takes.
            if (dataLen >= cursor + LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE) {
                deviceInfo.manufacturerCode = Util.bytesToInt(new byte[]{data[cursor], data[cursor + 1], 0, 0});
            }
            cursor += LENGTH_MANUFACTURER_HIGH_SIZE + LENGTH_MANUFACTURER_LOW_SIZE;

            // The check covers the type byte and its reserve byte, though only the type is stored;
            // if the reserve byte is missing, deviceType stays 0.
            if (dataLen >= cursor + LENGTH_TYPE_SIZE + LENGTH_TYPE_RESERVE_SIZE) {
                deviceInfo.deviceType = data[cursor];
            }
            cursor += LENGTH_TYPE_SIZE + LENGTH_TYPE_RESERVE_SIZE;

            // Likewise the subtype is stored only when its four reserve bytes are also present;
            // the two subtype bytes go to Util.byteToShort.
            if (dataLen >= cursor + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE) {
                deviceInfo.deviceSubType = Util.byteToShort(new byte[]{data[cursor], data[cursor + 1]});
            }
            cursor += LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE;

            if (dataLen >= cursor + LENGTH_MAC_SIZE) {
                deviceInfo.deviceMAC = Arrays.copyOfRange(data, cursor, cursor + LENGTH_MAC_SIZE);
            }
            cursor += LENGTH_MAC_SIZE;

            // The six version bytes are turned into text by Util.bcd2Str.
            if (dataLen >= cursor + LENGTH_VERSION_SIZE) {
                deviceInfo.protocolVersion = Util.bcd2Str(Arrays.copyOfRange(data, cursor, cursor + LENGTH_VERSION_SIZE));
            }
            cursor += LENGTH_VERSION_SIZE;

            if (dataLen >= cursor + LENGTH_IS_CONNECT_SERVER_SIZE) {
                deviceInfo.serverConnected = (data[cursor] == IS_CONNECT_SERVER);
            }
            cursor += LENGTH_IS_CONNECT_SERVER_SIZE;
            // The maximum count comes first, then the current one; both are signed bytes widened
            // to int.
            if (dataLen >= cursor + LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE) {
                deviceInfo.maxTcpCount = data[cursor];
                deviceInfo.currentTcpCount = data[cursor + 1];
            }
            cursor += LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE;

            // The 16 random bytes are kept as the hex string from Util.bytesToHexString.
            if (dataLen >= cursor + LENGTH_RANDOM_CODE_SIZE) {
                deviceInfo.randomCode = Util.bytesToHexString(Arrays.copyOfRange(data, cursor, cursor + LENGTH_RANDOM_CODE_SIZE));
            }
            cursor += LENGTH_RANDOM_CODE_SIZE;

            // The two environment bytes are decoded as text with the platform default charset.
            if (dataLen >= cursor + 2) {
                deviceInfo.environment = new String(Arrays.copyOfRange(data, cursor, cursor + 2));
            }
            cursor += 2;

            // The 2-byte port is converted by Util.bytesToInt and stored as its decimal text.
            if (dataLen >= cursor + 2) {
                deviceInfo.port = String.valueOf(Util.bytesToInt(Arrays.copyOfRange(data, cursor, cursor + 2)));
            }
            cursor += 2;

            // 错误代码
            if (dataLen >= cursor + 1) {
                deviceInfo.errorCode = data[cursor];
            }
            cursor += 1;

            // 时间戳：毫秒(低8位 + 第2字节低2位)、秒(第2字节高6位)、分、时、日、月(从0开始)、年(低位、高位)
            if (dataLen >= cursor + 8) {
                // The bit string from Util.byteToBit is split at index 6: the first six
                // characters, padded with "00", form the seconds byte, and the last two, padded
                // with "000000", form the byte paired with data[cursor] for Util.bytesToInt to
                // build the milliseconds.
                String str = Util.byteToBit(data[cursor + 1]);
                byte second = Util.decodeBinaryString("00" + str.substring(0, 6));
                int millisecond = Util.bytesToInt(new byte[]{data[cursor],
                        Util.decodeBinaryString("000000" + str.substring(6, 8))});
                byte minute = data[cursor + 2];
                byte hour = data[cursor + 3];
                byte day = data[cursor + 4];
                // The month is stored zero-based, so a stored 11 prints as 12.
                int month = data[cursor + 5] + 1;
                byte year1 = data[cursor + 6];
                byte year2 = data[cursor + 7];

                // The year sum is int arithmetic done before the first string concatenation, so
                // year2 supplies the hundreds: year2 = 3 and year1 = 5 give 305. The other parts
                // are zero-padded into year-MM-dd HH:mm:ss:SSS.
                String dateStr = year2 * 100 + year1 + "-"
                        + String.format("%02d", month) + "-" + String.format("%02d", day)
                        + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute)
                        + ":" + String.format("%02d", second) + ":"
                        + String.format("%03d", millisecond);
                deviceInfo.timeStamp = dateStr;
            }
            // Advances past all eight timestamp bytes even when they were not read, keeping the
            // reserve check aligned.
            cursor += 8;

            // The final four reserve bytes are copied raw; nothing after them is read.
            if (dataLen >= cursor + LENGTH_RESERVE_SIZE) {
                deviceInfo.reserve = Arrays.copyOfRange(data, cursor, cursor + LENGTH_RESERVE_SIZE);
            }

        } catch (Exception e) {
            // Any runtime failure is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Decodes only the datagram body and returns a new DeviceScanResult; the fields of this
     * instance are left unchanged.
     */
    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram wifiDatagram) {
        return parseDataBytes(wifiDatagram.getBody());
    }

    @Override
    public String toString() {
        // Lists a subset of fields, with the MAC as hex; the timestamp, error code and connection
        // counts are not included.
        return "DeviceScanResult{" +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", protocolVersion=" + protocolVersion +
                ", deviceMAC='" + Util.bytesToHexString(deviceMAC) + '\'' +
                ", udpVersion='" + udpVersion + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", deviceIP=" + deviceIP +
                ", devicePort=" + devicePort +
                ", identificationReserve=" + identificationReserve +
                ", enableExtra=" + enableExtra +
                ", isSupportExtraAuth=" + isSupportExtraAuth +
                ", isSupportExtraChannel=" + isSupportExtraChannel +
                ", isSupportExtraLastErrorCode=" + isSupportExtraLastErrorCode +
                ", extraHigh=" + extraHigh +
                "} " + super.toString();
    }
}
