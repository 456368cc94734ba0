/*
 * Sends log records to the Mars xlog library, which writes them to files under the app cache
 * directory and is given an RSA public key at open time. The constructor loads the native
 * libraries, opens xlog, sets retention and size limits, and installs the instance as the backend
 * of the static xlog Log calls that printByLevel uses. print adds any stack trace, and
 * printByLevel picks the Log method by numeric level. Static helpers below do chunked
 * RSA/ECB/PKCS1 encryption and decryption of byte arrays, Base64 strings and whole files with keys
 * supplied as Base64 text.
 */
package com.branoro.iot.msmart.common.utils;

import android.util.Base64;

import com.branoro.iot.msmart.SdkContext;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncryptedXlogWriter implements LogPrinter {
    /**
     * Static and shared by all instances: each constructor call overwrites it, so setLevel on any
     * instance uses the directory of the latest writer built.
     */
    private static String logDir;
    /**
     * Shared the same way as logDir; the latest constructor call sets it.
     */
    private static String namePrefix;
    private Xlog xlog;
    private LogFormatter formatter;

    /**
     * Leaves xlog null, so setLevel does nothing for an instance built this way.
     */
    public EncryptedXlogWriter() {
    }

    public EncryptedXlogWriter(String namePrefix, String publicKey) {
        xlog = null;
        formatter = new LogFormatter();
        // Any Throwable from loading the native libraries, including UnsatisfiedLinkError, is
        // ignored and construction goes on to open xlog.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (Throwable e) {
        }

        // Logs go to the app's cache directory, such as "<cacheDir>/xlog", through SdkContext,
        // which must already hold a Context.
        logDir = SdkContext.getInstance().getContext().getCacheDir() + "/xlog";
        EncryptedXlogWriter.namePrefix = namePrefix;
        xlog = new Xlog();
        xlog.setConsoleLogOpen(0, false);
        // The public key is handed to xlog here. The files are written under logDir, and their
        // names start with namePrefix.
        Xlog.open(false, 1, 0, logDir, namePrefix, "slkxlog", publicKey);
        // Retention is 14 days in seconds: 14 * 24 * 60 * 60 = 1,209,600.
        xlog.setMaxAliveTime(0, 14 * 24 * 60 * 60L);
        // 10 * 1024 * 1024 = 10,485,760 bytes per log file.
        xlog.setMaxFileSize(0, 10 * 1024 * 1024L);
        // Runs after open so the static Log.v/d/i/w/e/f calls in printByLevel reach this
        // configured xlog instance.
        Log.setLogImp(xlog);
    }

    @Override
    public final void setLevel(int level) {
        // Uses the same level numbers as printByLevel, for example 4 becomes index 2.
        int index = levelToIndex(level);
        if (xlog != null) {
            xlog.appenderOpen(index, 0, logDir, namePrefix, "slkxlog", 0);
        }
    }

    /**
     * When a throwable is given, its stack trace follows the message after a newline. Otherwise
     * the message is passed unchanged.
     */
    @Override
    public final void print(int level, String tag, String tagDesc, String message, Throwable throwable) {
        String msg = throwable != null ? message + "\n" + LogFormatter.getStackTraceString(throwable) : message;
        printByLevel(level, tag, tagDesc, msg);
    }

    /**
     * Maps levels 2 to 7 onto 0 to 5 in order. Any other value, including 0 or negative, gives 6.
     */
    private static int levelToIndex(int level) {
        switch (level) {
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Only levels 2 to 7 produce output. Any other level is dropped silently. tagDesc becomes the
     * xlog tag, while tag and tagDesc both go to LogFormatter.format to build the text.
     */
    private void printByLevel(int level, String tag, String tagDesc, String message) {
        switch (level) {
            case 2:
                Log.v(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            case 3:
                Log.d(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            case 4:
                Log.i(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            case 5:
                Log.w(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            case 6:
                Log.e(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            case 7:
                Log.f(tagDesc, LogFormatter.format(level, tag, tagDesc, message));
                break;
            default:
                break;
        }
    }

    private void printThrowable(int level, String tag, String tagDesc, Throwable throwable) {
        printByLevel(level, tag, tagDesc, LogFormatter.getStackTraceString(throwable));
    }

    /**
     * Writes one line per element as "|SimpleName[index]:toString()". For ["a", 5] the lines are
     * "|String[0]:a" and "|Integer[1]:5". Elements must be non-null because getClass is called on
     * each one.
     */
    private void printList(int level, String tag, String tagDesc, List list) {
        StringBuilder content = new StringBuilder();
        content.append("-----------------ListStart---------------\n");
        int listSize = list.size();
        for (int index = 0; index < listSize; ++index) {
            Object obj = list.get(index);
            content.append(String.format("|%s", obj.getClass().getSimpleName()));
            content.append(String.format("[%d]:", index));
            content.append(obj.toString());
            content.append("\n");
        }
        content.append("-----------------ListEnd---------------\n");

        printByLevel(level, tag, tagDesc, content.toString());
    }

    /**
     * Entries appear in the map's own iteration order, one per line, each starting with "|" and
     * followed by the entry's toString.
     */
    private void printMap(int level, String tag, String tagDesc, Map map) {
        StringBuilder content = new StringBuilder();
        content.append("-----------------MapStart---------------\n");
        Set entrySet = map.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            content.append(String.format("|%s", entry.toString()));
            content.append("\n");
        }
        content.append("-----------------MapEnd---------------\n");

        printByLevel(level, tag, tagDesc, content.toString());
    }

    private void printJsonArray(int level, String tag, String tagDesc, JSONArray array) {
        StringBuilder content = new StringBuilder();
        content.append("-----------------JsonArrayStart---------------\n");
        content.append(array.toString());
        content.append("\n");
        content.append("-----------------JsonArrayEnd-----------------\n");

        printByLevel(level, tag, tagDesc, content.toString());
    }

    /**
     * Unlike the list, map and array forms, the JSON object text has no start and end marker
     * lines.
     */
    private void printJsonObject(int level, String tag, String tagDesc, JSONObject json) {
        StringBuilder content = new StringBuilder();
        content.append(json.toString());
        content.append("\n");

        printByLevel(level, tag, tagDesc, content.toString());
    }

    /**
     * UTF-8 bytes are RSA-encrypted with the PKCS#8 private key, then Base64-encoded.
     * decryptToString with the matching public key reverses this.
     */
    private static String encryptPrivateToBase64(String message, String privateKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return toBase64(encryptWithPrivateKey(message.getBytes("UTF-8"), privateKey));
    }

    /**
     * The whole file is read into memory. The loop repeats read because one call may return fewer
     * bytes than asked. With a 1024-bit key, a 300-byte file becomes 3 blocks of 128 bytes, so 384
     * bytes are written.
     */
    private static void encryptFile(File input, File output, String privateKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream inputStream = new FileInputStream(input);
        int length = (int) input.length();
        byte[] clear = new byte[length];
        int index;
        for (int size = 0; size < length; size += index) {
            index = inputStream.read(clear, size, length - size);
        }

        inputStream.close();
        byte[] cipher = encryptWithPrivateKey(clear, privateKey);
        FileOutputStream outputStream = new FileOutputStream(output);
        outputStream.write(cipher);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Shared core of every encrypt and decrypt helper. A new Cipher is made on each call. Each
     * chunk is finished with its own doFinal, which resets the cipher for the next chunk.
     */
    private static byte[] rsaCrypt(int opmode, byte[] data, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(opmode, key);
        // Data longer than one RSA block is processed block by block and the results joined
        int groupSize = opmode == Cipher.ENCRYPT_MODE ? 110 : (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        // Input that fits in one block is handled in a single doFinal call. The 110-byte plaintext
        // chunk stays under the PKCS#1 v1.5 limit of 117 bytes for a 1024-bit key. The ciphertext
        // chunk is the modulus size of the key in bytes, so decryption assumes the data is a whole
        // number of blocks of that size.
        if (data.length <= groupSize) {
            return cipher.doFinal(data);
        }

        new ArrayList<>();
        // Ceiling division: for 300 bytes and groupSize 110, (299) / 110 + 1 = 3 groups.
        int groupCount = (data.length - 1) / groupSize + 1;
        byte[][] partials = new byte[groupCount][];
        int allLength = 0;
        int groupIndex = 0;
        int offset = 0;
        while (offset < data.length) {
            int nextOffset = offset + groupSize;
            // Every chunk is groupSize bytes except the last, which takes what remains. For 300
            // bytes the offsets are 0, 110 and 220, and the last chunk is 300 - 220 = 80 bytes.
            byte[] partial = cipher.doFinal(data, offset, nextOffset < data.length ? groupSize : data.length - offset);
            partials[groupIndex] = partial;
            allLength += partial.length;
            offset = nextOffset;
            ++groupIndex;
        }

        // Joins the chunk outputs in input order. Their total length was summed above because
        // encrypted and decrypted chunks differ in size.
        byte[] result = new byte[allLength];
        int resultIndex = 0;
        for (int index = 0; index < groupCount; ++index) {
            for (int j = 0; j < partials[index].length; ++j) {
                result[resultIndex++] = partials[index][j];
            }
        }

        return result;
    }

    private static String toBase64(byte[] cipher) {
        // Flag 0 is Base64.DEFAULT, which adds line breaks to long output.
        return Base64.encodeToString(cipher, 0);
    }

    public static byte[] fromBase64(String base64) {
        // Also uses Base64.DEFAULT. Android's decoder throws IllegalArgumentException on malformed
        // input.
        return Base64.decode(base64, 0);
    }

    /**
     * Reverses encryptWithPrivateKey. The cipher data must be a whole number of modulus-sized
     * blocks, such as 128 bytes each for a 1024-bit key.
     */
    public static byte[] decryptWithPublicKey(byte[] cipherData, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.DECRYPT_MODE, cipherData, parsePublicKey(publicKey));
    }

    private static byte[] encryptWithKey(byte[] clearData, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.ENCRYPT_MODE, clearData, key);
    }

    private static String encryptPublicToBase64(String message, String publicKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return toBase64(encryptWithPublicKey(message.getBytes("UTF-8"), publicKey));
    }

    /**
     * Reads the whole encrypted file the same way encryptFile does, then decrypts it with the
     * public key and writes the plain bytes to output.
     */
    private static void decryptFile(File input, File output, String publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream inputStream = new FileInputStream(input);
        int length = (int) input.length();
        byte[] encrypted = new byte[length];
        int index;
        for (int offset = 0; offset < length; offset += index) {
            index = inputStream.read(encrypted, offset, length - offset);
        }

        inputStream.close();
        byte[] decrypted = decryptWithPublicKey(encrypted, publicKey);
        FileOutputStream outputStream = new FileOutputStream(output);
        outputStream.write(decrypted);
        outputStream.flush();
        outputStream.close();
    }

    private static byte[] decryptWithKey(byte[] cipherData, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.DECRYPT_MODE, cipherData, key);
    }

    private static byte[] encryptWithPublicKey(byte[] clearData, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.ENCRYPT_MODE, clearData, parsePublicKey(publicKey));
    }

    private static String decryptToString(String base64, String publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // new String without a charset uses the platform default, which is UTF-8 on Android. That
        // matches the UTF-8 bytes encrypted by encryptPrivateToBase64.
        return new String(decryptWithPublicKey(fromBase64(base64), publicKey));
    }

    private static byte[] encryptWithPrivateKey(byte[] clearData, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.ENCRYPT_MODE, clearData, parsePrivateKey(privateKey));
    }

    private static String decryptPrivateToString(String base64, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Reverses encryptPublicToBase64. The Base64 text is decoded and then decrypted with the
        // PKCS#8 private key.
        return new String(decryptWithKey(fromBase64(base64), parsePrivateKey(privateKey)));
    }

    private static byte[] decryptWithPrivateKey(byte[] cipherData, String privateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return rsaCrypt(Cipher.DECRYPT_MODE, cipherData, parsePrivateKey(privateKey));
    }

    /**
     * Expects Base64 of a DER PKCS#8 RSA private key. Bytes that do not parse as one raise
     * InvalidKeySpecException.
     */
    private static Key parsePrivateKey(String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
    }

    /**
     * Expects Base64 of a DER X.509 SubjectPublicKeyInfo RSA public key. Bytes that do not parse
     * as one raise InvalidKeySpecException.
     */
    private static Key parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
    }
}
