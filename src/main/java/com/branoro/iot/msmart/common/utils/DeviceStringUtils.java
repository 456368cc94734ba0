/*
 * Parses and builds device identifiers from Wi-Fi SSIDs, serial numbers and QR-code URLs. SSIDs
 * split on "_" go through extractMiddleSegment, which parseDeviceTypeFromSsid and buildSnKey use
 * to find the type segment. parseUrlParams splits a URL into a path and a query map, and
 * extractDeviceCode and isMideaUrl read that map. The methods keep no state. Several throw
 * IllegalArgumentException on empty input instead of returning null.
 */
package com.branoro.iot.msmart.common.utils;

import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceStringUtils {

    /**
     * Two worked cases. "midea_ac_1234" starts with "midea", so chars 6–7 give "0xac".
     * "abc_b5_1234" yields its middle segment, giving "0xb5". A "midea" SSID shorter than 8 chars
     * throws StringIndexOutOfBoundsException. Any other SSID that does not split into exactly
     * three parts returns null.
     */
    public static String parseDeviceTypeFromSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("SSID is null");
        } else {
            String deviceType = null;
            if (ssid.startsWith("midea")) {
                deviceType = "0x" + ssid.substring(6, 8);
            } else {
                deviceType = extractMiddleSegment(ssid);
                if (TextUtils.isEmpty(deviceType)) {
                    return null;
                } else {
                    deviceType = "0x" + deviceType;
                }
            }

            return deviceType;
        }
    }

    // Hex of the sn hash, then the device type, then "FF"; all zeros without an sn.
    public static String buildDeviceId(String sn, String deviceType) {
        StringBuilder stringBuilder = new StringBuilder("");
        CharSequence deviceId = "000000000000";
        if (TextUtils.isEmpty(sn)) {
            stringBuilder.append(deviceId);
            return stringBuilder.toString();
        }
        if (TextUtils.isEmpty(deviceType)) {
            // With no type given, chars 4–5 of the sn are used. An sn shorter than 6 chars throws
            // here.
            deviceType = sn.substring(4, 6);
        }
        int hashCode = sn.hashCode();
        // The hash comes from String.hashCode, so the same sn always yields the same id. Removing
        // "0x" means "0xac" and "ac" produce identical ids.
        deviceId = ByteUtils.bytesToHex(ByteUtils.intToBytes(hashCode)) + deviceType.replace("0x","") + "FF";

        stringBuilder.append(deviceId);
        return stringBuilder.toString();
    }

    /**
     * With a password, the key is the type (or password chars 4–5) plus the four chars ending 4
     * before the password's end. For example, "abcdXY12345678" gives "XY" + "1234". Without a
     * password, it uses the SSID's middle segment plus the SSID's last four chars, or returns null
     * when the SSID is not in three parts.
     */
    private static String buildSnKey(String type, String _apPsd, String _apSsid) {

        if (!TextUtils.isEmpty(_apPsd)) {
            String deviceType = _apPsd.substring(4, 6);
            return String.format("%s%s", TextUtils.isEmpty(type) ? deviceType : type, _apPsd.substring(_apPsd.length() - 8, _apPsd.length() - 4));
        } else {
            String deviceType = extractMiddleSegment(_apSsid);
            return !TextUtils.isEmpty(deviceType) ? String.format("%s%s", TextUtils.isEmpty(type) ? deviceType : type, _apSsid.substring(_apSsid.length() - 4, _apSsid.length())) : null;
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * For example, sn "ABCDEFGHIJKL" (length 12) takes chars 4–7, "EFGH". With type "0xac" the
     * result is "midea_ac_EFGH". An sn shorter than 8 chars throws.
     */
    private static String buildMideaDeviceName(String _sn, String _deviceType) {
        if (!TextUtils.isEmpty(_sn) && !TextUtils.isEmpty(_deviceType)) {
            int snLength = _sn.length();
            return String.format("midea_%s_%s", _deviceType.replace("0x", ""), _sn.substring(snLength - 8, snLength - 4));
        } else {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        }
    }

    /**
     * The part before "?" is stored under "urlPath", then each "&" pair is added. "a=1&b" maps
     * a→"1" and b→"". "a=1=2" splits into 3 parts and is dropped. Later duplicate keys overwrite
     * earlier ones, and a query key named urlPath replaces the path. An empty or null URL yields
     * an empty map.
     */
    public static Map<String, String> parseUrlParams(String _url) {
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(_url)) {
            int index = _url.indexOf("?");
            String _params;
            if (index == -1) {
                params.put("urlPath", _url);
            } else {
                _params = _url.substring(0, index);
                params.put("urlPath", _params);
                _url = _url.substring(index + 1);
                if (!TextUtils.isEmpty(_url)) {
                    String[] paramArray = _url.split("&");
                    for (int i = 0; i < paramArray.length; ++i) {
                        String pair = paramArray[i];
                        String[] keyValuePair = pair.split("=");
                        if (keyValuePair.length <= 2) {
                            if (keyValuePair.length == 2) {
                                params.put(keyValuePair[0], keyValuePair[1]);
                            } else {
                                params.put(keyValuePair[0], "");
                            }
                        }
                    }
                }
            }
        }

        return params;
    }

    /**
     * Only one quote is removed from each end, and only when both ends have one. A string that is
     * a single quote character makes substring(1, 0) throw.
     */
    public static String stripQuotes(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("\"") && url.endsWith("\"")) {
            url = url.substring(1, url.length() - 1);
        }

        return url;
    }

    /**
     * Account and plugin id are inserted into the query without URL-encoding.
     */
    private static String buildDownloadUrl(String account, String pluginId) {
        return String.format("http://iot4.vendor.example/downloads/app?subAccount=%s&uuid=%s", account , pluginId);
    }

    /**
     * "cd" takes priority. Otherwise the value of "id" is used with its first four chars dropped,
     * and an "id" shorter than 4 chars throws. When neither key is present, the result is null.
     */
    private static String extractDeviceCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        } else {
            Map urlParams = parseUrlParams(qrCode);
            String deviceCode = null;
            if (urlParams.containsKey("cd")) {
                deviceCode = (String)urlParams.get("cd");
            } else {
                if (urlParams.containsKey("id")) {
                    deviceCode = (String)urlParams.get("id");
                    if (!TextUtils.isEmpty(deviceCode)) {
                        deviceCode = deviceCode.substring(4);
                    } else {
                        deviceCode = null;
                    }
                }

                return deviceCode;
            }
            return deviceCode;
        }
    }

    /**
     * String.split drops trailing empty strings, so "a_b_" gives two parts and returns null.
     */
    private static String extractMiddleSegment(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            String[] contentSegments = content.split("_");
            return contentSegments.length == 3 ? contentSegments[1] : null;
        }
    }

    private static boolean isMideaUrl(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            throw new IllegalArgumentException("MideaDevice sn and type is null!");
        } else {
            Map<String, String> urlParams = parseUrlParams(qrCode);
            boolean isMideaUrl = false;
            if (urlParams.containsKey("urlPath")) {
                String urlPath = urlParams.get("urlPath");
                // The hosts are matched with contains, so a listed host appearing anywhere in the
                // path counts.
                if (urlPath.contains("www.vendor.example") || urlPath.contains("qrcode.vendor.example") || urlPath.contains("app.vendorapps.example") || urlPath.contains("jump.vendorapps.example") || urlPath.contains("iot4.vendor.example")) {
                    isMideaUrl = true;
                }
            }

            return isMideaUrl;
        }
    }

    /**
     * Only 12-char ids are passed through ByteUtils.convertSn; ids of other lengths come back
     * unchanged. A null id throws NullPointerException at length().
     */
    private static String checkGroupSn(String _groupId) {
        if (_groupId.length() == 12) {
            _groupId = ByteUtils.convertSn(_groupId);
        }

        return _groupId;
    }

}
