/*
 * Parses an int and falls back to 0 instead of throwing.
 */
package com.norretor.gardenbee.utils;

public class NumberUtils {
    public static int parseIntOrZero(String s) {
        try {
            // Null, blank, decimal or out-of-range input all end in the catch and return 0, while
            // " 42 " parses to 42.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
