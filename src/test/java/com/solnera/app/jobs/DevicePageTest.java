/*
 * Base for the device page tests. Before each test it grants the location and Bluetooth runtime
 * permissions and switches location and the default Bluetooth adapter on through Robolectric
 * shadows. Its helpers open a device's detail or settings page from Home and read text out of a
 * window's views.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.solnera.app.mvp.ui.activity.home.SettingManageActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The device pages reached from Home, for a user who has allowed location and Bluetooth and has both on. */
abstract class DevicePageTest extends DeviceJobTest {

    @Before
    public void allowLocationAndBluetooth() {
        // The permissions are granted to the test application itself, so the app's permission
        // checks pass without a dialog.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The device's detail page, opened from Home, once it shows the device. */
    protected Activity detail(String name) {
        Activity detail = openFromHome(name);
        // The page is returned only after a view with the device's name appears somewhere in its
        // window.
        await(() -> withText(root(detail), name) != null);
        return detail;
    }

    protected Activity settings(String name) {
        Activity settings = settingsOf(detail(name));
        // Any other settings page class fails the test here.
        assertTrue(settings instanceof SettingManageActivity);
        return settings;
    }

    protected static View root(Activity activity) {
        // The decor view, so searches that start from it cover the whole window, dialogs aside.
        return activity.getWindow().getDecorView();
    }

    /** The list row that shows the text. */
    protected static View row(View root, String text) {
        View view = withText(root, text);
        // The text is the assertion's message, so a missing row reports what was looked for.
        assertNotNull(text, view);
        return row(view);
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) find(root, id)).getText().toString();
    }
}
