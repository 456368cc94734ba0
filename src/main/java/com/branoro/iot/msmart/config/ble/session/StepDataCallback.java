/*
 * Connection listener that passes each received command id and payload to the task's
 * onDataReceived; connect and disconnect events are ignored.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.connection.ConnectionListener;

/***
 * 蓝牙连接之后的数据回调
 *
 */
final class StepDataCallback implements ConnectionListener {
    private BaseBleConfigTask task;

    StepDataCallback(BaseBleConfigTask task) {
        this.task = task;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onDataReceived(int cmdId, byte[] data) {
        // Not posted to handler3; it runs on the thread that delivers the data.
        task.onDataReceived(cmdId, data);
    }
}
