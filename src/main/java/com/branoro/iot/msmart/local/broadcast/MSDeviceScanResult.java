/*
 * Holds what a device reports about itself in a discovery reply, decoded from the reply body by
 * the static parseDataBytes. The parser walks a fixed byte layout with a running offset and fills
 * a field only when enough bytes remain, but always advances the offset, so a short body yields a
 * result whose later fields keep their defaults. Two flag bytes are split into separate booleans,
 * and two of those getters are further gated by the extra-enable bit. Null input returns null; an
 * exception while parsing is printed and the partly filled result is returned. Everything else is
 * plain getters and setters on a Serializable object.
 */
package com.branoro.iot.msmart.local.broadcast;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 设备搜索结果类，该类保存了扫描到的设备的基本信息
 */
public class MSDeviceScanResult implements Serializable {

    /**
     * 设备的IP
     */
    private String deviceIp;

    /**
     * 设备的端口号
     */
    private int devicePort;
    /**
     * 设备的SN号
     */
    private String deviceSn;
    /**
     * 设备的ssid
     */
    private String deviceSsid;

    /**
     * 设备配网类型
     */
    private int identificationType = -1;

    /**
     * 设备配网超时
     */
    private int identificationTimeOut = 0;

    /**
     * 配网标识保留字节
     */
    private byte identificationReserve;

    /**
     * 是否启用扩展
     */
    private boolean enableExtra = false;

    /**
     * 是否支持扩展通道
     */
    private boolean supportExtraChannel = false;
    /**
     * 是否支持扩展鉴权
     */
    private boolean supportExtraAuth = false;
    /**
     * 是否支持获取设备最后一次的错误码
     */
    private boolean supportExtraLastErrorCode = false;

    /**
     * 是否支持区域ID
     */
    private boolean regionIdEnable = false;

    /**
     * 是否支持功能配置
     */
    private boolean functionSetEnable = false;

    /**
     * 是否支持通过Udp进行wifi模块的配置
     */
    private boolean supportUdpConfig = false;

    /**
     * 是否支持ADNS
     */
    private boolean adnsEnable = false;

    /**
     * 是否支持组合模式
     */
    private boolean combinationEnable = false;
    /**
     * 是否支持处于配置ap后重新进入配置阶段
     */
    private boolean supportReEnterConfig = false;

    /**
     * Bit 0x10 of extraLow.
     */
    private boolean supportQueryErrorCode = false;

    /**
     * 设备的ID
     */
    private String deviceId;

    /**
     * 服务器连接状态
     */
    private boolean serverConnected;

    /**
     * 当前的连接数/最大连接数
     */
    private int maxTcpCount;
    /**
     * Read from the byte right after maxTcpCount.
     */
    private int currentTcpCount;

    /**
     * 设备MAC
     */
    private byte[] deviceMac;

    /**
     * 保留字段
     */
    private byte[] reserve;

    /**
     * 模块id
     */
    private byte[] udpId;

    /**
     * 额外的高字节
     */
    private byte extraHigh = 0;
    /**
     * 额外的低字节
     */
    private byte extraLow = 0;
    /**
     * udp协议版本号
     */
    private int udpVersion = 0;

    /**
     * 功能保留
     */
    private byte[] functionReserve;
    /**
     * 是否为旧版设备
     */
    private boolean legacy = false;
    /**
     * One byte read right after the four-byte UDP version.
     */
    private byte protocolCode;
    /**
     * 设备类型编码
     */
    private byte deviceType;
    private static final byte protocolFlag = 0x01;
    /**
     * 生产厂商编码
     */
    private int manufacturerCode;
    /**
     * 设备子类型
     */
    private short deviceSubType;
    /**
     * 协议版本号
     */
    private String protocolVersion;
    /**
     * Single byte read just before the timestamp.
     */
    private int errorCode;
    /**
     * Decimal text of a two-byte value, separate from the int devicePort read from bytes 4 to 7.
     */
    private String port;
    /**
     * Two raw bytes decoded with the platform default charset.
     */
    private String environment;
    /**
     * Sixteen bytes rendered by ByteUtils.toHexString.
     */
    private String randomCode;

    /**
     * 配网时间戳
     */
    private String timeStamp;

    /**
     * 第一代设备
     */
    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;

    /**
     * 第二代设备
     */
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;

    /**
     * 第三代设备
     */
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;

    /**
     * 第四代设备
     */
    public static final int CONFIGURATION_TYPE_FOUR_GENERATION = 3;

    /**
     * Layout: bytes 0-3 IP, 4-7 port, 8-39 serial, 40 SSID length L, then L SSID bytes; from B =
     * 41 + L come the identification byte, its reserve, extraLow, extraHigh, a four-byte UDP
     * version, protocol code, three reserve bytes, two manufacturer bytes, then slots for type,
     * subtype, MAC, version, server flag, TCP counts, random code, environment, port, error code,
     * timestamp and four reserve bytes. With L = 0, a body of 111 bytes fills every field.
     */
    public static MSDeviceScanResult parseDataBytes(byte[] data) {

        MSDeviceScanResult result = null;

        // Only null is rejected up front; an empty array still returns a fresh result with every
        // field at its default.
        if (null == data) {
            return null;
        }

        result = new MSDeviceScanResult();
        try {
            byte[] temp = null;
            int offset = 0;

            int dataLength = data.length;

            if (dataLength >= offset + 0x04) {
                // The four address bytes are taken in reverse order: body bytes b0 b1 b2 b3 become
                // the address b3.b2.b1.b0.
                byte[] ipData = new byte[]{data[3], data[2], data[1], data[0]};
                InetAddress address = InetAddress.getByAddress(ipData);
                result.deviceIp = address.getHostAddress();
            }
            offset += 0x04;

            if (dataLength >= offset + 0x04) {
                temp = Arrays.copyOfRange(data, offset, offset + 0x04);
                int port = ByteUtils.toInt(temp);
                result.setDevicePort(port);
            }
            offset += 0x04;

            if (dataLength >= offset + 0x20) {
                temp = Arrays.copyOfRange(data, offset, offset + 0x20);
                // All 32 bytes become the serial string in the platform default charset, padding
                // bytes included.
                String SN = new String(temp);
                result.setDeviceSN(SN);
            }
            offset += 0x20;

            int SSIDLen = 0;
            if (dataLength >= offset + 0x01) {
                // The SSID length decides how far every later field is shifted.
                SSIDLen = data[offset];
            }
            offset += 0x01;

            // If the body ends inside the SSID, the name is skipped but the offset still moves
            // past it, so every later length check fails as well.
            if (dataLength >= offset + SSIDLen) {
                temp = Arrays.copyOfRange(data, offset, offset + SSIDLen);
                String SSID = new String(temp);
                result.setDeviceSSID(SSID);
            }
            offset += SSIDLen;

            if (dataLength >= offset + 0x01) {
                // Bit 4 is the type and the low nibble the timeout: 0x1A gives type 1 and timeout
                // 10. Without this byte the type stays -1.
                result.setIdentificationType((data[offset] >> 4) & 0x01);
                result.setIdentificationTimeOut(data[offset] & 0x0f);
            }
            offset += 0x01;

            if (dataLength >= offset + 0x01) {
                result.setIdentificationReserve(data[offset]);
            }


            offset += 0x01;

            if (dataLength >= offset + 0x01) {

                result.setExtraLow(data[offset]);

                // Bit 7 enables the extras: (b & 0xff) >> 6 leaves bits 7 and 6 as 0..3, and &
                // 0x02 keeps bit 7, so 0x80 gives true and 0x40 gives false.
                if (((result.getExtraLow() & 0xff) >> 6 & 0x02) == 0x02) {
                    result.setEnableExtra(true);
                } else {
                    result.setEnableExtra(false);
                }

                // Bits 0 to 5 of extraLow map, lowest first, to extra auth, extra channel, last
                // error code, re-enter config, query error code and region ID.
                if ((result.getExtraLow() & 0x01) == 0x01) {
                    result.setSupportExtraAuth(true);
                } else {
                    result.setSupportExtraAuth(false);
                }

                if ((result.getExtraLow() & 0x02) == 0x02) {
                    result.setSupportExtraChannel(true);
                } else {
                    result.setSupportExtraChannel(false);
                }

                if ((result.getExtraLow() & 0x04) == 0x04) {
                    result.setSupportExtraLastErrorCode(true);
                } else {
                    result.setSupportExtraLastErrorCode(false);
                }

                if ((result.getExtraLow() & 0x08) == 0x08) {
                    result.setSupportReEnterConfig(true);
                } else {
                    result.setSupportReEnterConfig(false);
                }

                if ((result.getExtraLow() & 0x10) == 0x10) {
                    result.setSupportQueryErrorCode(true);
                } else {
                    result.setSupportQueryErrorCode(false);
                }

                if ((result.getExtraLow() & 0x20) == 0x20) {
                    result.setRegionIdEnable(true);
                } else {
                    result.setRegionIdEnable(false);
                }
            }

            offset += 0x01;
            if (dataLength >= offset + 0x01) {
                // extraHigh bits 0x01, 0x02, 0x08 and 0x10 set function set, UDP config, ADNS and
                // combination; 0x04 and the top three bits are not read.
                result.setExtraHigh(data[offset]);

                if ((result.getExtraHigh() & 0x01) == 0x01) {
                    result.setFunctionSetEnable(true);
                } else {
                    result.setFunctionSetEnable(false);
                }

                if ((result.getExtraHigh() & 0x02) == 0x02) {
                    result.setSupportUdpConfig(true);
                } else {
                    result.setSupportUdpConfig(false);
                }

                if ((result.getExtraHigh() & 0x08) == 0x08) {
                    result.setADNSEnable(true);
                } else {
                    result.setADNSEnable(false);
                }


                if ((result.getExtraHigh() & 0x10) == 0x10) {
                    // Writes combinationEnable, which isCombinationEnable returns.
                    result.setComplexEnable(true);
                } else {
                    result.setComplexEnable(false);
                }
            }

            offset += 0x01;
            if (dataLength >= offset + 0x04) {
                temp = Arrays.copyOfRange(data, offset, offset + 0x04);
                result.setUdpVersion(ByteUtils.toInt(temp));
            }

            offset += 0x04;

            if (dataLength >= offset + 0x01) {
                result.setProtocolCode(data[offset]);
            }

            offset += 0x01;
            if (dataLength >= offset + 0x03) {
                temp = Arrays.copyOfRange(data, offset, offset + 0x03);
                result.setFunctionReserve(temp);
            }
            offset += 0x03;

            if (dataLength >= offset + 0x02) {
                // The two manufacturer bytes get two zero bytes appended so ByteUtils.toInt
                // receives four bytes.
                temp = new byte[]{data[offset], data[offset + 1], 0x00, 0x00};
                result.setManufacturerCode(ByteUtils.toInt(temp));
            }

            offset += 0x02;
            // The type slot is two bytes wide but only its first byte is kept; the check still
            // needs both to be present.
            if (dataLength >= offset + 0x02) {
                result.setDeviceType(data[offset]);
            }

            offset += 0x02;
            // The subtype slot is six bytes wide; only its first two become the short, yet all six
            // must be present.
            if (dataLength >= offset + 0x06) {
                result.setDeviceSubType(ByteUtils.toShort(new byte[]{data[offset], data[offset + 1]}));
            }

            offset += 0x06;
            if (dataLength >= offset + 0x06) {
                // Six MAC bytes are kept as a raw array.
                result.setDeviceMAC(Arrays.copyOfRange(data, offset, offset + 0x06));
            }

            offset += 0x06;

            if (dataLength >= offset + 0x06) {
                // Six bytes turned into text by ByteUtils.toVersionString.
                String version = ByteUtils.toVersionString(Arrays.copyOfRange(data, offset, offset + 0x06));
                result.setProtocolVersion(version);
            }

            offset += 0x06;

            if (dataLength >= offset + 0x01) {
                // Only the value 0x01 counts as connected; any other byte gives false.
                result.setServerConnected(data[offset] == 0x01);
            }

            offset += 0x01;

            if (dataLength >= offset + 0x02) {
                // Maximum first, current second, one byte each.
                result.setMaxTcpCount((int) data[offset]);
                result.setCurrentTcpCount((int) data[offset + 1]);
            }

            offset += 0x02;

            if (dataLength >= offset + 0x10) {
                result.setRandomCode(ByteUtils.toHexString(Arrays.copyOfRange(data, offset, offset + 0x10)));
            }

            offset += 0x10;

            if (dataLength >= offset + 0x02) {
                temp = Arrays.copyOfRange(data, offset, offset + 0x02);
                result.setEnvironment(new String(temp));
            }

            offset += 0x02;
            if (dataLength >= offset + 0x02) {
                // Stored as decimal text rather than as an int.
                result.setPort(String.valueOf(ByteUtils.toInt(Arrays.copyOfRange(data, offset, offset + 0x02))));
            }

            offset += 0x02;

            if (dataLength >= offset + 0x01) {
                result.setErrorCode((int) data[offset]);
            }

            offset += 0x01;

            if (dataLength >= offset + 0x08) {
                // 第1字节与第2字节的低2位组成毫秒，第2字节的高6位为秒
                byte[] millisecondData = new byte[2];
                millisecondData[0] = data[offset];
                // The first six binary digits are padded with two leading zeros into the seconds
                // byte; the last two, padded with six zeros, become the second byte of the
                // millisecond value.
                byte seconds = ByteUtils.parseByte("00" + ByteUtils.toBinaryString(data[offset + 1]).substring(0, 6));
                millisecondData[1] = ByteUtils.parseByte("000000" + ByteUtils.toBinaryString(data[offset + 1]).substring(6, 8));
                int milliseconds = ByteUtils.toInt(millisecondData);
                int minutes = data[offset + 2];
                int hour = data[offset + 3];
                int day = data[offset + 4];
                // The month byte counts from zero, so a raw 0 prints as 01.
                int month = data[offset + 5] + 1;
                // The last byte times 100 plus the one before: bytes 6 and 7 holding 3 and 1 give
                // 103.
                int years = data[offset + 7] * 100 + data[offset + 6];
                // Formats as year-MM-DD hh:mm:ss:mmm with zero padding, so 9 s prints as 09 and 42
                // ms as 042; the year is not padded.
                String dateStamp = years + "-" + String.format("%02d", month) + "-" + String.format("%02d", day)
                        + " " + String.format("%02d", hour) + ":" + String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds) + ":" + String.format("%03d", milliseconds);
                result.setTimeStamp(dateStamp);
            }
            offset += 0x08;
            if (dataLength >= offset + 0x04) {
                result.setReserve(Arrays.copyOfRange(data, offset, offset + 0x04));
            }

        } catch (Exception e) {
            // A failure stops decoding at that field; the fields already set are kept and the
            // result is still returned.
            e.printStackTrace();
        }

        return result;
    }

    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    /**
     * parseDataBytes never fills the ID; only setDeviceID sets it.
     */
    public String getDeviceID() {
        return deviceId;
    }

    public String getDeviceIP() {
        return deviceIp;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes show through.
     */
    public byte[] getDeviceMAC() {
        return deviceMac;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public String getDeviceSN() {
        return deviceSn;
    }

    public String getDeviceSSID() {
        return deviceSsid;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getEnvironment() {
        return environment;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte getExtraHigh() {
        return extraHigh;
    }

    public byte getExtraLow() {
        return extraLow;
    }

    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    public byte getIdentificationReserve() {
        return identificationReserve;
    }

    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    public int getIdentificationType() {
        return identificationType;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }

    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    public String getPort() {
        return port;
    }

    public byte getProtocolCode() {
        return protocolCode;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Like the device ID and the legacy flag, udpId is only set through its setter.
     */
    public byte[] getUdpId() {
        return udpId;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public boolean isADNSEnable() {
        return adnsEnable;
    }

    public boolean isCombinationEnable() {
        return combinationEnable;
    }

    public boolean isEnableExtra() {
        return enableExtra;
    }

    public boolean isFunctionSetEnable() {
        // True only when the function-set bit of extraHigh and the extra-enable bit of extraLow
        // are both set.
        return functionSetEnable && enableExtra;
    }

    public boolean isLegacy() {
        return legacy;
    }

    public boolean isRegionIdEnable() {
        // Region ID also needs the extra-enable bit; the other capability getters return their
        // flags as parsed, without that gate.
        return regionIdEnable && enableExtra;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public boolean isSupportExtraAuth() {
        return supportExtraAuth;
    }

    public boolean isSupportExtraChannel() {
        return supportExtraChannel;
    }

    public boolean isSupportExtraLastErrorCode() {
        return supportExtraLastErrorCode;
    }

    public boolean isSupportQueryErrorCode() {
        return supportQueryErrorCode;
    }

    public boolean isSupportReEnterConfig() {
        return supportReEnterConfig;
    }

    public boolean isSupportUdpConfig() {
        return supportUdpConfig;
    }

    /**
     * Decodes the datagram's body into a new result; this instance is left untouched.
     */
    public MSDeviceScanResult parseDataBytes(WifiDatagram2 datagram) {
        return parseDataBytes(datagram.getBody());
    }

    public void setADNSEnable(boolean adnsEnable) {
        this.adnsEnable = adnsEnable;
    }

    public void setComplexEnable(boolean combinationEnable) {
        this.combinationEnable = combinationEnable;
    }

    public void setCurrentTcpCount(int currentTcpCount) {
        this.currentTcpCount = currentTcpCount;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIP(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceMAC(byte[] deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public void setDeviceSN(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceSSID(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtraHigh(byte extraHigh) {
        this.extraHigh = extraHigh;
    }

    public void setExtraLow(byte extraLow) {
        this.extraLow = extraLow;
    }

    public void setFunctionReserve(byte[] functionReserve) {
        this.functionReserve = functionReserve;
    }

    public void setFunctionSetEnable(boolean functionSetEnable) {
        this.functionSetEnable = functionSetEnable;
    }

    public void setIdentificationReserve(byte identificationReserve) {
        this.identificationReserve = identificationReserve;
    }

    public void setIdentificationTimeOut(int identificationTimeOut) {
        this.identificationTimeOut = identificationTimeOut;
    }

    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }

    public void setManufacturerCode(int manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setMaxTcpCount(int maxTcpCount) {
        this.maxTcpCount = maxTcpCount;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolCode(byte protocolCode) {
        this.protocolCode = protocolCode;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setRegionIdEnable(boolean regionIdEnable) {
        this.regionIdEnable = regionIdEnable;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    public void setSupportExtraAuth(boolean supportExtraAuth) {
        this.supportExtraAuth = supportExtraAuth;
    }

    public void setSupportExtraChannel(boolean supportExtraChannel) {
        this.supportExtraChannel = supportExtraChannel;
    }

    public void setSupportExtraLastErrorCode(boolean supportExtraLastErrorCode) {
        this.supportExtraLastErrorCode = supportExtraLastErrorCode;
    }

    public void setSupportQueryErrorCode(boolean supportQueryErrorCode) {
        this.supportQueryErrorCode = supportQueryErrorCode;
    }

    public void setSupportReEnterConfig(boolean supportReEnterConfig) {
        this.supportReEnterConfig = supportReEnterConfig;
    }

    public void setSupportUdpConfig(boolean supportUdpConfig) {
        this.supportUdpConfig = supportUdpConfig;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUdpId(byte[] udpId) {
        this.udpId = udpId;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    @Override
    public String toString() {
        // Lists only some of the fields, leaving out IP, serial, MAC and timestamp, and ends with
        // Object.toString, the class name and hash code, since the class extends Object directly.
        return "MSDeviceScanResult11{" +
                ", deviceID='" + deviceId + '\'' +
                ", deviceSSID='" + deviceSsid + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", udpVersion='" + udpVersion + '\'' +
                ", currentTcpCount=" + currentTcpCount +
                ", identificationReserve=" + identificationReserve +
                ", enableExtra=" + enableExtra +
                ", isSupportExtraAuth=" + supportExtraAuth +
                ", isSupportExtraChannel=" + supportExtraChannel +
                ", isSupportUdpConfig=" + supportUdpConfig +
                ", isSupportExtraLastErrorCode=" + supportExtraLastErrorCode +
                ", extraHigh=" + extraHigh +
                ", isLegacy=" + legacy +
                ", udpId=" + ByteUtils.toHexString(udpId) +
                ", isADNSEnable=" + adnsEnable +
                ", isCombinationEnable=" + combinationEnable +
                "} " + super.toString();
    }

}
