/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or an empty string
 * if hashing throws.
 */
package com.ixneren.readerapi.codec;

import java.security.MessageDigest;

public final class Md5Utils {
	/**
	 * 通过输入字符串获取utf-8字符集的md5串
	 */
	public static String md5Hex(String info) {
		String str = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Update input string in message digest
			md.update(info.getBytes("UTF-8"));
			/* Converts message digest value in base 16 (hex) */
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 turns -1 into 255 ("ff"); values under 16
				// get a leading zero, so 10 becomes "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}
}
