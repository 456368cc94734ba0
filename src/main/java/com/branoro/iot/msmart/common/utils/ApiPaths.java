/*
 * Maps a work mode to the relative server path for each cloud request. Each getter compares the
 * given mode with specific WorkMode constants and falls back to a default path, so a null mode
 * gets the default. The paths live in static fields that the shown code never reassigns. Some
 * paths start with "/" and others do not, so code that joins them to a base address has to handle
 * both forms.
 */
package com.branoro.iot.msmart.common.utils;

import com.branoro.iot.msmart.MSInterface;

public final class ApiPaths {

    private static String cachedBase;
    private static String luaGetPath = "v1/appliance/protocol/lua/luaGet";
    private static String luaEncryptGetPath = "v2/luaEncryption/luaGet";
    private static String encryptedLuaGetPath = "/v2/open/sdk/product/encrptedLuaGet";
    private static String transparentSendPath = "v1/appliance/transparent/send";
    private static String openTransparentSendPath = "/v2/open/sdk/appliance/transparent/send";
    private static String emsTransparentSendPath = "/v1/appliance/ems/transparent/send";
    private static String openSnApExistsPath = "/v2/open/sdk/device/sn/apExists";
    private static String snApExistsPath = "v1/appliance/sn/apExists";
    private static String openSnApExistsPathOem = "/v2/open/sdk/device/sn/apExists";
    private static String bleSubDeviceAddPath = "/v1/gateway/ble/sudevice/add";
    private static String akaPrivateKeyPath = "/v1/appliance/AKA/privateKey"; // AKA秘钥
    private static String openPrivateKeyPath = "/v2/open/sdk/appliance/privateKey"; // 非AKA秘钥获取路径

    public static String getBleSubDeviceAddPath() {
        return bleSubDeviceAddPath;
    }

    /**
     * INLAND_OPEN and OVERSEAS_OEM both get the open SDK path, since the two fields hold the same
     * text. Every other mode, including null, gets the v1 path.
     */
    public static String getApExistsPath(MSInterface.WorkMode _workMode) {
        if (_workMode == MSInterface.WorkMode.INLAND_OPEN) {
            return openSnApExistsPath;
        }
        if (_workMode==MSInterface.WorkMode.OVERSEAS_OEM){
            return openSnApExistsPathOem;
        }

        return snApExistsPath;

    }

    private static String getEmsTransparentSendPath() {
        return emsTransparentSendPath;
    }

    /**
     * Both open modes share one key path. Every other mode, including null, uses the AKA key path.
     */
    public static String getPrivateKeyPath(MSInterface.WorkMode _workMode) {
        if (_workMode == MSInterface.WorkMode.OVERSEAS_OEM|| _workMode == MSInterface.WorkMode.INLAND_OPEN){
            return openPrivateKeyPath;
        }
        return akaPrivateKeyPath;
    }

    /**
     * Only OVERSEAS_OEM switches to the open SDK send path. INLAND_OPEN falls through to the v1
     * path here, whereas getApExistsPath treats it as an open mode.
     */
    private static String getTransparentSendPath(MSInterface.WorkMode _workMode) {
        if(_workMode==MSInterface.WorkMode.OVERSEAS_OEM){
            return openTransparentSendPath;
        }
        return transparentSendPath;
    }

    /**
     * OVERSEAS_OBM gets the v2 luaEncryption path, OVERSEAS_OEM gets the open SDK encrypted path,
     * and every other mode gets the v1 path.
     */
    private static String getLuaGetPath(MSInterface.WorkMode _workMode) {
        if (_workMode == MSInterface.WorkMode.OVERSEAS_OBM) {
            return luaEncryptGetPath;
        }
        if (_workMode == MSInterface.WorkMode.OVERSEAS_OEM){
            return encryptedLuaGetPath;
        }
        return luaGetPath;
    }
}
