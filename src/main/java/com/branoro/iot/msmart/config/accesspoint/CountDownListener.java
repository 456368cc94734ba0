/*
 * Releases a CountDownLatch once the device channel either connects or reports an error, so a
 * waiting thread resumes on whichever comes first.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import java.util.concurrent.CountDownLatch;

import com.branoro.iot.msmart.local.DeviceChannel2;

final class CountDownListener implements DeviceChannel2.StateListener {
  private ApConfigHandler owner;
  private CountDownLatch latch;

  CountDownListener(ApConfigHandler handler, CountDownLatch countDownLatch) {
    owner = handler;
    latch = countDownLatch;
  }

  @Override
  public final void onConnected(DeviceChannel2 channel) {
    // Unregistering before counting down keeps a later connect or error on the same channel from
    // counting the latch again; disconnects are ignored entirely.
    channel.removeStateListener(this);
    latch.countDown();
  }

  @Override
  public final void onDisconnected(DeviceChannel2 channel) {
  }

  @Override
  public final void onError(DeviceChannel2 channel, int code) {
    channel.removeStateListener(this);
    latch.countDown();
  }
}
