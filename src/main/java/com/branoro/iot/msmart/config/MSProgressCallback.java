package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.ErrorDetail;

import java.util.Map;

/**
 * 配网过程中回调的进度
 *
 * @param <T> 配网类型，设备信息MSDevice
 * @param <Progress> 配网过程信息MSDeviceConfigStep
 */
public abstract class MSProgressCallback<T, Progress> implements MSDataCallback<T> {

    /**
     * 配网过程中更新登记和进度
     *
     * @param progress 配网过类型
     */
    public abstract void onProgressUpdate(Progress progress);

    /**
     * These methods are optional hooks with empty defaults; only onProgressUpdate must be
     * implemented.
     */
    public void onLastErrorReport(String code, String message, ErrorDetail detail, Map<String, Object> extraInfo) {

    }

    /**
     *
     * @param dbm 当前设备的信号
     */
    public void onRssiChange(int dbm) {

    }
}
