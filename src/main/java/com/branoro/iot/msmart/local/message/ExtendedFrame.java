/*
 * Serializes one large set of parameters into a flat byte array. It starts with a fixed header: a
 * 16-byte key, four length-prefixed fields (UTF-8 name, description, MAC, GBK name), an optional
 * index byte, and mode, version and flag bytes. After that come optional blocks of id, length and
 * value, with ids 2 to 9. toBytes first adds up the array size, then fills the array in the same
 * order while a position cursor advances. A block that is not selected adds nothing to the size
 * and writes nothing.
 */
package com.branoro.iot.msmart.local.message;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.UnsupportedEncodingException;

public class ExtendedFrame extends Message2 {
    /**
     * Used only as an index offset: prefixBytes[COMMAND - 1] is element 0.
     */
    private static final int COMMAND = 1;
    private static final String CHARSET_UTF8 = "UTF-8";
    private static final int ID_LENGTH = 6;
    private static final int KEY_LENGTH = 16;
    private static final String TAG = "e";
    private static final int MODE = 1;
    private static final int STATUS = 1;
    private static final int VERSION = 1;

    private String name;
    private String description;
    private String mac;
    private byte[] token;
    private int index;
    private boolean hasIndex;
    private boolean flag;
    private String prefix;
    private byte prefixType;
    private int itemCount;
    private byte[] items;
    private String model;
    private int productId;
    private int timestamp;
    private byte sign;
    private int serial;
    private String label;
    private int labelId;

    public ExtendedFrame(String name, String description, String mac, byte[] token, int index, boolean hasIndex, boolean flag, String prefix, byte prefixType, int itemCount, byte[] items, String model, int productId, int timestamp, byte sign, int serial, String label, int labelId) {
        this.name = name;
        this.description = description;
        this.mac = mac;
        this.token = token;
        this.index = index;
        this.hasIndex = hasIndex;
        this.flag = flag;
        this.prefix = prefix;
        this.prefixType = prefixType;
        this.itemCount = itemCount;
        this.items = items;
        this.model = model;
        this.productId = productId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.serial = serial;
        this.label = label;
        this.labelId = labelId;
    }

    @Override
    public final byte[] toBytes() {
        // A null or empty name leaves both name lengths at 0, so only the two zero length bytes
        // are written for it.
        byte[] utf8NameBytes = null;
        int utf8NameLength = 0;

        if (!TextUtils.isEmpty(name)) {
            try {
                // UTF-8
                utf8NameBytes = name.getBytes(CHARSET_UTF8);
                utf8NameLength = utf8NameBytes.length;
            } catch (UnsupportedEncodingException e) {
                    LogManager.errorTagged(TAG, e.getMessage());
                return null;
            }
        }

        byte[] gbkNameBytes = null;
        int gbkNameLength = 0;

        // A GBK encoding failure is only logged: the GBK length stays 0 and the frame is still
        // built.
        if (!TextUtils.isEmpty(name)) {
            try {
                // GBK
                gbkNameBytes = name.getBytes("GBK");
                gbkNameLength = gbkNameBytes.length;
            } catch (Exception e){
                LogManager.errorTagged(TAG, e.getMessage());
            }
        }

        // Counts the bytes of description.getBytes(), the same bytes the copy below uses.
        int descriptionLength = TextUtils.isEmpty(description) ? 0 : description.getBytes().length;
        // A non-empty mac always takes 6 bytes, so macToBytes must return at least 6 bytes.
        int macLength = TextUtils.isEmpty(mac) ? 0 : 6;

        // key + name + description + mac + GBK name, each text field preceded by its length byte
        int messageLength = 16 + 1 + utf8NameLength + 1 + descriptionLength + 1 + macLength + 1 + gbkNameLength;
        if (hasIndex) {
            ++messageLength;
        }

        // mode + version + flag
        messageLength += 3;
        // Adds the id, the length, two prefix bytes, the prefix type and the count, plus four
        // bytes per item. The write step copies all of items, so items must hold exactly itemCount
        // × 4 bytes for the size to fit. A prefixType of -128 marks the block as absent.
        if (prefix != null && prefixType != -128 && itemCount != 0 && items != null) {
            //  id + length + prefix(2) + prefixType + itemCount + items
            //  1 + 1 + 2 + 1 + 1 + (itemCount << 2)
            messageLength += 6 + (itemCount << 2);
        }

        // A timestamp of 0 or below leaves out the id 3 block.
        if (timestamp > 0) {
            //  时间戳 timestamp
            //  1 + 1 + timestamp长度(4)
            messageLength += 6;
        }

        // model + productId + sign
        if (!TextUtils.isEmpty(model) && productId > 0 && sign != -128) {
            // model string:       id (1 byte) + len (1 byte) + content
            //                     2 + n
            // model id:           id (1 byte) + length (1 byte) + content (productId: 2 bytes)
            //                     1 + 1 + 2
            // sign:               id (1 byte) + length (1 byte) + content (sign: 1 bytes)
            //                     1 + 1+  1
            messageLength += 2 + model.length() + 2 + 2 + 3;
        }

        // id(1)+length(1)+content(3)
        if (serial >= 0) {
            // 序列号(serialNumber)
            messageLength += 5;

            // 标签(label):    id (1 byte) + label length (1 byte) + content (n bytes)
            //                 2 + n
            // 标签ID(labelId):id (1 byte) + length (1 byte) + content (labelId: 2 bytes)
            //                 1 + 1 + 2
            if (!TextUtils.isEmpty(label) && labelId >= 0) {
                // The label length counts getBytes() output, the same bytes the copy writes, so
                // multi-byte characters are sized correctly.
                messageLength += 2 + label.getBytes().length + 2 + 2;
            }
        }

        // data
        byte[] message = new byte[messageLength];

        // key
        System.arraycopy(token, 0, message, 0, 16);

        // Set name
        message[17 - 1] = (byte)utf8NameLength;
        // token must hold at least 16 bytes. Offsets are written as one-based values minus 1. The
        // key fills 0–15, the name length sits at 16 and the name starts at 17, then each field
        // follows the one before. Example: name "ab", no description and a MAC. The name fills
        // 17–18, the description length (0) sits at 19, the MAC length at 20 and the MAC at 21–26.
        // The GBK length sits at 27 and the GBK name at 28–29, so position starts at 30, matching
        // the base size 20 + 2 + 0 + 6 + 2. Each length is one byte, so lengths above 255 lose
        // their high bits.
        if (utf8NameLength > 0) {
            System.arraycopy(utf8NameBytes, 0, message, 18 - 1, utf8NameLength);
        }

        // Set description
        message[18 + utf8NameLength - 1] = (byte)descriptionLength;
        if (descriptionLength > 0) {
            System.arraycopy(description.getBytes(), 0, message, 18 + utf8NameLength + 1 - 1, descriptionLength);
        }

        // Set mac
        message[18 + utf8NameLength + descriptionLength + 1 - 1] = (byte)macLength;
        if (macLength > 0) {
            System.arraycopy(ByteUtils.macToBytes(mac), 0, message, 18 + utf8NameLength + descriptionLength + 2 - 1, macLength);
        }

        // Set GBK name
        message[18 + utf8NameLength + descriptionLength + macLength + 2 - 1] = (byte)gbkNameLength;
        if (gbkNameLength > 0) {
            System.arraycopy(gbkNameBytes, 0, message, 18 + utf8NameLength + descriptionLength + macLength + 3 - 1, gbkNameLength);
        }

        // Index
        int position = 18 + utf8NameLength + descriptionLength + macLength + 3 + gbkNameLength - 1;
        if (hasIndex) {
            // The cast keeps the low 8 bits, so an index of 300 is stored as 44.
            message[position] = (byte)index;
            ++position;
        }

        // Mode and version are always 1 and the flag byte is 1 or 0; these three bytes are present
        // in every frame.
        message[position] = (byte)MODE;
        ++position;

        message[position] = (byte)VERSION;
        ++position;

        message[position] = (byte)(flag ? 1 : 0);
        ++position;

        byte[] prefixBytes;
        if (!TextUtils.isEmpty(prefix) && prefixType != -128 && itemCount != 0 && items != null) {
            // This is block id 2. Its length byte counts only the value: itemCount 3 gives 4 + 12
            // = 16, so the whole block takes 18 bytes, matching 6 + (3 << 2) in the sizing.
            message[position] = 2;
            ++position;

            // Len: prefix(2 bytes) + prefixType(1 bytes) + itemCount(1 bytes) + items(itemCount << 2 bytes)
            message[position] = (byte)(4 + (itemCount << 2));
            ++position;

            // Value
            prefixBytes = prefix.getBytes();
            // byte set
            message[position] = prefixBytes[COMMAND - 1];
            ++position;
            // Only the first two bytes of the prefix's default-charset encoding are used, so
            // prefix must encode to at least two bytes.
            message[position] = prefixBytes[2 - 1];
            ++position;
            // prefix type
            message[position] = prefixType;
            ++position;

            // key size
            message[position] = (byte)itemCount;
            ++position;

            System.arraycopy(items, 0, message, position, items.length);

            position += items.length;
        }

        // 时间戳(timestamp)
        // id = 3, length = 4
        if (timestamp > 0) {
            // Block id 3 carries four bytes, in the order ByteUtils.intToBytes produces them.
            byte[] timestampBytes = ByteUtils.intToBytes(timestamp);
            // id
            message[position] = 3;
            ++position;
            // length
            message[position] = 4;
            ++position;
            System.arraycopy(timestampBytes, 0, message, position, 4);
            position += 4;
        }

        // Writes three blocks: id 4 for the model name, id 5 for productId and id 6 for sign. The
        // size and the length byte use model.length(), while the copy uses getBytes(). They agree
        // only when every character encodes to one byte, as with ASCII. A sign of -128 marks the
        // group as absent.
        if (!TextUtils.isEmpty(model) && productId > 0 && sign != -128) {
            // Key
            //  id(1)+length(1)+content(n)
            message[position] = 4;
            ++position;

            // Value
            // modelName(value)
            prefixBytes = model.getBytes();
            message[position] = (byte)model.length();
            ++position;
            System.arraycopy(prefixBytes, 0, message, position, prefixBytes.length);
            position += model.length();

            // Key
            //  id(1)+length(1)+productId(2)
            message[position] = 5;
            ++position;

            // The cast keeps the low 16 bits, so a productId of 70000 is sent as 4464.
            prefixBytes = ByteUtils.shortToBytes((short)productId);

            // length
            message[position] = 2;
            ++position;
            // Value
            System.arraycopy(prefixBytes, 0, message, position, 2);
            position += 2;

            // Sign
            // id(1)+length(1)+sign(1)
            message[position] = 6;
            ++position;
            message[position] = 1;
            ++position;
            message[position] = sign;
            ++position;
        }

        // Serial Number
        if (serial >= 0) {
            //  id(1)+length(1)+content(3)
            // Set serial number
            message[position] = 7;
            ++position;
            message[position] = 3;
            ++position;

            // Block id 7 holds three bytes: elements 2, 1 and 0 of the intToBytes result, in that
            // order.
            byte[] newSnBytes = ByteUtils.intToBytes(serial);
            message[position] = newSnBytes[2];
            ++position;
            message[position] = newSnBytes[1];
            ++position;
            message[position] = newSnBytes[0];
            ++position;

            // Set label and labelId
            if (!TextUtils.isEmpty(label) && labelId >= 0) {
                // The label (id 8) and labelId (id 9, two bytes) sit inside the serial check, so
                // both are left out whenever serial is negative, even when they are set.
                message[position] = 8;
                ++position;

                prefixBytes = label.getBytes();
                // Key
                //  id(1)+length(1)+label(n)
                message[position] = (byte)prefixBytes.length;
                ++position;
                System.arraycopy(prefixBytes, 0, message, position, prefixBytes.length);
                position += prefixBytes.length;

                // Set labelId
                message[position] = 9;
                ++position;

                // Key
                //  id(1)+length(1)+labelId(2)
                message[position] = 2;
                ++position;

                // Value
                System.arraycopy(ByteUtils.shortToBytes((short)labelId), 0, message, position, 2);
                position += 2;
            }
        }

        return message;
    }
}
