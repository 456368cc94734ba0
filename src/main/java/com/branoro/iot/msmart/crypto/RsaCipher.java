/*
 * Applies RSA with PKCS#1 v1.5 padding to data of any length by cutting it into blocks, running
 * each block through the cipher on its own and joining the results. Keys arrive as Base64 strings,
 * public keys in X.509 form and private keys in PKCS#8 form, and are parsed again on every call.
 * The string wrappers Base64-encode the ciphertext and decode it before decrypting, while the file
 * wrappers read a whole file into memory, process it and write the result to the target. Data
 * encrypted with one key of a pair must be decrypted with the other, as encryptPrivate pairs with
 * decryptPublic.
 */
package com.branoro.iot.msmart.crypto;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {
    private static String encryptStringPrivate(String text, String privateKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Text is encoded as UTF-8. Base64.DEFAULT output contains line breaks, which
        // Base64.decode with the same flag accepts.
        return Base64.encodeToString(encryptPrivate(text.getBytes("UTF-8"), privateKey), Base64.DEFAULT);
    }

    private static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private static void encryptFilePrivate(File source, File target, String privateKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream fileInputStream = new FileInputStream(source);
        // The file length is cast to int, and one buffer of that size holds the entire file.
        int length = (int) source.length();
        byte[] content = new byte[length];
        // read until the buffer is full
        for (int offset = 0; offset < length; offset += fileInputStream.read(content, offset, length - offset)) {
        }
        fileInputStream.close();
        // The whole file goes through encryptPrivate as one input, and processBlocks does the
        // splitting.
        byte[] encrypted = encryptPrivate(content, privateKey);
        // FileOutputStream replaces any existing content of the target.
        FileOutputStream fileOutputStream = new FileOutputStream(target);
        fileOutputStream.write(encrypted);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    private static byte[] processBlocks(int mode, byte[] data, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher is created on each call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        // Encryption takes 110-byte plaintext blocks, which is within the PKCS#1 v1.5 limit of
        // modulus length minus 11. Decryption takes 128-byte blocks, the ciphertext block size of
        // a 1024-bit key, so the input to decryption must come from a key whose blocks are 128
        // bytes.
        int blockSize = mode == Cipher.ENCRYPT_MODE ? 110 : 128;
        // Input that fits in one block is processed in a single doFinal.
        if (data.length <= blockSize) {
            return cipher.doFinal(data);
        }
        new ArrayList<>();
        // Ceiling division. Encrypting 250 bytes gives (249 / 110) + 1 = 3 blocks of 110, 110 and
        // 30 bytes.
        int blockCount = ((data.length - 1) / blockSize) + 1;
        byte[][] blocks = new byte[blockCount][];
        int blockIndex = 0;
        int offset = 0;
        int totalLength = 0;
        while (offset < data.length) {
            // The last block takes only the bytes that remain. doFinal resets the cipher to its
            // initialized state, so the same instance serves every block.
            blocks[blockIndex] = cipher.doFinal(data, offset, (offset + blockSize >= data.length ? data.length - offset : blockSize));
            // An output block can differ in length from its input block, so the total is summed.
            // With 128-byte ciphertext blocks, the 250-byte example produces 384 bytes.
            totalLength += blocks[blockIndex].length;
            blockIndex++;
            offset += blockSize;
        }
        byte[] result = new byte[totalLength];
        int position = 0;
        // Blocks are copied in their original order, and decryption depends on that order to
        // rebuild the data.
        for (int block = 0; block < blockCount; block++) {
            for (int index = 0; index < blocks[block].length; index++) {
                result[position] = blocks[block][index];
                position++;
            }
        }
        return result;
    }

    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static byte[] decryptPublic(byte[] data, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Undoes encryptPrivate: a 384-byte input splits into three 128-byte blocks, and each one
        // is decrypted with the public key.
        return processBlocks(Cipher.DECRYPT_MODE, data, parsePublicKey(publicKey));
    }

    private static byte[] encrypt(byte[] data, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, data, key);
    }

    private static String encryptStringPublic(String text, String publicKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(processBlocks(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8"), parsePublicKey(publicKey)), Base64.DEFAULT);
    }

    private static Key parsePrivateKey(String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Base64 decoding gives the PKCS#8 DER bytes that the key spec expects.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    private static void decryptFilePublic(File source, File target, String publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream fileInputStream = new FileInputStream(source);
        int length = (int) source.length();
        byte[] content = new byte[length];
        // read until the buffer is full
        for (int offset = 0; offset < length; offset += fileInputStream.read(content, offset, length - offset)) {
        }
        fileInputStream.close();
        // The whole ciphertext file is decrypted as one input, split by processBlocks.
        byte[] decrypted = decryptPublic(content, publicKey);
        FileOutputStream fileOutputStream = new FileOutputStream(target);
        fileOutputStream.write(decrypted);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    private static byte[] encryptPrivate(byte[] data, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, data, parsePrivateKey(privateKey));
    }

    private static byte[] decrypt(byte[] data, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.DECRYPT_MODE, data, key);
    }

    private static String decryptStringPublic(String base64, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The decrypted bytes become a String in the platform default charset, while
        // encryptStringPublic and encryptStringPrivate encode with UTF-8.
        return new String(decryptPublic(Base64.decode(base64, Base64.DEFAULT), publicKey));
    }

    private static Key parsePublicKey(String base64Key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Base64 decoding gives the X.509 SubjectPublicKeyInfo DER bytes.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    private static byte[] encryptPublic(byte[] data, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, data, parsePublicKey(publicKey));
    }

    private static String decryptStringPrivate(String base64, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses encryptStringPublic: Base64 is decoded first, then the blocks are decrypted
        // with the private key.
        return new String(decrypt(Base64.decode(base64, Base64.DEFAULT), parsePrivateKey(privateKey)));
    }

    private static byte[] decryptPrivate(byte[] data, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.DECRYPT_MODE, data, parsePrivateKey(privateKey));
    }
}
