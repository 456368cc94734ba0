/*
 * Forwards Bluetooth enable results to the caller's StateListener, then unregisters the manager's
 * state receiver, so each result detaches the receiver after the listener has run.
 */
package com.branoro.iot.msmart;

import com.branoro.iot.msmart.common.BleManager;

final class BleEnableCallbackWrapper implements BleManager.StateListener {

  private BleManager.StateListener listener;
  private BleDeviceManager manager;

  BleEnableCallbackWrapper(BleDeviceManager bleDeviceManager, BleManager.StateListener stateListener) {
    this.manager = bleDeviceManager;
    this.listener = stateListener;
  }

  @Override
  public final void onSuccess() {
    this.listener.onSuccess();
    this.manager.unregisterStateReceiver();
  }

  @Override
  public final void onFailure() {
    this.listener.onFailure();
    this.manager.unregisterStateReceiver();
  }
}
