/*
 * Wraps one BLE router-update run and forwards every call to a BleConfigHandler created in
 * startConfig. Only MSBleRouterParams are accepted, and only modules with a protocol version above
 * zero get a delegate. Other modules get an immediate error through the progress callback instead.
 * Until a delegate exists, the void methods do nothing and the getters return null, so startConfig
 * has to run first. handleResponse is synchronized on this wrapper.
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
import com.branoro.iot.msmart.config.ble.params.MSBleRouterParams;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public class BleRouterConfigTask extends DeviceConfigTask {
    /**
     * Stays null when startConfig rejects the module, so every forwarding method stays a no-op for
     * that task.
     */
    private BaseBleConfigTask delegate;

    @Override
    public final void start2() {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask resume is not null");
            this.delegate.start2();
        }
    }

    @Override
    public final void onParamsSet(MSDeviceConfigParams msDeviceConfigParams) {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleRouterTask confirmConfig is not null");
            this.delegate.onParamsSet(msDeviceConfigParams);
        }
    }

    @Override
    public final void startConfig(MSDeviceConfigParams msDeviceConfigParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> msProgressCallback) {
        if (msDeviceConfigParams instanceof MSBleRouterParams) {
            // Router update is only supported by modules with a protocol version.
            if (((MSBleRouterParams) msDeviceConfigParams).getMsBleScanInfo().getProVersion() > 0) {
                this.delegate = new BleConfigHandler();
                // The config type is set before the handler's startConfig, so it is in place when
                // the flow begins.
                this.delegate.setConfigType(getConfigType());
                this.delegate.startConfig(msDeviceConfigParams, msProgressCallback);
                return;
            }
            // The error goes synchronously to the callback passed in, with a code built from the
            // CONFIG_NET category, the SRC_SDK source and CODE_4147. No delegate is created.
            msProgressCallback.onError(new MSErrorMessage(ProtocolCode.composeCode(ProtocolCode.Category.CONFIG_NET, ProtocolCode.Source.SRC_SDK, ProtocolCode.CodeGroup4050s.CODE_4147), "当前模组不支持更新路由功能"));
            // This runs only after the error has been delivered, so the callback still receives
            // it.
            clearProgressCallback();
            return;
        }
        // A wrong params type throws here, unlike the unsupported-module case, which reports
        // through the callback.
        throw new IllegalArgumentException("params is no MSBleRouterParams instance!");
    }

    @Override
    public final void setProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> msProgressCallback) {
        if (this.delegate != null) {
            this.delegate.setProgressCallback(msProgressCallback);
        }
    }

    @Override
    public final synchronized void handleResponse(ConfigRequest configRequest, MSDataCallback<DeviceInfoHolder> msDataCallback, MSDataCallback<DeviceInfoHolder> msDataCallback2) {
        if (this.delegate != null) {
            this.delegate.handleResponse(configRequest, msDataCallback, msDataCallback2);
        }
    }

    @Override
    public final void stop() {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask stop is not null");
            this.delegate.stop();
        }
    }

    @Override
    public final void configure(MSDeviceConfigParams msDeviceConfigParams) {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask setDeviceConfigParams is not null");
            this.delegate.configure(msDeviceConfigParams);
        }
    }

    @Override
    public final ConfigState getConnector() {
        // This is null before a delegate exists, and it stays null after an unsupported module was
        // rejected.
        return this.delegate != null ? this.delegate.getConnector() : null;
    }

    @Override
    public final MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        return this.delegate != null ? this.delegate.getProgressCallback() : null;
    }

    @Override
    public final MSDeviceConfigParams getConfigParams() {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask getDeviceConfigParams is not null");
            return this.delegate.getConfigParams();
        }
        return null;
    }
}
