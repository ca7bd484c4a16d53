/*
 * Treats null, "" and whitespace-only strings such as "  " as empty, since the value is trimmed
 * before the comparison.
 */
package com.ixneren.reader.ui.util;

public class StringUtils {
    public static boolean isEmpty(final String s){
        return s == null || s.trim().equals("");
    }
}
