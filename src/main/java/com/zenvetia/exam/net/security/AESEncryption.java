/*
 * Encrypts a string so that the same plain text gives a different output on each call, because a
 * fresh IV is drawn every time and stored in front of the cipher text. Whoever decrypts takes the
 * first 16 decoded bytes as the IV and derives the key from the same key text in the same way.
 */
package com.zenvetia.exam.net.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 text encryption for values handed to the web pages. The key is the first 16
 * bytes of SHA-256 of the key text. The result is Base64 (no wrap) of a random 16-byte IV followed
 * by the cipher text.
 */
public class AESEncryption {
    /** Key for the user id. */
    public static String secretKey = "zenvetia.exam.user";
    /** Key for the account token. */
    public static String primaryKey = "zenvetia.exam.token";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plainText, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The output length is 16 plus the cipher length, and PKCS5 pads the UTF-8 bytes up to the
        // next multiple of 16: 5 bytes give 16 and 16 bytes give 32, so the Base64 then holds 32
        // or 48 bytes.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // This gives AES-128, because only the first 16 of the 32 digest bytes are kept.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
