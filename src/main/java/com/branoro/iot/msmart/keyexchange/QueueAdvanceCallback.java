/*
 * Wraps a caller's callback for an encrypted write. After the write reports back, it notifies the
 * caller, removes the finished head and has the owner send the next queued request through
 * drainQueue.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Queue;

final class QueueAdvanceCallback implements MSCallback {
    private BleDevice owner;

    private MSCallback callback;

    private Queue queue;

    private String serviceUuid;

    private String charUuid;

    private boolean withResponse;

    QueueAdvanceCallback(BleDevice owner, MSCallback cb, Queue q, String service, String charName, boolean response) {
        this.owner = owner;
        this.callback = cb;
        this.queue = q;
        this.serviceUuid = service;
        this.charUuid = charName;
        this.withResponse = response;
    }

    @Override
    public final void onComplete() {
        // The caller is notified before the poll. A request submitted from inside the callback
        // therefore sees a non-empty queue and only enqueues, and drainQueue sends it next.
        callback.onComplete();
        queue.poll();
        owner.drainQueue(serviceUuid, charUuid, queue, withResponse);
    }

    @Override
    public final void onError(MSErrorMessage msErrorMessage) {
        // Errors also advance the queue, so one failed write does not block later requests.
        callback.onError(msErrorMessage);
        queue.poll();
        owner.drainQueue(serviceUuid, charUuid, queue, withResponse);
    }
}
