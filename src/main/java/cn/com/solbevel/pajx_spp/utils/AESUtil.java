/*
 * Helpers for AES-CBC text encryption and decryption with Base64 transport, hex and letter
 * encoding of bytes, random hex nonces, and an AES key derived from seed bytes through a SHA1PRNG
 * generator. encrypt and decrypt use the key string's bytes directly as the AES key and the iv
 * string's bytes as the CBC vector, so both sides must pass identical strings. The static helpers
 * do not depend on one another. decrypt alone is an instance method, reached through the
 * getInstance singleton, which is created on first call.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * @param message    需要加密的内容
     * @param encryptKey 加密的密匙
     * @param iv         密匙偏移量
     */
    public static String encrypt(String message, String encryptKey, String iv) throws Exception {

        // A null key or an iv whose length is not 16 characters returns null instead of throwing;
        // a null iv throws NullPointerException.
        if (encryptKey == null) {
            return null;
        }
        if (iv.length() != 16) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key string's default-charset bytes are the raw key, so they must total 16, 24 or 32
        // bytes or init throws.
        byte[] raw = encryptKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());
        //使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv1);
        byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }


    public final static String HEX_CHARS = "0123456789ABCDEF";
    public final static String AES_ALGORITHM = "AES";

    public static final String SHA1PRNG_ALGORITHM = "SHA1PRNG";

    /**
     * Writes two uppercase hex digits, high nibble first. Masking with 0x0f removes sign
     * extension, so byte -1 gives "FF".
     */
    public static void appendHexByte(StringBuffer buf, byte b) {
        buf.append(HEX_CHARS.charAt((b >> 4) & 0x0f)).append(
                HEX_CHARS.charAt(b & 0x0f));
    }

    /**
     * Uses the same nibble split as appendHexByte but maps 0..15 onto 'a'..'p'; for example, byte
     * 0x1F gives "bp".
     */
    public static String toLetterString(byte[] array) {

        StringBuilder letterBuilder = new StringBuilder();
        char startChar = 'a';

        for (byte b : array) {
            letterBuilder.append((char) (startChar + ((b >> 4) & 0x0f)));
            letterBuilder.append((char) (startChar + (b & 0x0f)));
        }

        return letterBuilder.toString();
    }

    /**
     * Returns 16 hex characters built from 8 random bytes, or null if SHA1PRNG cannot be obtained.
     */
    public static String generateRandomHex() {
        try {
            SecureRandom sr = SecureRandom
                    .getInstance(SHA1PRNG_ALGORITHM);
            byte[] array = new byte[8];
            sr.nextBytes(array);
            //生成随机八字节
            String nonetStr = bytesToHex(array);
            return nonetStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static AESUtil instance;

    public static AESUtil getInstance() {
        if (instance == null) {
            instance = new AESUtil();
        }
        return instance;
    }

    @SuppressLint("DeletedProvider")
    public static byte[] generateAesKey(byte[] keyBytes) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(AES_ALGORITHM);
        SecureRandom sr;
        // Above API 23 the SHA1PRNG comes from the CryptoProvider declared below; older versions
        // ask for the platform provider named "Crypto".
        if (Build.VERSION.SDK_INT > 23) {
            sr = SecureRandom.getInstance(SHA1PRNG_ALGORITHM, new CryptoProvider());
        } else {
            sr = SecureRandom.getInstance(SHA1PRNG_ALGORITHM, "Crypto");
        }
        // The seed is set before any output is drawn, so the generator is deterministic and the
        // same keyBytes give the same 16-byte key.
        sr.setSeed(keyBytes);
        //根据种子生成128位AES密钥
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    /**
     * A null buffer gives an empty string; otherwise the result is twice as long as the byte
     * count.
     */
    public static String bytesToHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();
    }

    public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            // Registers SHA1PRNG under this provider by class name only, so the class is resolved
            // when getInstance is called.
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }


    /**
     * 解密
     */
    public String decrypt(String data, String strPrivateKey, String offectSet) {
        try {
            // Unlike encrypt, this reads the key as US-ASCII. Any failure, such as a bad key
            // length, bad padding or bad Base64, is swallowed and null is returned.
            byte[] byteRaw = strPrivateKey.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec skeySpec = new SecretKeySpec(byteRaw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv1 = new IvParameterSpec(offectSet.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv1);
            byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        return null;
    }
}
