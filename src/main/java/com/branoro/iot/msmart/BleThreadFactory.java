/*
 * Creates the manager's worker threads, each named MSBLEDeviceManager_Thread and marked daemon so
 * they do not keep the JVM running.
 */
package com.branoro.iot.msmart;

import java.util.concurrent.ThreadFactory;

final class BleThreadFactory implements ThreadFactory {

  private BleDeviceManager manager;

  BleThreadFactory(BleDeviceManager bleDeviceManager) {
    this.manager = bleDeviceManager;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "MSBLEDeviceManager_Thread");
    thread.setDaemon(true);
    return thread;
  }
}
