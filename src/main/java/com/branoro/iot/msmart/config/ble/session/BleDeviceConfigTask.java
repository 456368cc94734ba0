/*
 * Wraps one BLE device-configuration run and forwards every call to a BaseBleConfigTask chosen
 * inside startConfig. startConfig has to run first: until it sets the delegate, the void methods
 * do nothing and the getters return null. The scanned module's protocol version decides whether
 * that delegate is a BleConfigController or a BleConfigHandler2. handleResponse is synchronized on
 * this wrapper, so responses reach the delegate one at a time.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.DeviceConfigTask;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.entity.MSDevice;

public class BleDeviceConfigTask extends DeviceConfigTask {
    /**
     * Null until startConfig succeeds; each successful startConfig call replaces it with a new
     * instance.
     */
    private BaseBleConfigTask delegate;

    @Override
    public final void start2() {
        // Forwarding only when a delegate exists makes a call made before startConfig a silent
        // no-op instead of a NullPointerException.
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask resume is not null");
            this.delegate.start2();
        }
    }

    @Override
    public final void onParamsSet(MSDeviceConfigParams msDeviceConfigParams) {
        if (this.delegate != null) {
            LogManager.debug("baseDeviceBleConfigTask confirmConfig is not null");
            this.delegate.onParamsSet(msDeviceConfigParams);
        }
    }

    @Override
    public final void startConfig(MSDeviceConfigParams msDeviceConfigParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> msProgressCallback) {
        // Any other params type falls through to the exception below before a delegate is created,
        // so a rejected call leaves an earlier delegate in place.
        if (msDeviceConfigParams instanceof MSDeviceBleConfigParams) {
            // Modules without a protocol version use the legacy flow.
            this.delegate = ((MSDeviceBleConfigParams) msDeviceConfigParams).getMsBleScanInfo().getProVersion() <= 0 ? new BleConfigController() : new BleConfigHandler2();
            // The config type is copied onto the new delegate before its startConfig runs, so it
            // is already set when the flow begins; for example, proVersion 0 gives
            // BleConfigController and proVersion 3 gives BleConfigHandler2.
            this.delegate.setConfigType(getConfigType());
            this.delegate.startConfig(msDeviceConfigParams, msProgressCallback);
            return;
        }
        throw new IllegalArgumentException("params is no MSDeviceBleConfigParams instance!");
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
        // Callers get null here before startConfig, so they must null-check the returned state.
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
