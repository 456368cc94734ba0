/*
 * Before each query or control call, logs the appliance type of the plug-in page, then passes the
 * call unchanged to CommonLuaController. That class copies the keys and hands them to the SDK
 * device manager.
 */
package com.branoro.ai.toshiba.util.control;

import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;

/**
 * 插件页的家电查询与控制，一个插件页一个，记着该页家电的类型
 */
public class LuaControlManager extends CommonLuaController {

    /**
     * Set once in the constructor and used only in the log lines.
     */
    private final String deviceType;

    public LuaControlManager(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void queryDeviceState(String deviceId, Map<String, ?> queryParams, MSmartDataCallback<MSmartDeviceState> callback) {
        DOFLogUtils.i("weex_lua_info", "luaQuery deviceType: " + deviceType);
        super.queryDeviceState(deviceId, queryParams, callback);
    }

    @Override
    public void executeControl(String deviceId, Map<String, ?> controlParams, MSmartDataCallback<MSmartDeviceState> callback) {
        DOFLogUtils.i("weex_lua_info", "luaControl deviceType: " + deviceType);
        super.executeControl(deviceId, controlParams, callback);
    }
}
