package com.branoro.iot.msmart;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 蓝牙连接与数据收发的回调
 */
public abstract class MSBleInfoCallback {

    /**
     * 连接成功
     */
    public abstract void connectSuccess(BluetoothGatt gatt);

    /**
     * 连接失败
     */
    public abstract void connectFail(MSErrorMessage errMsg);

    /**
     * 读取特征值的结果
     */
    public void onReadDataNotify(String uuid, byte[] data, boolean success) {
    }

    /**
     * 写入特征值的结果
     */
    public abstract void onWriteDataNotify(String uuid, byte[] data, boolean complete);

    /**
     * 收到设备通知的数据
     */
    public abstract void onReciverData(String uuid, byte[] data);

    /**
     * 信号强度变化
     */
    public abstract void onRssiChange(int rssi);
}
