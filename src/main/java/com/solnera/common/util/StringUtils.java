/*
 * String helpers for bounded substrings and zero padding. PacketUtils uses safeSubstring to cut
 * packet fields without index exceptions.
 */
package com.solnera.common.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

    /**
     * 安全截取字符串
     *
     * @param fullStr    完整字符串
     * @param beginIndex 起始下标
     * @param endIndex   结束下标
     * @return 返回子串
     */
    public static String safeSubstring(String fullStr, int beginIndex, int endIndex) {
        if (TextUtils.isEmpty(fullStr))
            return "";
        if (beginIndex < 0)
            return "";
        if (beginIndex >= endIndex)
            return "";
        // Trimming happens before the length checks, so indices count from the first non-space
        // character: ("  ABCD", 1, 10) gives "BCD".
        fullStr = fullStr.trim();
        if (beginIndex >= fullStr.length())
            return "";
        // An end index past the string is clamped to its length instead of throwing.
        if (endIndex > fullStr.length())
            return fullStr.substring(beginIndex);
        return fullStr.substring(beginIndex, endIndex);
    }

    //字符串向左填充0
    public static String leftPadZeros(String src,int length){
       StringBuilder result = new StringBuilder(src);
       // Inputs already at or beyond the target length are returned unchanged; ("7", 3) gives
       // "007".
       while(result.length() < length){
           result.insert(0,"0");
       }
       return result.toString();
    }
}
