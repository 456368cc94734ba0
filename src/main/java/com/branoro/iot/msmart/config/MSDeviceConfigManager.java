/*
 * Public entry point for device config: a lazily created singleton that forwards every call to the
 * shared MSDeviceConfigAdapter, which holds the real state. Calls follow the adapter's rules. A
 * start must come before set-params, resume, stop or config actions have a task to act on, and
 * starting again while a task runs throws unless it is Bluetooth.
 */
package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.entity.MSDevice;

/**
 * 配网辅助类
 * 对外使用这个类来操作配网
 */
public class MSDeviceConfigManager {

    private static MSDeviceConfigManager instance;
    /**
     * Captured once in the constructor. The adapter is itself a singleton, so this is the same
     * object that doConfigAction reaches through getInstance.
     */
    private MSDeviceConfigAdapter adapter = null;

    private MSDeviceConfigManager() {
        adapter = MSDeviceConfigAdapter.getInstance();
    }


    /**
     * 获取配网管理类
     *
     * @return MSDeviceConfigManager
     */
    public static MSDeviceConfigManager getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MSDeviceConfigManager();
        }
        return instance;
    }

    /**
     * 蓝牙交互
     *
     * @param request  请求
     * @param callback 回调
     */
    public synchronized void doConfigAction(ConfigRequest request, MSDataCallback<DeviceInfoHolder> callback, MSDataCallback<DeviceInfoHolder> callback2) {
        MSDeviceConfigAdapter.getInstance().doConfigAction(request, callback, callback2);
    }

    /**
     * 获取配网类型
     *
     * @return 配网类型
     */
    public MSDeviceConfigType getConfigType() {
        return adapter.getConfigType();
    }

    public MSDeviceConfigType getConfigureTypeByQRCode(String mQRCode) {
        return MSDeviceConfigAdapter.getConfigTypeByQRCode(mQRCode);
    }

    /**
     * 获取当前配置参数
     *
     * @return 配置参数
     */
    public MSDeviceConfigParams getDeviceConfigParams() {
        return adapter.getConfigParams();
    }

    /**
     * 判断配网是否结束
     *
     * @return 是否结束
     */
    public boolean isConfigStopped() {
        return adapter.isConfigStopped();
    }

    /**
     * 判断配网是否处于等待中
     *
     * @return 是否等待中
     */
    public boolean isConfigWaiting() {
        return adapter.isConfigWaiting();
    }

    /**
     * 恢复配网
     */
    public void resumeConfigureDevice() {
        adapter.resumeConfig();
    }

    /**
     * 给设备设置参数
     *
     * @param deviceSetup 配网参数
     */
    public void setDeviceConfigParams(MSDeviceConfigParams deviceSetup) {
        adapter.setConfigParams(deviceSetup);
    }

    /**
     * 开始配网
     * @param configParams     配网参数
     * @param configType       配网类型
     * @param progressCallback 配网回调
     */
    public void startConfigureDevice(MSDeviceConfigParams configParams, MSDeviceConfigType configType, MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {
        // The argument order differs: params come first here, but the adapter takes the type
        // first.
        adapter.startConfigure(configType, configParams, progressCallback);
    }

    /**
     * 停止配网
     */
    public void stopConfigureDevice() {
        adapter.stopConfig();
    }

}
