/*
 * Runnable submitted by EventDispatcher.dispatch that hands one result to every listener
 * registered when its iteration starts.
 */
package com.branoro.iot.msmart.event;

import com.branoro.iot.msmart.common.utils.ProtocolCode;

final class NotifyTask implements Runnable {

    private EventDispatcher instance;
    private ProtocolCode.Result2 result;

    NotifyTask(EventDispatcher instance, ProtocolCode.Result2 result) {
        this.instance = instance;
        this.result = result;
    }

    @Override
    public final void run() {
        for (MSEventListener listener : instance.listeners) {
            // An exception from one listener ends the loop, so the listeners after it miss this
            // result.
            listener.onSDKEventNotify(result);
        }
    }
}
