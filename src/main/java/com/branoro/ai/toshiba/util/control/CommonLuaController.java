package com.branoro.ai.toshiba.util.control;

import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 家电状态查询与控制：经由 SDK 的 lua 协议转换发给家电
 */
public class CommonLuaController {

    /**
     * Asks the appliance itself for its state (not the cached one); the keys narrow the query.
     */
    public void queryDeviceState(String deviceId, Map<String, ?> queryParams, MSmartDataCallback<MSmartDeviceState> callback) {
        DOFLogUtils.i("weex_lua_info", "queryDeviceState deviceId: " + deviceId + ", params: " + queryParams);
        // Copied into a new map, so a null queryParams sends an empty query and the caller's map
        // is never the one passed to the SDK.
        HashMap<String, Object> protocolKeyMap = new HashMap<>();
        if (queryParams != null) {
            protocolKeyMap.putAll(queryParams);
        }
        SLKManager.getInstance().getMSmartUserDeviceManager().queryDeviceState(deviceId, protocolKeyMap, true, callback);
    }

    /**
     * Sends the given keys to the appliance; the callback gets the state after the change.
     */
    public void executeControl(String deviceId, Map<String, ?> controlParams, MSmartDataCallback<MSmartDeviceState> callback) {
        DOFLogUtils.i("weex_lua_info", "executeControl deviceId: " + deviceId + ", params: " + controlParams);
        // Same copy as in the query: a null controlParams sends no keys.
        Map<String, Object> updateKeyMap = new HashMap<>();
        if (controlParams != null) {
            updateKeyMap.putAll(controlParams);
        }
        SLKManager.getInstance().getMSmartUserDeviceManager().updateDeviceState(deviceId, updateKeyMap, callback);
    }
}
