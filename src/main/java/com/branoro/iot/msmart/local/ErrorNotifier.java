/*
 * Runnable that reports a failure: when run, it passes the captured channel and error code to the
 * state listener's onError.
 */
package com.branoro.iot.msmart.local;

final class ErrorNotifier implements Runnable {
    private DeviceChannel2 channel;
    private DeviceChannel2.StateListener listener;
    private int error;

    ErrorNotifier(DeviceChannel2 channel, DeviceChannel2.StateListener listener, int error) {
        this.channel = channel;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        listener.onError(channel, error);
    }
}
