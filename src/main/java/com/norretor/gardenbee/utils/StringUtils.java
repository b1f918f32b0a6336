/*
 * Null-tolerant string checks: isEmpty treats null and whitespace-only text as empty, and isEqual
 * treats two nulls as equal.
 */
package com.norretor.gardenbee.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
