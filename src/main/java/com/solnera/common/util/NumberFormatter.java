/*
 * Decimal helpers over BigDecimal. The String overloads parse both operands, apply one operation
 * and return a plain string at the given scale. The double overloads convert through
 * BigDecimal.valueOf and return a double: divide and format round to a scale, while subtract and
 * multiply do not.
 */
package com.solnera.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Exact decimal arithmetic; results are rounded half-up to scale decimals.
public class NumberFormatter {

    /**
     * For example, "1.005" + "0" at scale 2 gives "1.01". A non-numeric string throws
     * NumberFormatException, and toPlainString never uses exponent notation.
     */
    public static String add(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String subtract(String a, String b, int scale) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * valueOf goes through the double's shortest string, so 0.3 - 0.1 gives 0.2 instead of
     * 0.19999999999999998.
     */
    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static String multiply(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The product is not rounded, so its digits carry through into the double.
     */
    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    // Two decimals.
    public static double divide(double a, double b) {
        return divide(a, b, 2);
    }

    /**
     * For example, 1 / 3 at scale 2 gives 0.33; a zero divisor throws ArithmeticException.
     */
    public static double divide(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Scales value by factor: download progress 50 × 0.9 gives 45.
    public static double format(double value, double factor, int scale) {
        // Because 2.675 is taken as the decimal 2.675, scaling it by 1 at scale 2 gives 2.68 and
        // not 2.67.
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(factor)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
