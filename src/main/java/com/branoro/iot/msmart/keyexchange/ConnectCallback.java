/*
 * Connects the result of GATT readiness to the connection: success gives the connection's gatt to
 * connectCallback, and any error, whatever its content, goes to handleConnectFailure.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ConnectCallback implements MSCallback {
    private BleConnection connection;

    ConnectCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onComplete() {
        if (connection.connectCallback != null) {
            connection.connectCallback.connectSuccess(connection.gatt);
        }

    }

    @Override
    public final void onError(MSErrorMessage message) {
        // The error message is ignored; every failure is handled the same way.
        BleConnection.handleConnectFailure(this.connection);
    }
}
