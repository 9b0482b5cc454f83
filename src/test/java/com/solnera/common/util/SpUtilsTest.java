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

    static class Account {
        String name;
        int age;
    }

    @Before
    public void init() {
        SpUtils.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void storesAndReadsBackEachType() {
        SpUtils sp = SpUtils.getInstance();
        sp.put("ssid", "home");
        sp.put("first", false);
        sp.put("point", new Point(3, 4));
        Account account = new Account();
        account.name = "ann";
        account.age = 7;
        sp.put("account", account);

        assertEquals("home", sp.getString("ssid"));
        assertFalse(sp.getBoolean("first", true));
        assertTrue(sp.getBoolean("unset", true));
        assertEquals("", sp.getString("unset"));
        assertEquals(new Point(3, 4), sp.get("point", Point.class));
        Account read = SpUtils.getDefaultStore().getObject("account", Account.class);
        assertEquals("ann", read.name);
        assertEquals(7, read.age);

        sp.remove("ssid");
        assertEquals("", sp.getString("ssid"));
        assertNull(sp.get("account2", Account.class));
    }
}
