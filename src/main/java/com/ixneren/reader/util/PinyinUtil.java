/*
 * Converts Chinese text with pinyin4j into full toneless pinyin or into pinyin initials, and also
 * offers a hex dump of a string's bytes and a check for a leading CJK character.
 */
package com.ixneren.reader.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * Characters in U+4E00–U+9FA5 are replaced by their first pinyin reading, in lower case,
     * without tones and with ü written as v; all other characters are copied unchanged, so "中a"
     * becomes "zhonga". A null src throws at toCharArray.
     */
    public static String toPinyin(String src) {

        char[] chars = src.toCharArray();

        String[] outChars = new String[chars.length];

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuilder sb = new StringBuilder("");
        try {
            for (char i : chars) {
                if (Character.toString(i).matches("[\\u4E00-\\u9FA5]+")) {
                    String out[] = PinyinHelper.toHanyuPinyinStringArray(i, defaultFormat);
                    sb.append(out[0]);
                } else {
                    sb.append(Character.toString(i));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Any character with a pinyin reading contributes the first letter of its first reading, so
     * "中国" gives "zg". Characters without a reading, including spaces, are copied as they are.
     */
    public static String toPinyinInitials(String src) {
        String finalStr = "";
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null) {
                finalStr += pinyins[0].charAt(0);
            } else {
                finalStr += c;
            }
        }
        return finalStr;
    }

    /**
     * Each byte in the platform default charset is written as hex without zero padding: byte 0xE4
     * gives "e4", byte 0x0A gives "a".
     */
    public static String toHex(String str) {
        final StringBuffer buffer = new StringBuffer();
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            buffer.append(Integer.toHexString(bs[i] & 0xFF));
        }
        return buffer.toString();
    }

    /**
     * Prints sample conversions.
     */
    public static void main(String[] args) {
        System.out.println(PinyinUtil.toPinyin("鑫苑名家 中国人民银行 "));
        System.out.println(PinyinUtil.toPinyinInitials("鑫苑名家 中国人民银行 "));
        System.out.println(PinyinUtil.toHex("鑫苑名家 中国人民银行 "));
    }

    /**
     * True only when the first character is in U+4E00–U+9FA5; null and empty strings give false.
     */
    public static boolean startsWithChinese(String str) {
        if (str == null || str.length() <= 0)
            return false;
        return Character.toString(str.charAt(0)).matches("[\\u4E00-\\u9FA5]+");
    }
}
