/*
 * Links an MSCallback outcome to device configuration. On success it continues with the adapter's
 * internal configuration. On failure it reports an error to the progress callback.
 */
package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 联网回调
 */
final class NetConfigCallback implements MSCallback {
    private MSDeviceConfigAdapter adapter;
    private MSDeviceConfigType type;
    private MSDeviceConfigParams params;
    private MSProgressCallback callback;
    NetConfigCallback(MSDeviceConfigAdapter adapter, MSDeviceConfigType type, MSDeviceConfigParams params, MSProgressCallback callback) {
        this.adapter = adapter;
        this.type = type;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        // The type, params and callback all come from the constructor, so configuration runs with
        // the values given when this callback was made.
        adapter.configureInternal(this.type, this.params, this.callback);
    }

    @Override
    public final void onError(MSErrorMessage msError) {
        int errorCode = ProtocolCode.composeCode(
                ProtocolCode.Category.CONFIG_NET,
                ProtocolCode.Source.SRC_SDK,
                ProtocolCode.CodeGroup4180.CODE_4180);
        // The incoming error code is dropped. Only its message is kept, under the code composed
        // from CODE_4180, network-config category and SDK source.
        this.callback.onError(new MSErrorMessage(errorCode, msError.getErrorMessage()));
    }
}
