/*
 * Holds the constants of a Bluetooth protocol as private static fields: a key string, three key
 * offset bytes, three GATT service UUIDs each paired with two characteristic UUIDs, a two-byte
 * frame header, and command type and parameter byte values. Only the key string has an accessor,
 * getKeyText.
 */
package com.branoro.iot.msmart.ble2;

/**
 * 蓝牙协议信息。
 */
public final class BleProtocol {

    private static final String keyText = "gck0y5tTttyDfUZittKtwMqZtsKtTYtytu1tPcTvfXC=";

    public static String getKeyText() {
        return keyText;
    }

    private static byte keyOffsetA = 0x0D;
    private static byte keyOffsetB = 0x07;
    private static byte keyOffsetC = 0x0B;

    /**
     * Each UUID follows the Bluetooth base UUID pattern and differs only in the 16-bit value in
     * its first group. Each service is followed by two characteristics numbered one and two above
     * it, e.g. FF80 with FF81 and FF82.
     */
    private static String serviceFF80Uuid = "0000FF80-0000-1000-8000-00805F9B34FB";
    private static String charFF81Uuid = "0000FF81-0000-1000-8000-00805F9B34FB";
    private static String charFF82Uuid = "0000FF82-0000-1000-8000-00805F9B34FB";

    private static String serviceFF90Uuid = "0000FF90-0000-1000-8000-00805F9B34FB";
    private static String charFF91Uuid = "0000FF91-0000-1000-8000-00805F9B34FB";
    private static String charFF92Uuid = "0000FF92-0000-1000-8000-00805F9B34FB";

    private static String serviceFFC0Uuid = "0000FFC0-0000-1000-8000-00805F9B34FB";
    private static String charFFC1Uuid = "0000FFC1-0000-1000-8000-00805F9B34FB";
    private static String charFFC2Uuid = "0000FFC2-0000-1000-8000-00805F9B34FB";

    /**
     * 0xAA is 170, which is above the byte maximum of 127, so the cast is required and stores -86;
     * 0x55 fits without a cast.
     */
    private static byte frameHeaderHigh = (byte) 0xAA;
    private static byte frameHeaderLow = (byte) 0x55;

    private static byte cmdTypeOne = 0x01;
    private static byte cmdTypeTwo = 0x02;

    private static byte cmdTypeThree = 0x03;

    private static byte cmdTypeFour = 0x04;

    private static byte cmdTypeNine = 0x09;
    private static byte paramSixtyFour = 0x40;
    private static byte paramOneOhTwo = 0x66;

    private static byte paramOneOhFour = 0x68;

    private static byte paramNinetyNine = 0x63;

    private static byte paramThirtyTwo = 0x20;

    private static byte paramSeven = 0x07;

    private static byte paramOneOhFive = 0x69;

    private static byte paramOneOhThree = 0x67;

    private static byte paramFive = 0x05;

}
