/*
 * Static string helpers for device setup: building device IDs, SSIDs and display names from a
 * serial number and type, reading parameters from QR code URLs, and checking the main thread and
 * SSID quotes. Several SN-based helpers slice fixed positions, so short serial numbers throw
 * StringIndexOutOfBoundsException.
 */
package com.branoro.iot.apnetworksdk.common;

import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * @description Utils
 */
public final class Utils {

    /**
     * 通过SN和设备类型生成设备唯一标识
     */
    public static String createDeviceID(String devSN, String devType) {

        StringBuilder builder = new StringBuilder("");

        // An empty SN yields twelve zeros, with no type or FF suffix.
        if (TextUtils.isEmpty(devSN)) {
            builder.append("000000000000");
        } else {
            String modelNoStr;
            if (TextUtils.isEmpty(devType)) {
                // Without a type, the model code is taken from SN characters 4 and 5.
                modelNoStr = devSN.substring(4, 6);
            } else {
                modelNoStr = devType;
            }
            // The SN enters only through String.hashCode, so different SNs can produce the same
            // ID. The result is that hex, then the type without "0x", then "FF"; type "0xAC" ends
            // the ID in "ACFF".
            String snStr = Util.bytesToHexString(Util.intToBytes(devSN.hashCode()));
            modelNoStr = modelNoStr.replace("0x", "");
            builder.append(snStr);
            builder.append(modelNoStr);
            builder.append("FF");
        }
        return builder.toString();
    }

    public static String createDeviceSSID(String devSN, String devType) {

        if (TextUtils.isEmpty(devSN) || TextUtils.isEmpty(devType)) {
            throw new IllegalArgumentException("Device sn and type is null!");
        }
        int devSNLength = devSN.length();
        // The result is prefix_type_digits, with "0x" dropped from the type and the four SN
        // characters starting eight from the end. For a 20-character SN those are characters 12 to
        // 15; SNs shorter than 8 characters throw.
        String deviceID = String.format("%s_%s_%s", SDKContext.getInstance().getSSIDPrefix(), devType.replace("0x", ""), devSN.substring(devSNLength - 8, devSNLength - 4));

        return deviceID;
    }

    public static String createDeviceName(String devTypeName, String devSN, String devSSID) {
        if (!TextUtils.isEmpty(devSN)) {
            String devType = devSN.substring(4, 6);
            // Uses the same four SN characters as the SSID, after the given type name or, if that
            // is empty, SN characters 4 and 5.
            return String.format("%s%s", TextUtils.isEmpty(devTypeName) ? devType : devTypeName, devSN.substring(devSN.length() - 8, devSN.length() - 4));
        } else {
            String devType = getDevTypeFromSSID(devSSID);
            if (!TextUtils.isEmpty(devType)) {
                // Without an SN, the type comes from a three-part SSID and the last four SSID
                // characters are appended; otherwise the result is null.
                return String.format("%s%s", TextUtils.isEmpty(devTypeName) ? devType : devTypeName, devSSID.substring(devSSID.length() - 4, devSSID.length()));
            }
        }
        return null;
    }

    public static String getCryptSNFromQRCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            throw new IllegalArgumentException("Device sn and type is null!");
        }

        String cryptSN = null;
        Map<String, String> parsedMap = parseURL(qrCode);
        // A "cd" parameter wins over "id"; the id value has its first four characters dropped. The
        // result is null when neither is present or id is empty.
        if (parsedMap.containsKey("cd")) {
            cryptSN = parsedMap.get("cd");
        } else if (parsedMap.containsKey("id")) {
            String id = parsedMap.get("id");
            if (!TextUtils.isEmpty(id)) {
                cryptSN = id.substring(4);
            }
        }

        return cryptSN;
    }

    public static String getDeviceTypeFromSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("SSID is null");
        }
        // SSIDs with this fixed prefix carry the type at characters 6 and 7; other SSIDs must have
        // three '_'-separated parts.
        if (ssid.startsWith("midea")) {
            return "0x" + ssid.substring(6, 8);
        }

        String deviceType = getDevTypeFromSSID(ssid);
        if (!TextUtils.isEmpty(deviceType)) {
            return "0x" + deviceType;
        }
        return null;
    }

    private static String getDevTypeFromSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        String[] ssidSplits = ssid.split("_");
        // Exactly three parts are required: "a_b_c_d" returns null, and so does "a_b_", since
        // split drops trailing empty strings.
        if (ssidSplits.length == 3) {
            return ssidSplits[1];
        }
        return null;
    }

    /**
     * Parse qrCode to get the params
     *
     * @return Map the name-value pairs
     */
    public static Map<String, String> parseURL(String qrCode) {
        Map<String, String> map = new HashMap<String, String>();

        if (TextUtils.isEmpty(qrCode)) {
            return map;
        }

        // Everything before the first '?' is stored as urlPath. Pairs split on '&' and then on
        // '='. A pair with two '=' is skipped, a bare key maps to "", a repeated key keeps its
        // last value, and nothing is URL-decoded. "h/p?cd=XY&v" gives urlPath "h/p", cd "XY" and v
        // "".
        int pos = qrCode.indexOf("?");
        if (pos == -1) {
            map.put("urlPath", qrCode);
        } else {
            map.put("urlPath", qrCode.substring(0, pos));
            String paramsString = qrCode.substring(pos + 1);
            if (!TextUtils.isEmpty(paramsString)) {
                String[] paramPairs = paramsString.split("&");
                for (String item : paramPairs) {
                    String[] kv = item.split("=");
                    if (kv.length > 2) {
                        continue;
                    }
                    map.put(kv[0], (kv.length == 2) ? kv[1] : "");
                }
            }
        }

        return map;
    }

    public static boolean isQrCodeValid(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            throw new IllegalArgumentException("Device sn and type is null!");
        }

        boolean isQrMidea = false;
        Map<String, String> parsedMap = parseURL(qrCode);
        // Hosts are matched with contains anywhere in the path text, not by parsing out the host.
        if (parsedMap.containsKey("urlPath")) {
            String value = parsedMap.get("urlPath");
            if (value.contains("www.brand.example")
                    || value.contains("scan.brand.example")
                    || value.contains("portal.partner.example")
                    || value.contains("link.partner.example")
                    || value.contains("cloud.brand.example")) {
                isQrMidea = true;
            }
        }

        return isQrMidea;
    }

    /**
     * 判断当前线程是否是主线程
     */
    public static boolean isMainThread() {

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDecDeviceID(String deviceID) {
        // Only 12-character IDs are converted from hex to decimal; others come back unchanged.
        if (deviceID.length() == 12) {
            return Util.hexToDecString(deviceID);
        }
        return deviceID;
    }

    public static String parseSSID(String ssid) {
        if (!TextUtils.isEmpty(ssid)
                && ssid.startsWith("\"")
                && ssid.endsWith("\"")) {
            // Strips one pair of surrounding double quotes, so a quoted "Home" becomes Home.
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String createSubAccountBindQRCode(String subAccount, String uuid) {
        // Values are inserted without URL encoding, and a null argument appears as the text
        // "null".
        return String.format("http://cloud.brand.example/downloads/app?subAccount=%s&uuid=%s", subAccount, uuid);
    }
}
