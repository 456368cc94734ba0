/*
 * Checks the 0xAA frame codec: one test encodes a four-byte query body, checks the header, length
 * byte and checksum by hand, then decodes it back field by field; the other expects null for
 * frames too short or lacking the header.
 */
package com.branoro.iot.apnetworksdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 0xAA UART frame that carries every query and control of an appliance. */
@RunWith(RobolectricTestRunner.class)
public class UartDatagramTest {

    @Test
    public void encodedQueryDecodesBackWithAValidChecksum() {
        byte[] body = {0x41, (byte) 0x81, 0x00, (byte) 0xFF};
        UartDatagram sent = UartDatagram.encodeDataBytes(body, UartDatagram.MSG_TYPE_DEV_QUERY, (byte) 0xAC, (byte) 7);
        byte[] raw = sent.getDataBytes();

        // With the four-byte body, 15 bytes in all; index 1 holds 14, counting every byte but the
        // leading 0xAA.
        assertEquals(11 + body.length, raw.length);
        assertEquals((byte) 0xAA, raw[0]);
        assertEquals((byte) (10 + body.length), raw[1]);
        int sum = 0;
        for (int i = 1; i < raw.length; i++) {
            sum += raw[i];
        }
        // Bytes are signed, so the sum may go negative; masking with 0xFF still tests it modulo
        // 256.
        assertEquals("all bytes after the header sum to zero", 0, sum & 0xFF);

        UartDatagram read = UartDatagram.fromDataBytes(raw);
        assertEquals((byte) 0xAC, read.getDeviceType());
        assertEquals(UartDatagram.MSG_TYPE_DEV_QUERY, read.getMsgType());
        assertEquals((byte) 7, read.getMsgID());
        assertArrayEquals(body, read.getBody());
    }

    @Test
    public void framesThatAreShortOrLackTheHeaderAreRefused() {
        // Ten bytes are one short of the smallest frame, which has eleven bytes with an empty
        // body; twelve zero bytes are long enough but lack the 0xAA.
        assertNull(UartDatagram.fromDataBytes(new byte[10]));
        assertNull(UartDatagram.fromDataBytes(new byte[12]));
    }
}
