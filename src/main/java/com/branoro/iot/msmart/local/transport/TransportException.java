/*
 * Wraps a handler failure; the request reports it as result code 4.
 */
package com.branoro.iot.msmart.local.transport;

final class TransportException extends Exception {

    TransportException(final Throwable e) {
        super(e);
    }
}
