/*
 * Builds an AES/CBC/PKCS5Padding encryptor and decryptor once, at construction, from a fixed key
 * and IV encoded as UTF-8. Both factory methods follow the same path: get a Cipher for the
 * transformation, wrap the key bytes in a SecretKeySpec, then init in their own mode, passing the
 * IV when there is one. Any checked failure is printed and turned into a null return, so either
 * cipher field may hold null.
 */
package com.solnera.common.protocol.packet;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private byte[] key;
    private byte[] iv;
    private final String transformation;

    private Cipher encryptor;
    private Cipher decryptor;


    public AesCipher() {
        try {

            key = "xxxx-xxxx-xx.x.x".getBytes("utf-8");
            iv = "xxxxxxxxxxxxxxxx".getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Must be assigned before the two factory calls below, because both read it.
        transformation = "AES/CBC/PKCS5Padding";
        encryptor = createEncryptor();
        decryptor = createDecryptor();
    }

    private Cipher createEncryptor() {
        SecretKeySpec keySpec;

        try {
            Cipher encrytor = Cipher.getInstance(transformation);

            // A 16-byte key selects AES-128; a length other than 16, 24 or 32 bytes makes init
            // throw InvalidKeyException, which is caught below and yields null.
            keySpec = new SecretKeySpec(key, "AES");
            if (iv == null) {
                encrytor.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                encrytor.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }

            return encrytor;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private Cipher createDecryptor() {
        SecretKeySpec keySpec;
        try {
            Cipher decryptor = Cipher.getInstance(transformation);

            keySpec = new SecretKeySpec(key, "AES");
            // iv is null only if UTF-8 encoding failed in the constructor; CBC decryption cannot
            // derive an IV from the key, so init then throws InvalidKeyException and this method
            // returns null.
            if (iv == null) {
                decryptor.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                decryptor.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return decryptor;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
