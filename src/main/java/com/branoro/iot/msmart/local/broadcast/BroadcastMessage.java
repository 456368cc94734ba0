/*
 * Holds one received broadcast after parsing: the bytes to pass on, a separately extracted
 * trailer, and whether the packet was taken as plain text rather than framed. Fields stay null or
 * false until a parser sets them.
 */
package com.branoro.iot.msmart.local.broadcast;

/**
 * 从广播对象转换的中间人
 */
public final class BroadcastMessage {
  private byte[] payload;
  private byte[] decryptedPayload;
  private boolean plainText = false;

  public final void setPlainText(boolean plainText) {
    this.plainText = plainText;
  }

  public final void setPayload(byte[] payload) {
    this.payload = payload;
  }

  public final byte[] getPayload() {
    return payload;
  }

  public final void setDecryptedPayload(byte[] decryptedPayload) {
    this.decryptedPayload = decryptedPayload;
  }

  public final byte[] getDecryptedPayload() {
    return decryptedPayload;
  }

  public final boolean isPlainText() {
    return plainText;
  }
}
