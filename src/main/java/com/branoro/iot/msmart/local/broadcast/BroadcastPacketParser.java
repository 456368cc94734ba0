/*
 * Parses received UDP datagrams into BroadcastMessage objects, alongside byte helpers for hex
 * conversion, SHA-256 hashing, AES-CBC encryption and building framed packets. parsePacket keeps
 * only the valid length of the datagram, then compares its first two bytes with a fixed hex
 * prefix. Packets without the prefix come back whole as plain text. Prefixed packets are split by
 * PacketFrame and accepted only if they also start with BYTE_HEADER, and the low nibble of header
 * byte 5 then chooses between returning the extracted body and returning the packet unchanged. All
 * state is static, and several helpers report failure by returning null.
 */
package com.branoro.iot.msmart.local.broadcast;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.net.DatagramPacket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BroadcastPacketParser {
  /**
   * Compared with the low four bits of a flag byte; 15 marks a framed packet whose body is
   * returned directly.
   */
  private static byte ByteToByte = 15;

  private static int SHA_256_HASH_SIZE = 32;

  private static String strKey1;
  private static String strKey2;
  private static String strKey3;

  /**
   * Two-byte magic that framed packets must start with; it is also copied into bytes 0 and 1 of
   * built headers.
   */
  private static byte[] BYTE_HEADER = new byte[] { -125, 112 };

  /**
   * Returns the character's index in the uppercase hex alphabet, so 'A' gives 10; a non-hex or
   * lowercase character gives -1 because indexOf returns -1, so callers uppercase first.
   */
  private static byte hexCharToByte(char hexChar) {
    return (byte)"0123456789ABCDEF".indexOf(hexChar);
  }

  /**
   * Returns null for a null packet, a packet with no address, a prefixed packet of 8 bytes or
   * less, a prefixed packet without BYTE_HEADER, or a body reading ERROR; otherwise the payload
   * depends on the branch taken.
   */
  public static BroadcastMessage parsePacket(DatagramPacket datagramPacket) {
    if (datagramPacket == null) {
      return null;
    }
    BroadcastMessage broadcastMessage = new BroadcastMessage();
    byte[] rawData = datagramPacket.getData();
    int length = datagramPacket.getLength();
    // getData returns the whole receive buffer, for example 1024 bytes, so only the first
    // getLength bytes are kept as the packet.
    byte[] packetBytes = Arrays.copyOfRange(rawData, 0, length);
    broadcastMessage.setPayload(packetBytes);
    // If the packet is shorter than two bytes, copyOfRange pads with zeros, so the comparison
    // below still runs.
    byte[] prefix = Arrays.copyOfRange(packetBytes, 0, 2);
    if (datagramPacket.getAddress() == null) {
      return null;
    }
    datagramPacket.getAddress().getHostAddress();
    // Logs the full backing buffer, including bytes past the packet length.
    LogManager.debugTagged("ssttest8370", ByteUtils.bytesToHex(datagramPacket.getData()));
    if (Arrays.equals(prefix, hexToBytes("8370"))) {
      // A prefixed packet needs more than 8 bytes before PacketFrame is asked to split it.
      if (packetBytes.length <= 8) {
        return null;
      }
      PacketFrame packetFrame = new PacketFrame("udp");
      byte[] headerBytes = new byte[6];
      System.arraycopy(packetBytes, 0, headerBytes, 0, 6);
      byte[] flagByte = new byte[1];
      // Byte 5 of the header holds the flag whose low nibble is tested below.
      System.arraycopy(headerBytes, 5, flagByte, 0, 1);
      byte[] trailer = packetFrame.extractTrailer(packetBytes);
      // The trailer is stored before the header check, but a message that fails that check is not
      // returned.
      broadcastMessage.setDecryptedPayload(trailer);
      broadcastMessage.setPlainText(false);
      if (packetBytes.length > 8 && hasMagicHeader(packetBytes)) {
        // Example: a flag byte of 0x3F has low nibble 15 and takes this branch; 0x30 has nibble 0
        // and falls through with the payload still the whole packet.
        if ((flagByte[0] & 0xF) == ByteToByte) {
          byte[] body = packetFrame.extractBody(packetBytes);
          LogManager.debugTagged("ssttest", ByteUtils.bytesToHex(body));
          // The body is decoded with the platform default charset, and only the exact text ERROR
          // rejects the packet.
          if ("ERROR".equals(new String(body))) {
            LogManager.debugTagged("ssttest", "错误密钥");
            return null;
          }
          broadcastMessage.setPayload(body);
          return broadcastMessage;
        }
        LogManager.infoTagged("ssttest", "加密广播，目前没有用到的地方，所以没有这种广播");
        // Other flag values return the message with the whole packet as payload and the trailer as
        // decrypted payload.
        return broadcastMessage;
      }
      return null;
    }
    // Packets without the prefix are passed on whole and marked as plain text.
    broadcastMessage.setPayload(packetBytes);
    broadcastMessage.setPlainText(true);
    return broadcastMessage;
  }

  /**
   * Hashes the default-charset bytes of first + second followed by extra, and returns the
   * 64-character lowercase hex digest, or null if SHA-256 is unavailable.
   */
  private static String digestHex(String first, String second, byte[] extra) {
    byte[] textBytes = (first + second).getBytes();
    byte[] combined = new byte[textBytes.length + extra.length];
    System.arraycopy(textBytes, 0, combined, 0, textBytes.length);
    System.arraycopy(extra, 0, combined, textBytes.length, extra.length);
    byte[] digest = sha256(combined);
    if (digest == null)
      return null;
    return bytesToHex(digest);
  }

  // Intentionally empty.
  private static void noOp(String first, String second, String third) {
  }

  /**
   * True when the low nibble of the first byte is 15, for example 0x1F.
   */
  private static boolean hasEncryptedFlag(byte[] data) {
    if (data == null || data.length <= 0 || (data[0] & 0xF) == ByteToByte)
      return true;
    return false;
  }

  /**
   * Compares byte by byte; data must be at least as long as prefix or an
   * ArrayIndexOutOfBoundsException is thrown, and an empty prefix matches anything.
   */
  private static boolean matchesPrefix(byte[] prefix, byte[] data) {
    int i = 0;
    while (i < prefix.length) {
      if (prefix[i] != data[i])
        return false;
      i++;
    }
    return true;
  }

  /**
   * Builds a new 8-byte header on each call: the magic in bytes 0-1, then 0 and 64 in bytes 2-3,
   * 32 in byte 4 and zeros in bytes 5-7.
   */
  private static byte[] buildHeader() {
    byte[] magic = BYTE_HEADER;
    byte[] versionBytes = new byte[2];
    versionBytes[0] = 32;
    byte[] typeBytes = new byte[2];
    typeBytes[1] = 64;
    byte[] header = new byte[8];
    System.arraycopy(magic, 0, header, 0, 2);
    System.arraycopy(typeBytes, 0, header, 2, 2);
    System.arraycopy(versionBytes, 0, header, 4, 2);
    header[5] = 0;
    header[6] = 0;
    header[7] = 0;
    return header;
  }

  /**
   * Decodes two characters per byte after uppercasing, so "a1" gives 10 << 4 | 1 = 0xA1; a
   * trailing odd character is ignored, and null or empty input returns null.
   */
  private static byte[] hexToBytes(String hex) {
    if (hex == null || hex.equals("")) {
      return null;
    }
    hex = hex.toUpperCase();
    int byteCount = hex.length() / 2;
    char[] hexChars = hex.toCharArray();
    byte[] result = new byte[byteCount];
    for (int i = 0; i < byteCount; i++) {
      byte high = hexCharToByte(hexChars[(i << 1)]);
      result[i] = (byte)((byte)(high << 4) | hexCharToByte(hexChars[((i << 1) + 1)]));
    }
    return result;
  }

  /**
   * Writes each byte as two lowercase hex digits with a leading 0 when needed, so -1 gives "ff"
   * and 5 gives "05"; null or empty input returns null.
   */
  private static String bytesToHex(byte[] data) {
    if (data == null || data.length <= 0)
      return null;
    StringBuilder stringBuilder = new StringBuilder("");
    for (int i = 0; i < data.length; i++) {
      String hex = Integer.toHexString(data[i] & 0xFF);
      if (hex.length() < 2)
        stringBuilder.append(0);
      stringBuilder.append(hex);
    }
    return stringBuilder.toString();
  }

  /**
   * Output is the same 8-byte header as buildHeader, then the AES ciphertext, then the 32-byte
   * SHA-256 of the plaintext. With NoPadding, data must be a multiple of 16 bytes, so 32 bytes of
   * data give 8 + 32 + 32 = 72 bytes; null is returned if hashing or encryption fails.
   */
  private static byte[] buildEncryptedPacket(byte[] data, String keyHex) {
    byte[] magic = BYTE_HEADER;
    byte[] versionBytes = new byte[2];
    versionBytes[0] = 32;
    byte[] typeBytes = new byte[2];
    typeBytes[1] = 64;
    byte[] header = new byte[8];
    System.arraycopy(magic, 0, header, 0, 2);
    System.arraycopy(typeBytes, 0, header, 2, 2);
    System.arraycopy(versionBytes, 0, header, 4, 2);
    header[5] = 0;
    header[6] = 0;
    header[7] = 0;
    // The digest covers the plaintext, taken before encryption.
    byte[] digest = sha256(data);
    if (digest == null)
      return null;
    byte[] encrypted = aesEncrypt(data, hexToBytes(keyHex));
    if (encrypted == null)
      return null;
    byte[] result = new byte[encrypted.length + 8 + digest.length];
    System.arraycopy(header, 0, result, 0, 8);
    System.arraycopy(encrypted, 0, result, 8, encrypted.length);
    System.arraycopy(digest, 0, result, encrypted.length + 8, digest.length);
    return result;
  }

  /**
   * True only when data has at least two bytes and they equal BYTE_HEADER.
   */
  private static boolean hasMagicHeader(byte[] data) {
    if (data != null && data.length >= 2) {
      byte[] header = BYTE_HEADER;
      for (int i = 0; i < header.length; i++) {
        if (header[i] != data[i])
          return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Encrypts with AES in CBC mode without padding; each caught crypto failure, including a data
   * length that is not a multiple of 16, is printed and turned into null.
   */
  private static byte[] aesEncrypt(byte[] data, byte[] keyBytes) {
    try {
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      try {
        // The IV is 16 zero bytes. The key must be 16, 24 or 32 bytes for AES.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
      } catch (InvalidAlgorithmParameterException e) {
        e.printStackTrace();
        return null;
      }
      return cipher.doFinal(data);
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      noSuchAlgorithmException.printStackTrace();
      return null;
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
      return null;
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      return null;
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
      return null;
    } catch (BadPaddingException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the 32-byte SHA-256 of data, or null if the algorithm is unavailable.
   */
  private static byte[] sha256(byte[] data) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
      messageDigest.update(data);
      return messageDigest.digest();
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      noSuchAlgorithmException.printStackTrace();
      return null;
    }
  }
}
