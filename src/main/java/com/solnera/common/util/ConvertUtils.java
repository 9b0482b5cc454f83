/*
 * Converts between hex text, decoded strings and binary digit strings. Hex parsing is handed to
 * the blankj ConvertUtils, which shares this class's simple name, hence the fully qualified calls.
 */
package com.solnera.common.util;

import android.text.TextUtils;

// 转换工具类
public class ConvertUtils {
     //对输入字符串做两次转换，结果非空时去除首尾空格
    public static  String roundTripString(String str){
        byte[] firstBinaryValue =  com.blankj.utilcode.util.ConvertUtils.hexString2Bytes(str);
        String secondBinaryValue =  com.blankj.utilcode.util.ConvertUtils.bytes2String(firstBinaryValue);
        // Empty results pass through unchanged; other results lose their leading and trailing
        // whitespace.
        return TextUtils.isEmpty(secondBinaryValue) ? secondBinaryValue : secondBinaryValue.trim();
    }

    //将字符串转成整数后输出其二进制字符串
    public static String stringToBinary(String str) {
        if (TextUtils.isEmpty(str))
            return "";

        // The input is read as hex, not decimal: "1F" gives 31, which prints as "11111".
        int intValue =  com.blankj.utilcode.util.ConvertUtils.hexString2Int(str);
        return Integer.toBinaryString(intValue);
    }

    //二进制转十六进制
    public static String binaryToHex(String intValueStr){
        // Any literal "null" text is stripped before parsing, so "null1010" becomes "1010".
        if(intValueStr.contains("null")){
            intValueStr = intValueStr.replace("null","");
        }
        String hexValue = Integer.toHexString(Integer.valueOf(intValueStr,2));
        // A one-digit result gets a leading zero so the output is at least two characters: "1010"
        // gives "a", returned as "0A".
        hexValue = hexValue.length() == 1 ? "0"+hexValue : hexValue;
        return hexValue.toUpperCase();
    }
}
