package com.solnera.app.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.SettingBar;
import com.solnera.devicesim.mqtt.MqttDevice;
import com.solnera.rxmqtt.LocalBroker;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Helpers of the device jobs: a signed-in owner, devices at the backend and on the broker, Home rows. */
abstract class DeviceJobTest extends JobTest {
    /** Statuses the linked device has sent on the backend's commands. */
    protected static final AtomicInteger statuses = new AtomicInteger();
    private final List<MqttDevice> connected = new ArrayList<>();
    private final List<String> deviceTopics = new ArrayList<>();
    private String account;

    @Before
    public void signIn() {
        account = newAccount();
        logIn(account);
    }

    /** The screens go first, so that no app message is in flight when the devices disconnect. */
    @After
    public void unplug() throws Exception {
        closeScreens();
        backend.setDeviceLink(null);
        for (MqttDevice device : connected) {
            device.disconnect();
        }
    }

    /** A device bound to the signed-in account, offline; its keys are "pk-" + type and "dk-" + sn. */
    protected int addDevice(String type, String name, String sn) {
        int id = backend.addDevice(sn, "dk-" + sn, "pk-" + type, Integer.parseInt(type), type, name);
        backend.bind(id, account);
        return id;
    }

    /** The device online at the backend and answering on the broker. */
    protected MqttDevice online(int id) throws Exception {
        backend.setOnline(id, true);
        JsonObject d = backend.device(id);
        MqttDevice device = new MqttDevice(d.get("productKey").getAsString(), d.get("deviceKey").getAsString(), id);
        try {
            device.connect(LocalBroker.start());
        } catch (MqttException e) { // now and then, under load, the broker drops a new connection at once (EOF)
            device.connect(LocalBroker.start());
        }
        connected.add(device);
        deviceTopics.add("/" + d.get("productKey").getAsString() + "/" + d.get("deviceKey").getAsString() + "/#");
        return device;
    }

    /** The backend commands the device as the cloud does: it takes each change, then sends its status. */
    protected static void linkBackendTo(MqttDevice device) {
        statuses.set(0);
        backend.setDeviceLink((deviceKey, changes) -> {
            changes.forEach((key, value) -> {
                if (value instanceof Boolean) {
                    device.set(key, (Boolean) value);
                } else if (value instanceof Number) {
                    device.set(key, (Number) value);
                }
            });
            try {
                device.publishStatus();
                statuses.incrementAndGet();
            } catch (MqttException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The settings page, opened from the detail screen's settings button. */
    protected static Activity settingsOf(Activity detail) {
        View button = detail.findViewById(R.id.iv_setting);
        click(button != null ? button : ((BaseActivity) detail).getTitleBar().getRightView());
        return follow();
    }

    /** Home, then the user taps the device's row (once Home listens to the online devices); returns the screen it opens. */
    protected Activity openFromHome(String name) {
        Activity main = launch(MainActivity.class);
        await(() -> withText(main.getWindow().getDecorView(), name) != null && deviceTopics.stream().allMatch(LocalBroker::isSubscribed));
        click(row(withText(main.getWindow().getDecorView(), name)));
        // The system pauses Home under the detail screen (Home then stops its BLE scan).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return follow();
    }

    /** Runs the main looper with its clock moving (BLE timers) until the condition holds, 30 s of clock at most. */
    protected static void passUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            pass(100);
            Thread.yield();
        }
    }

    /** A touch: the app's listeners act only on pressed buttons. */
    protected static void press(View view) {
        assertTrue("not clickable: " + view, view.isShown() && view.isEnabled());
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view with this id is on screen with this text (it may not be there yet). */
    protected static boolean shows(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        return view != null && view.isShown() && text.contentEquals(view.getText());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** The value a settings row shows. */
    protected static String right(Activity activity, int id) {
        return ((SettingBar) find(activity, id)).getRightView().getText().toString();
    }

    protected static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
