/*
 * Stamps the controller's lastSendTime with the current time whenever an activity event fires,
 * whatever its payload.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.ActiveListener;

/***
 * 活动回调，记录最近一次活动的时间
 *
 */
final class ActiveCallback implements ActiveListener<Object> {
    private BleConfigController task;

    ActiveCallback(BleConfigController task) {
        this.task = task;
    }

    @Override
    public final void onActive(Object o) {
        // WatchdogRunnable compares this stamp against a 12-second limit.
        task.lastSendTime = System.currentTimeMillis();
    }
}
