/*
 * Stores a string, a boolean and a Point through the SpUtils singleton and reads them back. It
 * also checks the values returned for keys never written or already removed.
 */
package com.solnera.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Before
    public void init() {
        // The singleton is initialised against the Robolectric application before each test.
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void storesAndReadsBackEachType() {
        SpUtils sp = SpUtils.getInstance();
        sp.put("ssid", "home");
        sp.put("first", false);
        sp.put("point", new Point(3, 4));

        assertEquals("home", sp.getString("ssid"));
        assertFalse(sp.getBoolean("first", true));
        // A missing boolean returns the default passed in, a missing string returns empty, and a
        // missing object returns null.
        assertTrue(sp.getBoolean("unset", true));
        assertEquals("", sp.getString("unset"));
        // Objects are read back by class and compare equal to the Point stored.
        assertEquals(new Point(3, 4), sp.get("point", Point.class));

        sp.remove("ssid");
        assertEquals("", sp.getString("ssid"));
        assertNull(sp.get("point2", Point.class));
    }
}
