/*
 * Decodes a query reply into a version, a function count, an error code, an SSID and an optional
 * 32-byte password hash. The layout is four single-byte header fields, then ssidLength bytes of
 * UTF-8 SSID, then a password flag byte, then the 32 hash bytes. parse and parseResponse both hand
 * the body to parseBytes, which always returns a new object. Input that is too short leaves the
 * fields at their defaults: errorCode 0, and ssid and passwordSha null.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class QueryErrorCodeResult extends ResponseParser {
    private static final String CHARSET = "UTF-8";
    private int version, functionCount, errorCode, ssidLength, passwordFlag;
    private byte[] passwordSha;
    private String ssid;

    public static QueryErrorCodeResult parseBytes(byte[] response) {
        LogManager.debug("The data is :" + response);
        LogManager.debug("The data is :" + ByteUtils.toDebugString(response));
        QueryErrorCodeResult result = new QueryErrorCodeResult();
        int index = 0;
        // A null body or one shorter than 4 bytes reports error code 0.
        result.errorCode = 0;
        if (response != null && response.length >= 4) {
            result.version = response[index++];
            result.functionCount = response[index++];
            result.errorCode = response[index++];
            result.ssidLength = response[index++];
            // ssidLength is a signed byte. If it is negative or longer than the bytes that remain,
            // the result keeps the four header fields but ssid stays null.
            if (result.ssidLength < 0 || result.ssidLength > response.length - index) {
                return result;
            }
            byte[] ssidBuf = new byte[result.ssidLength];
            System.arraycopy(response, index, ssidBuf, 0, result.ssidLength);
            try {
                result.ssid = new String(ssidBuf, CHARSET);
            } catch (UnsupportedEncodingException ignored) {
            }
            index += result.ssidLength;
            // Worked example: for {1,2,3,2,'a','b',1,...}, the SSID is "ab", the index then moves
            // to 6, the flag 1 is read, and the index becomes 7.
            if (response.length > index) {
                result.passwordFlag = response[index++];
                LogManager.debug("收到的数据长度=" + response.length + "///=" + index + 32);
                // The hash is copied only when 32 whole bytes remain; in the example above the
                // body must be at least 39 bytes long. If fewer remain, passwordSha stays null
                // even when the flag is set.
                if (response.length >= index + 32) {//如果有密码
                    result.passwordSha = new byte[32];
                    //取得SHA密码
                    System.arraycopy(response, index, result.passwordSha, 0, 32);
                }
            }
        }
        return result;
    }

    private static QueryErrorCodeResult parseResponse(WifiDatagram2 response) {
        return parseBytes(response.getBody());
    }

    private int getVersion() {
        return version;
    }

    private int getFunctionCount() {
        return functionCount;
    }

    private int getPasswordFlag() {
        return passwordFlag;
    }

    private byte[] getPasswordSha() {
        return passwordSha;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        return QueryErrorCodeResult.parseBytes(response.getBody());
    }

    public final String getSsid() {
        return ssid;
    }

    public final String getPassword() {
        // The hash is turned into text only when the flag is 1; every other flag value gives an
        // empty string.
        switch (passwordFlag) {
            case 0:
                return "";
            case 1:
                return ByteUtils.toText(passwordSha);
            default:
                return "";
        }
    }

    @Override
    public String toString() {
        return "QueryErrorCodeResult{" +
                "version=" + version +
                ", functionNum=" + functionCount +
                ", errorCode=" + errorCode +
                ", ssidLength=" + ssidLength +
                ", ssid='" + ssid + '\'' +
                ", passwordFlag=" + passwordFlag +
                ", passwordSHA=" + Arrays.toString(passwordSha) +
                '}';
    }
}
