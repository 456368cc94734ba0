/*
 * Encodes a fixed three-byte body: version 1, then a zero flags byte and a zero reserved byte, all
 * set in the constructor and never changed.
 */
package com.branoro.iot.msmart.local.message;

public class BasicCommand extends Message2 {
    // 定义类tag
    private static final String tag = null;

    private byte version;
    private byte flags;
    private byte reserved;

    public BasicCommand()
    {
        this.version = 1;
        this.flags = 0;
        this.reserved = 0;
    }

    @Override
    public final byte[] toBytes()
    {
        return new byte[] { this.version, this.flags, this.reserved };
    }

}
