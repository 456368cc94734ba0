/*
 * Runnable that fails a DeviceApConfigTask.ConnectCheck by handing its callback a new
 * MSErrorMessage built from CODE_4005 alone.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ConnectCheckErrorRunnable implements Runnable{
    private DeviceApConfigTask.ConnectCheck check;

    ConnectCheckErrorRunnable(DeviceApConfigTask.ConnectCheck connectCheck) {
        this.check = connectCheck;
    }

    @Override
    public final void run() {
        this.check.callback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4005));
    }
}
