/*
 * Computes the MD5 digest of a string and writes it as lowercase hexadecimal, two characters per
 * byte.
 */
package com.ixneren.readerapi.network;

import java.security.MessageDigest;

public class Md5Util {

    public static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * 16进制字符表，用于把字节转换成小写16进制字符串
     */
    private static final String HEX_CHARS[] = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"
    };
    public static String toHex(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            buffer.append(byteToHex(data[i]));
        }
        return buffer.toString();
    }   /*此方法用于将 一个 new StringBuffer() 对象通过append方法来添加字节*/

    private static String byteToHex(byte b) {
        int i = b;
        if (i < 0) {
            i += 256;
        }
        // The high and low four bits pick the two characters: byte -1 becomes 255, giving 15 and
        // 15, so "ff"; byte 10 gives 0 and 10, so "0a".
        int p = i / 16;
        int q = i % 16;
        return HEX_CHARS[p] + HEX_CHARS[q];
    }  /*此方法用于将一个字节（负数先加256）转换成两位16进制字符*/

    public static String md5(String str) {
        String md5 = null;
        try {
            md5 = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it; a null str makes the copy above throw, which is caught, so null is returned.
            byte[] strBytes = md5.getBytes();
            byte[] digest = md.digest(strBytes);
            md5 = toHex(digest);
        } catch (Exception e) {
        }

        return md5;
    }
}
