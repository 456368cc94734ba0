/*
 * Base type for messages that turn their own fields into a byte array.
 */
package com.branoro.iot.msmart.local.message;

public abstract class Message2 {
    public abstract byte[] toBytes();
}
