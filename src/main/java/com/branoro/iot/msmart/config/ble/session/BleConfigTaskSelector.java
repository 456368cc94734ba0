/*
 * Picks one concrete BLE configuration task in startConfig, based on the scan info, and forwards
 * every later call to it. Until a task is chosen, the forwarding methods do nothing and the
 * getters return null.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.DeviceConfigTask;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/***
 * BLE配网动作分发
 *
 */
public class BleConfigTaskSelector extends DeviceConfigTask {
    /**
     * Set by startConfig; it stays unchanged when the device is rejected.
     */
    private BaseBleConfigTask activeTask;

    @Override
    public final void start2() {
        if (activeTask != null) {
            LogManager.debug("baseDeviceBleConfigTask resume is not null");
            activeTask.start2();
        }
    }

    @Override
    public final void startConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        if (!(params instanceof MSDeviceBleConfigParams)) {
            throw new IllegalArgumentException("params is no MSDeviceBleConfigParams instance!");
        }

        MSDeviceBleConfigParams configParams = (MSDeviceBleConfigParams) params;
        // Selection order: a protocol version above 0 with device-side binding picks
        // BleSetupSteps; otherwise BLE type 0 picks BleTokenStep; type 1 with version above 0 and
        // BLE transport picks BleAuthConfigTask; anything else is rejected. For example, version
        // 2, no device binding, type 1 and transport supported gives BleAuthConfigTask.
        if (configParams.getMsBleScanInfo().getProVersion() > 0 && configParams.getMsBleScanInfo().isCanBindByDev()) {
            activeTask = new BleSetupSteps();
        } else if (configParams.getMsBleScanInfo().getDeviceBletype() == 0) {
            activeTask = new BleTokenStep();
        } else if (configParams.getMsBleScanInfo().getDeviceBletype() != 1
                || configParams.getMsBleScanInfo().getProVersion() <= 0
                || !configParams.getMsBleScanInfo().isCanBleTranport()) {
            // A rejection is reported through the caller's callback, and the method returns
            // without starting a task.
            callback.onError(new MSErrorMessage(ProtocolCode.composeCode(ProtocolCode.Category.CONFIG_NET, ProtocolCode.Source.SRC_SDK, ProtocolCode.CodeGroup4050s.CODE_4147), "当前模组不支持这种绑定类型"));
            clearProgressCallback();
            return;
        } else {
            activeTask = new BleAuthConfigTask();
        }

        // The config type is copied before startConfig so the chosen task runs with the selector's
        // type.
        activeTask.setConfigType(getConfigType());
        activeTask.startConfig(params, callback);
    }

    @Override
    public final void setProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // Before startConfig the callback is dropped; the chosen task gets it through its own
        // startConfig instead.
        if (activeTask != null) {
            activeTask.setProgressCallback(callback);
        }
    }

    @Override
    public final synchronized void handleResponse(ConfigRequest request, MSDataCallback<DeviceInfoHolder> callback, MSDataCallback<DeviceInfoHolder> callback2) {
        // Delegated while holding the selector's lock.
        if (activeTask != null && activeTask != null) {
            LogManager.debug("baseDeviceBleConfigTask doConfigAction is not null");
            activeTask.handleResponse(request, callback, callback2);
        }
    }

    @Override
    public final void stop() {
        if (activeTask != null) {
            LogManager.debug("baseDeviceBleConfigTask stop is not null");
            activeTask.stop();
        }
    }

    @Override
    public final void configure(MSDeviceConfigParams params) {
        if (activeTask != null) {
            LogManager.debug("baseDeviceBleConfigTask setDeviceConfigParams is not null");
            activeTask.configure(params);
        }
    }

    @Override
    public final ConfigState getConnector() {
        // Returns null, not IDLE, before a task is chosen.
        return activeTask != null ? activeTask.getConnector() : null;
    }

    @Override
    public final MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        return activeTask != null ? activeTask.getProgressCallback() : null;
    }

    @Override
    public final MSDeviceConfigParams getConfigParams() {
        if (activeTask != null) {
            LogManager.debug("baseDeviceBleConfigTask getDeviceConfigParams is not null");
            return activeTask.getConfigParams();
        }

        return null;
    }
}
