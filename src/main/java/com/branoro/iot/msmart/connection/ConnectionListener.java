/*
 * Callback for connection lifecycle events and incoming typed data.
 */
package com.branoro.iot.msmart.connection;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onDataReceived(int type, byte[] data);
}
