/*
 * Follows a DeviceChannel2 connection attempt for the access-point configuration task. A
 * connection stores the channel on the task and completes the current step. A failure schedules
 * another attempt 3 seconds later while the step has retries left; otherwise it arms an SSID
 * prefix check as the step's pending check and reports an error. onConnected and onError do
 * nothing once the task's connector is inactive, while onDisconnected only logs the channel's IP.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.SsidPrefixChecker;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.DeviceChannel2;

final class ConnectStateListener implements DeviceChannel2.StateListener {
    final DeviceApConfigTask.ApConfigHandler handler;

    ConnectStateListener(DeviceApConfigTask.ApConfigHandler apConfigHandler) {
        this.handler = apConfigHandler;
    }

    @Override
    public final void onConnected(DeviceChannel2 deviceChannel2) {
        // A connection that arrives after the task stopped is ignored and the channel is not
        // stored.
        if (!this.handler.task.connector.isActive()) {
            return;
        }
        LogManager.infoTagged("DeviceApConfigTask", "Connect device success!");
        this.handler.task.deviceChannel = deviceChannel2;
        // The listener detaches as soon as it has done its work, so later events from this channel
        // do not reach it.
        this.handler.task.deviceChannel.removeStateListener(this);
        this.handler.task.currentStep.onStepSuccess();
    }

    @Override
    public final void onError(DeviceChannel2 deviceChannel2, int i) {
        if (!this.handler.task.connector.isActive()) {
            return;
        }
        // Detached before any retry, so the failed channel does not report to this listener again.
        deviceChannel2.removeStateListener(this);
        // Each failure uses up one retry of the current step, and the next attempt runs through
        // RetryConnectRunnable after 3000 ms on handler2.
        if (this.handler.task.currentStep.consumeRetry()) {
            LogManager.warnTagged("DeviceApConfigTask", "Connect device failed,retry it!");
            this.handler.task.handler2.postDelayed(new RetryConnectRunnable(this), 3000);
            return;
        }
        // Once retries run out, the checker is stored on the step as its pending check with
        // ConnectRetryCallback, which can reconnect or fail the task. The error below is still
        // reported in both branches.
        DeviceApConfigTask.SsidPrefixChecker ssidPrefixChecker = this.handler.task.new SsidPrefixChecker();
        ssidPrefixChecker.setCallback(new ConnectRetryCallback(this));
        this.handler.task.currentStep.pendingCheck = ssidPrefixChecker;
        MSErrorMessage msErrorMessage;
        // An error code of -2 maps to CODE_4038 ("connect exception"). Any other value, for
        // example -1, maps to CODE_4039 ("connect failed"). Both pass true to onError.
        if (-2 == i) {
            LogManager.errorTagged("DeviceApConfigTask", "Connect device exception!");
            msErrorMessage = new MSErrorMessage(
                    ProtocolCode.CodeGroup4003s.CODE_4038,
                    "MSDevice connect exception!",
                    null);
            this.handler.task.onError(msErrorMessage, true);
            return;
        }
        LogManager.errorTagged("DeviceApConfigTask", "Connect device failed!");
        msErrorMessage = new MSErrorMessage(
                ProtocolCode.CodeGroup4003s.CODE_4039,
                "MSDevice connect failed!",
                null);
        this.handler.task.onError(msErrorMessage, true);
    }

    @Override
    public final void onDisconnected(DeviceChannel2 deviceChannel2) {
        LogManager.debugTagged("DeviceApConfigTask", "disconnected devicechannel=" + deviceChannel2.getIp());
    }
}
