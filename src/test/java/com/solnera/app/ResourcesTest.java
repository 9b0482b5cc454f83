/*
 * Loads the application under Robolectric and checks that the manifest package, the app name
 * string and two attributes of the app theme resolve from the compiled resources. The theme is
 * read through a themed wrapper context.
 */
package com.solnera.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest and the compiled resources load: the app's theme and strings resolve. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void themeAndStringsResolveInTheAppContext() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.solnera.app", app.getPackageName());
        assertEquals("Solnera", app.getString(R.string.app_name));

        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedArray a = themed.obtainStyledAttributes(new int[]{
                androidx.appcompat.R.attr.windowActionBar, androidx.appcompat.R.attr.colorPrimary});
        try {
            // The fallback of true means a theme that leaves windowActionBar unset fails this
            // check. Only an explicit false passes.
            assertEquals(false, a.getBoolean(0, true));
            assertEquals(app.getColor(R.color.color_theme), a.getColor(1, 0));
        } finally {
            // Recycling sits in finally, so the styled-attribute array is released even when an
            // assertion above throws.
            a.recycle();
        }
    }
}
