/*
 * Encrypts and decrypts text with AES in CFB mode without padding, and carries the ciphertext as
 * Base64.DEFAULT strings. Both directions use the same key string and the same IV, so encrypt
 * output round-trips through decrypt when given the same key. getMessage and getTitle repeat
 * decrypt's steps on embedded constants with the class key. Every method catches exceptions,
 * prints them and returns null, so callers never actually receive the declared Exception.
 */
package com.prinenex.plus.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TextAESUtils {
    /**
     * key.getBytes() must be 16, 24 or 32 bytes long for AES; any other length makes init throw,
     * and the method returns null.
     */
    private static String key = "AES_KEY_16_BYTES";
    /**
     * Base64 ciphertext that getTitle decrypts with the class key.
     */
    private static String title = "l5g7CRf29u2Avg4g";
    /**
     * Base64 ciphertext that getMessage decrypts with the class key.
     */
    private static String message = "l4MSBgTV9eqgvygy24xPnyHmQbmhA+EAL4EF2nUfhXt3n9B+uJ/WM+HYZodjBHkp4CYqKWgZjDIf\n" +
            "uITV2MJ1xd3EGE1rb8Rb93hNIc1IAVRg7sPo7crnTLjB4plbpWUg7vJh4dCGFREh4SeQ0wAWzQPP\n" +
            "Kr7m8sQ9ZNr2emjzujvxbJv9b5LaSVsHJuKRCyHGto7QyxnFN7dsTpRxdI5n3RtpIsDMTkz/doG1\n" +
            "AuHz";

    public static String getKey() {
        return key;
    }

    /**
     * CFB with NoPadding accepts any input length, so the ciphertext is exactly as long as the
     * plaintext. For example, 5 plaintext bytes give 5 bytes, which encode to 8 Base64 characters
     * plus the trailing newline that DEFAULT adds.
     */
    private static final String CipherMode = "AES/CFB/NoPadding";

    /**
     * 加密
     */
    public static String encrypt(String key, String data) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            // 全零初始向量IV，长度为分组大小
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivSpec);

            // Uses the platform default charset, which is UTF-8 on Android and so matches the
            // UTF-8 decoding in decrypt.
            byte[] encrypted = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception was caught above.
        return null;
    }

    public static String decrypt(String key, String data) throws Exception{
        try {
            byte[] raw = key.getBytes();
            // Malformed Base64 throws IllegalArgumentException; it is caught and the method
            // returns null.
            byte[] encrypted = Base64.decode(data.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);// 初始化
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            // In CFB mode a wrong key does not throw; it produces garbled bytes, which become
            // replacement characters here.
            String originalString = new String(decryptedBytes, "UTF-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密并返回内置的消息
     */
    public static String getMessage() throws Exception {
        // Follows decrypt step by step, but with the embedded message and the class key instead of
        // arguments.
        try {
            // 密文
            byte[] encrypted = Base64.decode(message.getBytes(), Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);// 初始化
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            String originalString = new String(decryptedBytes, "UTF-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密并返回内置的标题
     */
    public static String getTitle() throws Exception {
        // Same steps as getMessage, applied to the embedded title constant.
        try {
            // 密文
            byte[] encrypted = Base64.decode(title.getBytes(), Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance(CipherMode);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);// 初始化
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            String originalString = new String(decryptedBytes, "UTF-8");
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
