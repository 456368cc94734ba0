/*
 * Keeps one process-wide set of SDK event listeners and delivers each ProtocolCode.Result2 to all
 * of them on a pooled worker thread, so dispatch returns at once. Null listeners are ignored on
 * add and remove.
 */
package com.branoro.iot.msmart.event;

import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.utils.ProtocolCode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();
    /**
     * Copy-on-write set: a listener added twice is stored once, and changes made during a delivery
     * do not disturb a running iteration.
     */
    final Set<MSEventListener> listeners = new CopyOnWriteArraySet<MSEventListener>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public final void addListener(MSEventListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public final void removeListener(MSEventListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    /**
     * 异步通知, 在子线程将消息发到添加进来的listener
     *
     * @param result
     */
    public final void dispatch(ProtocolCode.Result2 result) {
        ThreadPools.getCachedExecutor().submit(new NotifyTask(this, result));
    }
}
