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
    private static String encryptStringPrivate(String str, String str2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(encryptPrivate(str.getBytes("UTF-8"), str2), Base64.DEFAULT);
    }

    private static String encodeBase64(byte[] bArr) {
        return Base64.encodeToString(bArr, Base64.DEFAULT);
    }

    private static void encryptFilePrivate(File file, File file2, String str) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream fileInputStream = new FileInputStream(file);
        int length = (int) file.length();
        byte[] bArr = new byte[length];
        // read until the buffer is full
        for (int offset = 0; offset < length; offset += fileInputStream.read(bArr, offset, length - offset)) {
        }
        fileInputStream.close();
        byte[] encryptPrivate = encryptPrivate(bArr, str);
        FileOutputStream fileOutputStream = new FileOutputStream(file2);
        fileOutputStream.write(encryptPrivate);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    private static byte[] processBlocks(int i, byte[] bArr, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        instance.init(i, key);
        int i2 = i == Cipher.ENCRYPT_MODE ? 110 : 128;
        if (bArr.length <= i2) {
            return instance.doFinal(bArr);
        }
        new ArrayList<>();
        int length = ((bArr.length - 1) / i2) + 1;
        byte[][] bArr2 = new byte[length][];
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        while (i4 < bArr.length) {
            bArr2[i3] = instance.doFinal(bArr, i4, (i4 + i2 >= bArr.length ? bArr.length - i4 : i2));
            i5 += bArr2[i3].length;
            i3++;
            i4 += i2;
        }
        byte[] bArr3 = new byte[i5];
        int i6 = 0;
        for (int i7 = 0; i7 < length; i7++) {
            for (int i8 = 0; i8 < bArr2[i7].length; i8++) {
                bArr3[i6] = bArr2[i7][i8];
                i6++;
            }
        }
        return bArr3;
    }

    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static byte[] decryptPublic(byte[] bArr, String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.DECRYPT_MODE, bArr, parsePublicKey(str));
    }

    private static byte[] encrypt(byte[] bArr, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, bArr, key);
    }

    private static String encryptStringPublic(String str, String str2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return Base64.encodeToString(processBlocks(Cipher.ENCRYPT_MODE, str.getBytes("UTF-8"), parsePublicKey(str2)), Base64.DEFAULT);
    }

    private static Key parsePrivateKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(str, Base64.DEFAULT)));
    }

    private static void decryptFilePublic(File file, File file2, String str) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream fileInputStream = new FileInputStream(file);
        int length = (int) file.length();
        byte[] bArr = new byte[length];
        // read until the buffer is full
        for (int offset = 0; offset < length; offset += fileInputStream.read(bArr, offset, length - offset)) {
        }
        fileInputStream.close();
        byte[] decryptPublic = decryptPublic(bArr, str);
        FileOutputStream fileOutputStream = new FileOutputStream(file2);
        fileOutputStream.write(decryptPublic);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    private static byte[] encryptPrivate(byte[] bArr, String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, bArr, parsePrivateKey(str));
    }

    private static byte[] decrypt(byte[] bArr, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.DECRYPT_MODE, bArr, key);
    }

    private static String decryptStringPublic(String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(decryptPublic(Base64.decode(str, Base64.DEFAULT), str2));
    }

    private static Key parsePublicKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str, Base64.DEFAULT)));
    }

    private static byte[] encryptPublic(byte[] bArr, String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.ENCRYPT_MODE, bArr, parsePublicKey(str));
    }

    private static String decryptStringPrivate(String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(decrypt(Base64.decode(str, Base64.DEFAULT), parsePrivateKey(str2)));
    }

    private static byte[] decryptPrivate(byte[] bArr, String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return processBlocks(Cipher.DECRYPT_MODE, bArr, parsePrivateKey(str));
    }
}
