/*
 * Write-result callback used by sendData. Success and failure are both only logged, so a failed
 * write does not change the configuration state.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/***
 * 蓝牙写数据消息回调
 *
 */
final class WriteDataCallback implements MSCallback {
    private BaseBleConfigTask task;

    WriteDataCallback(BaseBleConfigTask task) {
        this.task = task;
    }

    @Override
    public final void onError(MSErrorMessage error) {
        LogManager.debugTagged(task.tag, "write data fail " + error.getErrorMessage());
    }

    @Override
    public final void onComplete() {
        LogManager.debugTagged(task.tag, "write data success");
    }
}
