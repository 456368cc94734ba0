/*
 * Reports the result of sending a public key as a debug log line under the session's tag.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class PublicKeyCallback implements MSCallback {
    private EcdhBleSession keyExchange;

    PublicKeyCallback(EcdhBleSession session) {
        this.keyExchange = session;
    }

    @Override
    public final void onComplete() {
        // The tag is read at each callback, so it reflects the session's value at that moment, not
        // at construction.
        LogManager.debugTagged(this.keyExchange.tag, "send publickey success");
    }

    @Override
    public final void onError(MSErrorMessage message) {
        LogManager.debugTagged(this.keyExchange.tag, "send publickey fail " + message.getErrorMessage());
    }
}
