/*
 * Encodes a typed name/value pair, whose fields are fixed at construction because the setters are
 * private, and returns null when either string is null.
 */
package com.branoro.iot.msmart.local.message;

public final class KeyValueMessage extends Message2 {

    private String name;
    private String value;
    private byte type;

    public KeyValueMessage(String name, String value, byte type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    private void setType(byte type) {
        this.type = type;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getName() {
        return this.name;
    }

    private void setValue(String value) {
        this.value = value;
    }

    private String getValue() {
        return this.value;
    }

    private byte getType() {
        return this.type;
    }

    @Override
    public final byte[] toBytes()
    {
        byte[] result = null;

        if ((this.name != null) && (this.value != null))
        {
            byte[] nameBytes = this.name.getBytes();
            byte[] valueBytes = this.value.getBytes();

            // Layout: type, name length, value length, then the name bytes and the value bytes.
            // For example, name "ab" and value "xyz" give 8 bytes: type, 2, 3, a, b, x, y, z.
            result = new byte[2 + nameBytes.length + 1 + valueBytes.length];

            result[0] = this.type;

            // Each length is a single byte, so strings longer than 255 bytes keep only the low 8
            // bits of their length while their full bytes are still copied.
            result[1] = (byte)nameBytes.length;
            result[2] = (byte)valueBytes.length;

            System.arraycopy(nameBytes, 0, result, 3, nameBytes.length);

            System.arraycopy(valueBytes, 0, result, 3 + nameBytes.length, valueBytes.length);
        }

        return result;
    }
}
