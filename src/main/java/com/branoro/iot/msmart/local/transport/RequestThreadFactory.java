/*
 * Makes daemon threads, all named Transport_Request_Thread, so pending requests never keep the JVM
 * alive.
 */
package com.branoro.iot.msmart.local.transport;

import java.util.concurrent.ThreadFactory;

final class RequestThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, "Transport_Request_Thread");
        thread.setDaemon(true);
        return thread;
    }
}
