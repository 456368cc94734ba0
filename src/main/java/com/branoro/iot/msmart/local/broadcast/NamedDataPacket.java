/*
 * Serializes a one-byte type and an optional name as a type-length-value array; the no-argument
 * constructor leaves the type at -1 and the name null.
 */
package com.branoro.iot.msmart.local.broadcast;

import com.branoro.iot.msmart.local.message.Message2;

public final class NamedDataPacket extends Message2 {

    private byte type;
    private String name;

    public NamedDataPacket() {
        type = -1;
    }

    public NamedDataPacket(byte type, String name) {
        this.type = type;
        this.name = name;
    }

    private void setType(byte type) {
        this.type = type;
    }

    private void setName(String name) {
        this.name = name;
    }

    private byte getType() {
        return type;
    }

    private String getName() {
        return name;
    }

    @Override
    public final byte[] toBytes() {
        // Null or blank names give [type, 0]; otherwise "ab" yields [type, 2, 'a', 'b'] in the
        // platform default charset, and past 255 bytes the length byte wraps.
        if ((name) != null && (name.trim().length() > 0)) {
            byte[] nameBytes = name.getBytes();
            byte[] result = new byte[nameBytes.length + 2];
            result[0] = this.type;
            result[1] = (byte) (name.getBytes().length);
            System.arraycopy(nameBytes, 0, result, 2, name.getBytes().length);
            return result;
        }
        return new byte[]{this.type, 0};
    }

}
