/*
 * While the connector is active, acts on the transport result of writing Wi-Fi configuration to
 * the device. Code 0 succeeds only when the PairResult's first field is 0. Codes 2 and 3 spend a
 * retry of the current step to write the config again and resend, then abort with their own codes
 * once no retry is left. Codes 1, 4 and any other value abort at once.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4003s;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.response.PairResult;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class WriteWifiConfigRunnable implements Runnable {
  private StateListener owner;
  private TransportResult response;

  WriteWifiConfigRunnable(StateListener handler, TransportResult result) {
    owner = handler;
    response = result;
  }

  @Override
  public final void run() {
    if (!owner.owner.task.connector.isActive()) return;
    switch (response.getCode()) {
      case 0:
        // A transport success can still carry a device-side error: any non-zero first field of the
        // PairResult aborts with CODE_4028, the same code used for unknown transport codes.
        if (((PairResult) response.getData()).first != 0) {
          MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4028, "Write wifi configuration return error", null);
          owner.owner.task.abortWithError(error, false);
        } else {
          LogManager.infoTagged("DeviceApConfigTask", "Write wifi configuration success!");
          owner.owner.task.currentStep.onStepSuccess();
        }
        break;
      case 1:
        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4026, "Write wifi configuration datagram illegal", null);
        owner.owner.task.abortWithError(error, false);
        break;
      case 2:
        if (owner.owner.task.currentStep.consumeRetry()) {
          LogManager.infoTagged("DeviceApConfigTask", "Write wifi configuration failed ,retry it!");
          // A retry first calls writeWifiConfig on the task's wifiManager with the device SSID,
          // password and security params, then calls the owner's sendWifiConfig to send again.
          owner.owner.task.wifiManager.writeWifiConfig(owner.owner.task.params.deviceSsid, owner.owner.task.params.devicePassword,
                  owner.owner.task.params.deviceSecurityParams, null);
          owner.owner.sendWifiConfig();
        } else {
          MSErrorMessage error2 = new MSErrorMessage(CodeGroup4003s.CODE_4027, "Write wifi configuration IO Exception", null);
          owner.owner.task.abortWithError(error2, false);
        }
        break;
      case 3:
        // Code 3 retries exactly as code 2 does and differs only in the abort code when no retry
        // is left: CODE_4025 instead of CODE_4027.
        if (owner.owner.task.currentStep.consumeRetry()) {
          LogManager.infoTagged("DeviceApConfigTask", "Write wifi configuration failed ,retry it!");
          owner.owner.task.wifiManager.writeWifiConfig(owner.owner.task.params.deviceSsid, owner.owner.task.params.devicePassword,
                  owner.owner.task.params.deviceSecurityParams, null);
          owner.owner.sendWifiConfig();
        } else {
          MSErrorMessage error2 = new MSErrorMessage(CodeGroup4003s.CODE_4025, "Write wifi configuration timeout", null);
          owner.owner.task.abortWithError(error2, false);
        }
        break;

      case 4:
        MSErrorMessage error2 = new MSErrorMessage(CodeGroup4003s.CODE_4024, "Write wifi configuration response illegal", null);
        owner.owner.task.abortWithError(error2, false);
        break;
      default:
        MSErrorMessage error3 = new MSErrorMessage(CodeGroup4003s.CODE_4028, "Write wifi configuration failed", null);
        owner.owner.task.abortWithError(error3, false);
        break;
    }
  }
}
