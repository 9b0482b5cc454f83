/*
 * Reports null, empty or whitespace-only strings as blank.
 */
package com.app.sdk.core.io.stream.util;

public class StringUtil {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
