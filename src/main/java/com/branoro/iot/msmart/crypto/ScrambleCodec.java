/*
 * Turns a string into a scrambled byte string and back, in two stages. encode gets key bytes from
 * a CipherUtil decrypt call, passes them with the value to KeyDerivation.encrypt, then runs the
 * result through scramble. decode and unscramble undo the scramble stage: they use the same
 * 32-byte chunks and the same indexMap, and apply the opposite byte operation at each position.
 * decode then gets the key bytes the same way and hands the restored bytes to
 * KeyDerivation.decrypt. indexMap is shared by all three transforms, so any change to it must be
 * made once and holds for both directions.
 */
package com.branoro.iot.msmart.crypto;

public final class ScrambleCodec {
  /**
   * Position table for one 32-byte chunk: byte i of a chunk is written to offset indexMap[i % 32]
   * of that chunk. It needs 32 entries, each in 0..31, or the loops throw
   * ArrayIndexOutOfBoundsException. Unless the entries are all different, one slot is overwritten
   * and another stays zero, and the reverse loops cannot undo the change.
   */
  private static int[] indexMap = {};

  /**
   * The result is built from raw bytes with the platform default charset, so it only decodes if
   * those bytes survive the conversion back through getBytes.
   */
  public static String encode(String value) {
    // The key bytes are computed again on every call; nothing is cached between encode and decode.
    byte[] keyBytes = (new CipherUtil(
       "".getBytes()
       ))
       .decrypt(
       new byte[] {}
       );
    // The key bytes become chars through the default charset before they go to KeyDerivation, and
    // decode uses the same path so both sides get the same key.
    byte[] derivedKey = KeyDerivation.encrypt(new String(keyBytes).toCharArray(), value);
    return new String(scramble(derivedKey));
  }

  // 按 32 字节分块补零，按 indexMap 重排位置并变换奇数位字节，最后去掉末尾的 0。
  private static byte[] scramble(byte[] input) {
    // Rounds up to a whole number of 32-byte chunks, e.g. 40 bytes gives ceil(1.25)*32 = 64 and 32
    // gives 32, while an empty input gives 0, so the loop never runs and an empty array comes
    // back.
    int paddedLength = (int) Math.ceil((double) input.length / 32) * 32;
    byte[] padded = new byte[paddedLength];
    // The rest of the array stays zero, so these padding bytes go through the same moves and
    // changes as data bytes.
    System.arraycopy(input, 0, padded, 0, input.length);

    byte[] scrambled = new byte[paddedLength];

    for (int i = 0; i < paddedLength; i++) {
      // Example: i = 37 gives chunkStart 32 and idxInChunk 5, so the byte lands at 32 +
      // indexMap[5] after an XOR with 5.
      int chunkStart = (i / 32) * 32;
      int idxInChunk = i % 32;

      // Even positions are copied unchanged. Positions 1, 5, 9 and so on (i % 4 == 1) are XORed
      // with their index. Positions 3, 7, 11 and so on take turns adding and subtracting a
      // constant, which equals the index except at 23, where it is 29.
      switch (idxInChunk) {
        case 0:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 1:
          // The cast keeps the low 8 bits, so masking with 0xFF after the XOR does not change the
          // stored byte.
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 1) & 0xFF);
          break;
        case 2:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 3:
          // Byte addition wraps: 0x7F + 3 is 130, which is stored as (byte) -126 (0x82). The
          // reverse loops subtract 3 and wrap back to 0x7F.
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] + 3);
          break;
        case 4:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 5:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 5) & 0xFF);
          break;
        case 6:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 7:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] - 7);
          break;
        case 8:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 9:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 9) & 0xFF);
          break;
        case 10:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 11:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] + 11);
          break;
        case 12:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 13:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 13) & 0xFF);
          break;
        case 14:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 15:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] - 15);
          break;
        case 16:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 17:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 17) & 0xFF);
          break;
        case 18:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 19:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] + 19);
          break;
        case 20:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 21:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 21) & 0xFF);
          break;
        case 22:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 23:
          // Position 23 subtracts 29, and both reverse loops add 29 back at this position, so the
          // pair stays matched.
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] - 29);
          break;
        case 24:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 25:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 25) & 0xFF);
          break;
        case 26:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 27:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] + 27);
          break;
        case 28:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 29:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) ((padded[i] ^ 29) & 0xFF);
          break;
        case 30:
          scrambled[chunkStart + indexMap[idxInChunk]] = padded[i];
          break;
        case 31:
          scrambled[chunkStart + indexMap[idxInChunk]] = (byte) (padded[i] - 31);
          break;
      }
    }
    // Cuts zero bytes from the end of the permuted buffer, so the output length need not be a
    // multiple of 32.
    return trimTrailingZeros(scrambled);
  }

  // scramble 的逆变换，再用同一密钥解出字符串。
  private static String decode(String value) {
    // Uses the default charset, matching the new String call in encode.
    byte[] input = value.getBytes();
    // Padding with zeros to the next 32-byte boundary brings back the zeros that scramble trimmed,
    // as long as the trimming did not remove a whole chunk.
    int paddedLength = (int) Math.ceil((double) input.length / 32) * 32;
    byte[] padded = new byte[paddedLength];
    System.arraycopy(input, 0, padded, 0, input.length);

    byte[] unscrambled = new byte[paddedLength];

    for (int i = 0; i < paddedLength; i++) {
      int chunkStart = (i / 32) * 32;
      int idxInChunk = i % 32;

      switch (idxInChunk) {
        case 0:
          // This is the opposite of scramble: it reads from the permuted offset indexMap[idx] and
          // writes back at the original position i.
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 1:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 1) & 0xFF);
          break;
        case 2:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 3:
          // Undoes the +3 that scramble applied at position 3.
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 3);
          break;
        case 4:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 5:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 5) & 0xFF);
          break;
        case 6:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 7:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 7);
          break;
        case 8:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 9:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 9) & 0xFF);
          break;
        case 10:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 11:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 11);
          break;
        case 12:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 13:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 13) & 0xFF);
          break;
        case 14:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 15:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 15);
          break;
        case 16:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 17:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 17) & 0xFF);
          break;
        case 18:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 19:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 19);
          break;
        case 20:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 21:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 21) & 0xFF);
          break;
        case 22:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 23:
          // Adds the 29 that scramble subtracted at position 23.
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 29);
          break;
        case 24:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 25:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 25) & 0xFF);
          break;
        case 26:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 27:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 27);
          break;
        case 28:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 29:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 29) & 0xFF);
          break;
        case 30:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 31:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 31);
          break;
      }
    }

    // Removes the zeros that padding produced, including the original padding positions, which are
    // zero again after the reverse changes.
    byte[] trimmedUnscrambled = trimTrailingZeros(unscrambled);

    // Gets the key bytes with the same call as encode, so KeyDerivation.decrypt uses the same key
    // that KeyDerivation.encrypt used.
    byte[] keyBytes = (new CipherUtil(
       "".getBytes()
       ))
       .decrypt(
       new byte[] {}
       );

    // The key chars come from the default-charset String built from the key bytes, the same way as
    // in encode.
    return KeyDerivation.decrypt(new String(keyBytes).toCharArray(), trimmedUnscrambled);
  }

  // scramble 的逆变换（字节数组版本）。
  private static byte[] unscramble(byte[] input) {
    // Performs the same reverse steps as decode but stops at the restored bytes, with no
    // KeyDerivation call.
    int paddedLength = (int) Math.ceil((double) input.length / 32) * 32;
    byte[] padded = new byte[paddedLength];
    System.arraycopy(input, 0, padded, 0, input.length);

    byte[] unscrambled = new byte[paddedLength];

    for (int i = 0; i < paddedLength; i++) {
      int chunkStart = (i / 32) * 32;
      int idxInChunk = i % 32;

      switch (idxInChunk) {
        case 0:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 1:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 1) & 0xFF);
          break;
        case 2:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 3:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 3);
          break;
        case 4:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 5:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 5) & 0xFF);
          break;
        case 6:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 7:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 7);
          break;
        case 8:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 9:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 9) & 0xFF);
          break;
        case 10:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 11:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 11);
          break;
        case 12:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 13:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 13) & 0xFF);
          break;
        case 14:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 15:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 15);
          break;
        case 16:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 17:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 17) & 0xFF);
          break;
        case 18:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 19:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 19);
          break;
        case 20:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 21:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 21) & 0xFF);
          break;
        case 22:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 23:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 29);
          break;
        case 24:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 25:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 25) & 0xFF);
          break;
        case 26:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 27:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] - 27);
          break;
        case 28:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 29:
          unscrambled[i] = (byte) ((padded[chunkStart + indexMap[idxInChunk]] ^ 29) & 0xFF);
          break;
        case 30:
          unscrambled[i] = padded[chunkStart + indexMap[idxInChunk]];
          break;
        case 31:
          unscrambled[i] = (byte) (padded[chunkStart + indexMap[idxInChunk]] + 31);
          break;
      }
    }
    // Trailing zero bytes that were real data are lost here too, so a value ending in 0x00 does
    // not come back at its full length.
    return trimTrailingZeros(unscrambled);
  }

  /**
   * Returns a new array without the run of zero bytes at the end: {5,0,7,0,0} becomes {5,0,7}, and
   * an all-zero or empty input becomes an empty array.
   */
  private static byte[] trimTrailingZeros(byte[] input) {
    int limit = input.length - 1;
    // The limit >= 0 check comes first, so an all-zero input ends at -1 instead of reading
    // input[-1].
    while (limit >= 0 && input[limit] == 0) {
      limit--;
    }
    // limit + 1 is the number of bytes kept. The copy takes them from the front, so zeros inside
    // the data are kept.
    byte[] output = new byte[limit + 1];
    System.arraycopy(input, 0, output, 0, output.length);
    return output;
  }
}
