/*
 * Runs the app end to end with JobTest's helpers and prints what a user would see on each screen.
 * It first sets up an account with a Wi-Fi device that is bound, online and connected over MQTT, a
 * bound BLE device that is powered on, and an access point whose port the app's socket client is
 * pointed at. It then accepts the agreement on the splash screen, logs in and waits for the device
 * list on the main screen. It prints each view tree along the way and finally shuts the devices
 * down.
 */
package com.solnera.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnera.app.mvp.ui.activity.SplashActivity;
import com.solnera.common.socket.SocketClient;
import com.solnera.devicesim.ap.ApDevice;
import com.solnera.devicesim.ble.BlePowerStation;
import com.solnera.devicesim.mqtt.MqttDevice;
import com.solnera.rxmqtt.LocalBroker;

import org.junit.Test;

import java.net.InetSocketAddress;

/**
 * The start (not a test: surefire skips the name; run it with -Dtest=AppRun). The hosts are the
 * stand-ins on 127.0.0.1; the run does the user's part: agrees, logs in, and prints each screen.
 */
public class AppRun extends JobTest {
    @Test
    public void run() throws Exception {
        String account = "demo@example.com";
        backend.addAccount(account, PASSWORD, "Demo", "US");
        int wifi = backend.addDevice("SBP0A1000000001", "dk-wifi-1", "pk-sbp", 1, "1", "SBP Wi-Fi");
        backend.bind(wifi, account);
        backend.setOnline(wifi, true);
        MqttDevice station = new MqttDevice("pk-sbp", "dk-wifi-1", wifi);
        station.connect(LocalBroker.start());
        int ble = backend.addDevice("SBP7B2000000002", "dk-ble-2", "pk-ble", 2, "7", "SBP BLE");
        backend.bind(ble, account);
        BlePowerStation bleStation = new BlePowerStation("ZenS7", "AA:00:00:00:00:02", "SBP7B2000000002", "dk-ble-2").powerOn();
        ApDevice ap = new ApDevice("864000000000017", "89860000000000000017", wifi, true);
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", ap.start(0));

        Activity splash = launch(SplashActivity.class);
        show(splash);
        // The agreement popup only appears after the splash screen's delay, so the looper clock is
        // moved on 1.5 s first.
        pass(1500);
        View popup = dialogView();
        show("Popup", popup.findViewById(android.R.id.content));
        System.out.println("-> agree");
        click(find(popup, R.id.tv_confirm));

        Activity login = follow();
        show(login);
        System.out.println("-> log in as " + account);
        type(find(login, R.id.et_username), account);
        type(find(login, R.id.et_password), PASSWORD);
        click(find(login, R.id.cb_protocol));
        click(find(login, R.id.btn_login));
        // The login screen finishing marks a successful login, so follow then picks up the screen
        // it started.
        await(() -> login.isFinishing());

        Activity main = follow();
        // Waits until the BLE device's name is on screen, which shows that the device list has
        // loaded.
        await(() -> withText(main.getWindow().getDecorView(), "SBP BLE") != null);
        show(main);
        station.disconnect();
        bleStation.powerOff();
        ap.stop();
    }

    private static void show(Activity activity) {
        show(activity.getClass().getName(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void show(String title, View root) {
        System.out.println("== " + title);
        dump(root, "  ");
    }

    private static void dump(View v, String indent) {
        // Hidden and gone views are skipped, together with everything under them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        // Anonymous classes have an empty simple name, so their superclass's name is printed
        // instead.
        Class<?> type = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
        // A child of the root prints with four spaces of indent, for example: TextView #tv_title
        // "Hi".
        System.out.println(indent + type.getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
