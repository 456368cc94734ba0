/*
 * Sends nothing itself: it reports the result of sending the auth-status query (0x66 with payload
 * 0x01) for a BleAuthConfigTask, logging success and turning a send failure into CODE_4148 on the
 * task's bindCallback.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class AuthQueryCallback implements MSCallback {


    private BleAuthConfigTask task;
    AuthQueryCallback(BleAuthConfigTask task){
        this.task=task;
    }
    @Override
    public final void onComplete() {
        LogManager.infoTagged(task.tag, "queryAuthStatus order send success");
    }

    @Override
    public final void onError(MSErrorMessage error) {
        // The incoming error is not passed on, and with no bindCallback stored yet a send failure
        // is silently ignored.
        if (task.bindCallback != null) {
            task.bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4148, "send order error"));
        }

    }
}
