package com.solnera.common.http.gson;

/**
 * Converts strings to boxed numbers and returns zero of the type whenever parsing throws.
 * parseInt(" 5") and parseInt("12a") both give 0, because Integer.valueOf does not trim.
 * parseFloat checks for null and for the empty string before parsing.
 */
public class SafeParser {
    public static Integer parseInt(String src) {
        Integer ret = 0;

        try {
            ret = Integer.valueOf(src);
        } catch(Exception ex) {
        }

        return ret;
    }

    public static Long parseLong(String src) {
        Long ret = 0L;

        try {
            ret = Long.valueOf(src);
        } catch(Exception ex) {
        }

        return ret;
    }

    public static Float parseFloat(String src) {
        Float ret = 0.0f;

        if (src != null && src.length() > 0) {
            try {
                ret = Float.valueOf(src);
            } catch(Exception ex) {
            }
        }

        return ret;
    }

    public static Double parseDouble(String src) {
        Double ret = 0.0;

        try {
            ret = Double.valueOf(src);
        } catch(Exception ex) {
        }

        return ret;
    }
}
