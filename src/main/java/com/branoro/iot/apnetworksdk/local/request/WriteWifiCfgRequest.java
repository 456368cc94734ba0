/*
 * Serializes router Wi-Fi credentials into a variable-length payload. It holds the encryption type
 * byte, the SSID length byte, the password length byte, then the SSID and password bytes back to
 * back.
 */
package com.branoro.iot.apnetworksdk.local.request;

public class WriteWifiCfgRequest extends DeviceRequest {


    public String routerSSID;
    public String routerPwd;
    public byte routerEncryptType;

    public WriteWifiCfgRequest(String routerSSID, String routerPwd, byte encryptType) {
        this.routerSSID = routerSSID;
        this.routerPwd = routerPwd;
        this.routerEncryptType = encryptType;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public byte getRouterEncryptType() {
        return routerEncryptType;
    }

    public void setRouterEncryptType(byte routerEncryptType) {
        this.routerEncryptType = routerEncryptType;
    }

    @Override
    public byte[] toBytes() {
        // Returns null unless both SSID and password are set; an empty string is allowed and gives
        // a zero length field.
        byte[] rt = null;
        if (routerSSID != null && routerPwd != null) {
            byte[] ssidBytes = routerSSID.getBytes();
            byte[] pwdBytes = routerPwd.getBytes();
            // Example: SSID "home" (4 bytes) and password "12345678" (8 bytes) give 3 + 4 + 8 = 15
            // bytes, with rt[1] = 4, rt[2] = 8 and the password starting at index 7.
            rt = new byte[1 + 1 + 1 + ssidBytes.length + pwdBytes.length];
            rt[0] = routerEncryptType;
            // Each length is kept in a single byte, so it reads back as the true length only up to
            // 255 bytes.
            rt[1] = (byte) ssidBytes.length;
            rt[2] = (byte) pwdBytes.length;
            System.arraycopy(ssidBytes, 0, rt, 3, ssidBytes.length);
            System.arraycopy(pwdBytes, 0, rt, 3 + ssidBytes.length, pwdBytes.length);
        }
        return rt;
    }
}
