/*
 * Wraps Hutool's AES with one key built from a constant string: AESEncode turns text into hex
 * ciphertext and AESDecode turns it back into UTF-8 text, while a null input returns null from
 * either.
 */
package com.sytelor.shop.util;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.Charset;

/**
 * 加密解密
 */
public  class AESEncoder {

    public  static final String YUNKE_KEY = "SYTELOR_YUNKE";
    public  static final String ENCRYPTION_RULE = "YOUR_AES_KEY_16B"; // 密钥
    public  static final String SEPARATOR = "@";

    /**
     * AES密钥
     */
    public static byte[] key;

    static {
        // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32 key
        // bytes, so any change to the constant makes earlier ciphertext undecodable.
        key = ENCRYPTION_RULE.getBytes();
    }

    /**
     * AES加密
     *
     * @param data 待加密内容
     * @return 十六进制形式的密文
     */
    public static String AESEncode(String data) {
        if(data==null){
            return null;
        }
        // A new AES instance is built on each call from the shared key, with Hutool's default mode
        // and padding.
        return SecureUtil.aes(key).encryptHex(data);
    }

    /**
     * AES解密
     *
     * @param base64Data 待解密的密文
     * @return 解密后结果
     */
    public static String AESDecode(String base64Data) {
        if (base64Data==null){
            return null;
        }
        // Takes the hex text that AESEncode returns; with a wrong key or malformed input Hutool
        // throws instead of returning.
        return SecureUtil.aes(key).decryptStr(base64Data, Charset.forName("utf-8"));

    }

    public static void main(String[] args) {
        // Joins three parts with SEPARATOR and round-trips them through both methods.
        String content = YUNKE_KEY + SEPARATOR + "13000000000" + SEPARATOR + System.currentTimeMillis();
        String encrypted=AESEncode(content);
        System.out.println("加密：" + encrypted);
        String decrypted=AESDecode(encrypted);
        System.out.println("解密：" + decrypted);
    }
}
