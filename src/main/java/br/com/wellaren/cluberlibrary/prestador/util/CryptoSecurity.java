/*
 * Each call builds a fresh Cipher from a key string and an IV byte array, so no cipher state is
 * shared between calls. The four public methods that return a String log any failure and return
 * null. serverDecryptThrows instead lets the exception reach its caller.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text, Base64 (NO_WRAP) output. The server* methods use the
 * web-service key and IV (the protocol of VolleyHttpRequest); encrypt/decrypt use the app's own
 * key and IV (stored values such as map keys, ids in admin links). Keys come from AppConfig.
 */
public class CryptoSecurity {

    private static final String TAG = CryptoSecurity.class.getSimpleName();
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String serverEncrypt(String value) {
        try {
            return encrypt(value, AppConfig.Defaults.SERVER_CRYPTO, AppConfig.Defaults.SERVER_CRYPTO_IV);
        } catch (Exception e) {
            LogUtil.w(TAG, "serverEncrypt", e);
            // A null result means encryption failed, for example because the key was rejected.
            return null;
        }
    }

    public static String serverDecrypt(String value) {
        try {
            return serverDecryptThrows(value);
        } catch (Exception e) {
            LogUtil.w(TAG, "serverDecrypt", e);
            return null;
        }
    }

    /**
     * For callers that must tell a decryption failure apart from a decrypted value, because this
     * method throws instead of returning null.
     */
    public static String serverDecryptThrows(String value) throws Exception {
        return decrypt(value, AppConfig.Defaults.SERVER_CRYPTO, AppConfig.Defaults.SERVER_CRYPTO_IV);
    }

    public static String encrypt(String value) {
        try {
            return encrypt(value, AppConfig.Defaults.CRYPTO_KEY, AppConfig.Defaults.CRYPTO_IV);
        } catch (Exception e) {
            LogUtil.w(TAG, "encrypt", e);
            return null;
        }
    }

    public static String decrypt(String value) {
        try {
            return decrypt(value, AppConfig.Defaults.CRYPTO_KEY, AppConfig.Defaults.CRYPTO_IV);
        } catch (Exception e) {
            LogUtil.w(TAG, "decrypt", e);
            return null;
        }
    }

    /**
     * The key string's UTF-8 bytes must be 16, 24 or 32 long and the IV 16 bytes, or init throws.
     */
    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static String encrypt(String value, String key, byte[] iv) throws Exception {
        // PKCS5 padding rounds the output up to whole 16-byte blocks. Example: 5 bytes of text
        // become 16 encrypted bytes, which Base64 turns into 24 characters.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static String decrypt(String value, String key, byte[] iv) throws Exception {
        // Text that is not valid Base64, or was encrypted with a different key or IV, makes decode
        // or doFinal throw.
        byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(decoded), StandardCharsets.UTF_8);
    }
}
