/*
 * Reports the result of sending an auth-state change (0x66 with payload 0x02 and the state code)
 * for a BleAuthConfigTask, logging success and turning a send failure into CODE_4149 on the task's
 * bindCallback.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class AuthSetCallback implements MSCallback {
    private BleAuthConfigTask task;
    AuthSetCallback(BleAuthConfigTask task){
        this.task=task;
    }
    @Override
    public final void onComplete() {
        LogManager.infoTagged(task.tag, "startAuthenticRight order send success");
    }

    @Override
    public final void onError(MSErrorMessage error) {
        // The incoming error is not passed on, and without a stored bindCallback the failure is
        // dropped.
        if (task.bindCallback != null) {
            task.bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4149, "send order error"));
        }

    }
}
