/*
 * Choices for log encryption. In setEncryption, XLOG installs an encrypted external printer, and
 * any other value removes the external printer.
 */
package com.branoro.iot.msmart.common.utils;

public enum LogEncryptionType {
    NONE,XLOG
}
