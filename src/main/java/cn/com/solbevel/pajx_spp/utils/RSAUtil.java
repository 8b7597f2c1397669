/*
 * Turns the server's Base64 key into a PublicKey, then encrypts bytes with it for sending as
 * Base64 text. getPublicKey must run first, and its result can be reused for many calls.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (X.509, Base64 as the server sends it).
 */
public class RSAUtil {

    public static PublicKey getPublicKey(String base64Key) throws Exception {
        // DEFAULT accepts line breaks in the input; invalid Base64 throws
        // IllegalArgumentException.
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * RSA/ECB/PKCS1Padding, the result in Base64 without line breaks.
     */
    public static String encryptByPublicKey(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 limits data to the key's size in bytes minus 11, which is 117 bytes for a
        // 1024-bit key; longer input throws.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
