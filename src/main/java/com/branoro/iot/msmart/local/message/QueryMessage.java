/*
 * Encodes as the single byte 2 and carries no fields.
 */
package com.branoro.iot.msmart.local.message;

public final class QueryMessage extends Message2 {
    @Override
    public final byte[] toBytes() {
        return new byte[] { 2 };
    }
}
