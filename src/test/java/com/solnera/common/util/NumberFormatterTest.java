/*
 * Checks that NumberFormatter does decimal arithmetic free of binary floating-point error and
 * rounds half up to the requested scale.
 */
package com.solnera.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void arithmeticIsExactDecimal() {
        // Plain double subtraction does not give exactly 25.05; the zero delta demands the exact
        // value, and 25.05 × 1.8 gives 45.09.
        assertEquals(25.05, NumberFormatter.subtract(298.2, 273.15), 0);
        assertEquals(45.09, NumberFormatter.multiply(NumberFormatter.subtract(298.2, 273.15), 1.8), 0);
        assertEquals(298.2, NumberFormatter.divide(2982, 10.0), 0);
        assertEquals("14", NumberFormatter.multiply("7", "2", 0));
    }

    @Test
    public void roundsHalfUpToScale() {
        assertEquals("77.1", NumberFormatter.add("45.09", "32", 1));
        assertEquals("25.1", NumberFormatter.subtract("298.25", "273.15", 1));
        // With no scale given, 1/3 comes back as 0.33; at scale 1, 1.499 rounds up to 1.5 and 0.95
        // to 1.0.
        assertEquals(0.33, NumberFormatter.divide(1, 3.0), 0);
        assertEquals(1.5, NumberFormatter.divide(1499, 1000.0, 1), 0);
        assertEquals(1.0, NumberFormatter.divide(95, 100.0, 1), 0);
    }

    @Test
    public void formatScalesByFactor() {
        // format multiplies by the factor and then rounds: 55 × 0.9 = 49.5, which rounds to 50.
        assertEquals(45.0, NumberFormatter.format(50, 0.9, 0), 0);
        assertEquals(50.0, NumberFormatter.format(55, 0.9, 0), 0);
        assertEquals(29.8, NumberFormatter.format(2.98, 10.0, 1), 0);
    }
}
