/*
 * Forwards every message the main-thread Handler receives to its owning HandlerTask's onMessage,
 * whose return value tells the Handler whether the message was consumed.
 */
package com.branoro.iot.msmart.config.scan;

import android.os.Handler;
import android.os.Message;

final class HandlerCallbackAdapter implements Handler.Callback {
    private HandlerTask owner;

    @Override
    public final boolean handleMessage(Message message) {
        return this.owner.onMessage(message);
    }

    HandlerCallbackAdapter(HandlerTask owner) {
        this.owner = owner;
    }
}
