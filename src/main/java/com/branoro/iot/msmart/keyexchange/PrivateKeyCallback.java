/*
 * Reports the result of sending a private key: each callback writes a debug log line under the tag
 * of the session given at construction.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class PrivateKeyCallback implements MSCallback {
    private EcdhBleSession keyExchange;

    PrivateKeyCallback(EcdhBleSession session) {
        this.keyExchange = session;
    }

    @Override
    public final void onComplete() {
        LogManager.debugTagged(this.keyExchange.tag, "send privatekey success");
    }

    @Override
    public final void onError(MSErrorMessage message) {
        // A null message throws NullPointerException here instead of logging.
        LogManager.debugTagged(this.keyExchange.tag, "send privatekey fail " + message.getErrorMessage());
    }
}
