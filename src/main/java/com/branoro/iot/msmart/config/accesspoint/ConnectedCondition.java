/*
 * A connect check that holds only while the owning task's wifi manager reports a connection, read
 * again on every call.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ConnectCheck;
final class ConnectedCondition extends DeviceApConfigTask.ConnectCheck {
    private DeviceApConfigTask.ApConfigHandler owner;

    ConnectedCondition(DeviceApConfigTask.ApConfigHandler owner) {
        // ConnectCheck is an inner class of DeviceApConfigTask, so it is built on the task reached
        // through the handler's owner.
        owner.owner.super((byte) 0);
        this.owner = owner;
    }

    /**
     * ConnectCheck的判断方法
     *
     * @return 是否已连接
     */
    @Override
    public boolean matchesApSsid() {
        return owner.owner.wifiManager.isConnected();
    }

}
