package com.branoro.iot.msmart;

import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;

/**
 * 蓝牙扫描回调
 */
public abstract class MSBleScanCallback {

    /**
     * 扫描到一个设备
     *
     * @param scanInfo 扫描结果
     */
    public abstract void onComplete(MSBleScanInfo scanInfo);

    /**
     * 扫描失败
     *
     * @param errMsg 错误信息
     */
    public abstract void onError(MSErrorMessage errMsg);

    /**
     * 扫描结束
     */
    public void onStopScan() {
    }
}
