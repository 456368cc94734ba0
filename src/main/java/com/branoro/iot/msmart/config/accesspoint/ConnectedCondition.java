package com.branoro.iot.msmart.config.accesspoint;

/**
 * Valid only while the task's wifi manager reports a connection.
 */
final class ConnectedCondition extends DeviceApConfigTask.ConnectCheck {
    private DeviceApConfigTask.ApConfigHandler owner;

    ConnectedCondition(DeviceApConfigTask.ApConfigHandler owner) {
        // The enclosing DeviceApConfigTask instance is taken from the handler, because
        // ConnectCheck is an inner class.
        owner.owner.super();
        this.owner = owner;
    }

    /**
     * ConnectCheck的判断方法
     *
     * @return 是否已连接
     */
    @Override
    public boolean isValid() {
        return owner.owner.wifiManager.isConnected();
    }

}
