/*
 * Runs the main screen against the fake backend and a local MQTT broker. It covers the device list
 * and its live state, the weather and message header, the update and SIM popups, the web pages the
 * screen opens, and how Back exits. Each test creates and logs in an account, seeds the backend,
 * launches MainActivity and follows the screens the app starts. Server-side pushes go through
 * short-lived Paho clients on the local broker and are resent by sendUntil until the screen shows
 * them. Permissions are granted before every test and the offered app version is reset after it,
 * and the package's other test classes reuse the static permitted and webView helpers.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.common.base.BaseActivity;
import com.solnera.devicesim.mqtt.MqttDevice;
import com.solnera.rxmqtt.LocalBroker;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

public class HomeScreenTest extends JobTest {

    @Before
    public void allow() {
        permitted();
    }

    /** The user allowed location and Bluetooth before, so MainActivity opens no permission screen. */
    static void permitted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    @After
    public void noUpdate() {
        // After every test the backend again offers version 0, with an empty description and
        // package and no force flag, which undoes what the update test sets.
        backend.setAppVersion("0", "", "", false);
    }

    // Device list with live state
    @Test
    public void homeListsDevicesAndFollowsTheirLiveState() throws Exception {
        String account = newAccount();
        int wifi = backend.addDevice("SBP0H1000000001", "dk-home-1", "pk-sbp", 1, "1", "Garage SBP");
        backend.bind(wifi, account);
        // Marked online on the backend and connected to the broker as an MQTT device, so the row
        // starts without the local-control button.
        backend.setOnline(wifi, true);
        MqttDevice station = new MqttDevice("pk-sbp", "dk-home-1", wifi);
        station.connect(LocalBroker.start());
        LoginBean login = logIn(account);

        MainActivity main = launch(MainActivity.class);
        await(() -> withText(main.getWindow().getDecorView(), "Garage SBP") != null);
        View row = (View) withText(main.getWindow().getDecorView(), "Garage SBP").getParent();
        // The local-control button stays hidden while the device is online.
        assertFalse(find(row, R.id.btn_p2p).isShown());

        // A server-side status message keyed by the device's id; the row shows its electricity
        // value of 55 as 55%.
        String status = "{\"id\":\"" + wifi + "\",\"electricity\":55,\"input\":true}";
        // Sent on the status topic built from the logged-in user's id, and repeated until the
        // row's progress text reads 55%.
        sendUntil(() -> publish("/server/app/" + login.getUserId() + "/status/main", status),
                () -> "55%".contentEquals(((TextView) find(row, R.id.tv_progress)).getText()));
        // The device announcing itself offline over MQTT is what brings the local-control button
        // into view.
        sendUntil(() -> station.publishOnline(false), () -> find(row, R.id.btn_p2p).isShown());
        station.disconnect();
    }

    // Weather, global figure and unread-message badge
    @Test
    public void homeHeaderShowsWeatherGlobalFigureAndUnreadCount() throws Exception {
        String account = newAccount();
        backend.setWeather("", "21", "Springfield", "40%", "3", "12");
        backend.setGlobalPower("1234.5");
        backend.addNotice(account, "1", "Maintenance tonight");
        backend.addDialog(account, "Support", "Hello");
        LoginBean login = logIn(account);
        // The location is faked before launch, so the weather request made at startup can carry
        // it.
        allowLocation(52.5, 13.4);

        MainActivity main = launch(MainActivity.class);
        TextView city = find(main, R.id.tv_city_name);
        await(() -> "Springfield".contentEquals(city.getText()));
        assertEquals(main.getString(R.string.temp, "21"), ((TextView) find(main, R.id.tv_temp)).getText().toString());
        assertEquals("1234.5", ((TextView) find(main, R.id.tv_acquire_power)).getText().toString());
        // The weather request must carry the faked coordinates in its JSON body as strings, 52.5
        // and 13.4.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("getConsumerLocationWeather")
                && r.body.contains("\"latitude\":\"52.5\"") && r.body.contains("\"longitude\":\"13.4\"")));
        // One unread notice plus one unread dialog gives a badge count of 2 on the message icon.
        await(() -> "2".equals(badgeText(find(main, R.id.iv_message))));

        // A weather push on the user's topic replaces the city shown, from Springfield to
        // Shelbyville.
        sendUntil(() -> publish("/server/app/" + login.getUserId() + "/weather", "{\"temp\":\"25\",\"city_name\":\"Shelbyville\"}"),
                () -> "Shelbyville".contentEquals(city.getText()));
    }

    // App update: optional, then forced
    @Test
    public void newVersionOffersUpgradeAndForcedOneCannotBeDismissed() {
        logIn(newAccount());
        // Optional update: 9.1.0 with force off. The popup shows the version with a leading V and
        // offers Cancel, and Cancel closes the dialog.
        backend.setAppVersion("9.1.0", "Faster sync", "com.solnera.app", false);
        launch(MainActivity.class);
        View popup = awaitPopup(R.id.tv_version);
        assertEquals("V 9.1.0", ((TextView) find(popup, R.id.tv_version)).getText().toString());
        assertEquals("Faster sync", ((TextView) find(popup, R.id.tv_desc)).getText().toString());
        click(find(popup, R.id.tv_cancel));
        assertNull(dialogView());

        // Forced update: there is no Cancel, Back leaves the popup showing, and Upgrade opens the
        // store page for the package name given here.
        backend.setAppVersion("9.2.0", "Required fix", "com.solnera.app", true);
        launch(MainActivity.class);
        View forced = awaitPopup(R.id.tv_version);
        assertFalse(find(forced, R.id.tv_cancel).isShown());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(forced.isShown());
        click(find(forced, R.id.tv_upgrade));
        Intent market = nextStarted();
        assertEquals("market://details?id=com.solnera.app", market.getDataString());
    }

    // SIM expiry reminder and top-up
    @Test
    public void simExpiryReminderOpensTopUpAndIsMarkedRead() {
        String account = newAccount();
        int device = backend.addDevice("SBP0H1000000002", "dk-home-2", "pk-sbp", 1, "1", "Cabin SBP");
        backend.bind(device, account);
        // The SIM notice ties together the account, the device and a SIM number; the popup shows
        // its text, and the top-up page receives that number.
        int notice = backend.addSimNotice(account, device, "8986001", "SIM expires in 7 days");
        logIn(account);

        launch(MainActivity.class);
        View popup = awaitPopup(R.id.btn_go_to_top_up);
        assertEquals("SIM expires in 7 days", ((TextView) find(popup, R.id.tv_content)).getText().toString());
        click(find(popup, R.id.btn_go_to_top_up));

        CommonWebActivity web = (CommonWebActivity) follow();
        // The top-up page's URL carries the SIM number as its sim query parameter.
        assertEquals("https://web.vendor.example/paypal/#/pages/index?sim=8986001", shadowOf(webView(web)).getLastLoadedUrl());
        // Opening the top-up page also marks the notice read on the backend, so the test waits for
        // that flag.
        await(() -> backend.isRead(notice));
    }

    // SIM row of the device settings: unread dot, and an expired SIM opens the timed-out page
    @Test
    public void expiredSimInDeviceSettingsOpensTheTimedOutPage() throws InterruptedException {
        String account = newAccount();
        int device = backend.addDevice("SBP0H1000000003", "dk-home-3", "pk-sbp", 1, "1", "Barn SBP");
        backend.bind(device, account);
        backend.setOnline(device, true);
        // The device's sim property links it to SIM 8986003. That SIM's backend status of 3 is
        // what the settings row must show as expired, and the unread SIM notice lights the row's
        // dot.
        backend.device(device).addProperty("sim", "8986003");
        backend.setSim("8986003", 3);
        backend.addSimNotice(account, device, "8986003", "SIM expired");
        logIn(account);

        MainActivity main = launch(MainActivity.class);
        await(() -> withText(main.getWindow().getDecorView(), "Barn SBP") != null);
        click((View) withText(main.getWindow().getDecorView(), "Barn SBP").getParent());
        BaseActivity detail = (BaseActivity) follow();
        // The test waits for the title bar's right view to show before tapping it; tapping it
        // opens the device settings.
        await(() -> detail.getTitleBar().getRightView().isShown());
        click(detail.getTitleBar().getRightView());
        Activity settings = follow();
        TextView label = find(settings, R.id.tv_top_up);
        await(() -> settings.getString(R.string.expired).contentEquals(label.getText()));
        assertTrue(find(settings, R.id.view_dot_sim).isShown());
        Thread.sleep(1000);
        click(find(settings, R.id.cl_sim_card));
        // With the SIM expired, the row passes the success page, flagged isTimeOut=true with the
        // SIM number, as the web_url extra.
        assertEquals("https://app.store.example/paypal/#/pages/success?isTimeOut=true&sim=8986003", nextStarted().getStringExtra("web_url"));
    }

    // Green forest page
    @Test
    public void greenForestOpensItsPage() {
        logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.iv_green_forest));
        CommonWebActivity web = (CommonWebActivity) follow();
        assertEquals("https://web.vendor.example/h5#/pages/index", shadowOf(webView(web)).getLastLoadedUrl());
    }

    // Exit: Back twice within 2 s
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        // The first Back only shows the exit tip. After 2.1 s the 2 s window has passed, so the
        // second Back counts as a first press again and the activity stays open. The third,
        // pressed right after it, finishes the activity.
        back(main);
        assertEquals(main.getString(R.string.exit_tip), lastToast());
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    // Exit: the community page, once left for Home, no longer takes Back
    @Test
    public void backOnHomeExitsAfterBrowsingTheCommunityPage() {
        logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.rb_community));
        // The user opens a post in the page, so the page has history to go back through.
        WebView community = webView(find(main, R.id.container));
        // The loaded URL followed by a post, giving the WebView history that Back could go
        // through.
        shadowOf(community).pushEntryToHistory(shadowOf(community).getLastLoadedUrl());
        shadowOf(community).pushEntryToHistory("https://app.vendor.example/h5#/pages/post/9");
        // After switching to Home, Back shows the exit tip and then exits instead of stepping
        // through the community page's history.
        click(find(main, R.id.rb_home));
        back(main);
        assertEquals(main.getString(R.string.exit_tip), lastToast());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Waits until a dialog is showing whose view holds the given id, then returns that dialog's
     * view for lookups.
     */
    private static View awaitPopup(int id) {
        await(() -> dialogView() != null && dialogView().findViewById(id) != null);
        return dialogView();
    }

    /**
     * Calls onKeyDown directly, where MainActivity reacts to Back, rather than dispatching the key
     * through the window.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Turns location on and gives every provider the same last known location, so the app gets
     * these coordinates whichever provider it asks.
     */
    private static void allowLocation(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    /**
     * Like Runnable but allowed to throw, so an MQTT publish can be passed as a lambda.
     */
    private interface Send {
        void run() throws Exception;
    }

    /** Sends as a server or device does, again every 200 ms until the app shows it: the app subscribes once its list is in. */
    private static void sendUntil(Send send, BooleanSupplier shown) throws Exception {
        // The deadline is 10 s ahead, in nanoseconds. Each round sends once, then idles the main
        // looper up to 20 times with 10 ms sleeps, about 200 ms, and stops early once the message
        // is shown.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!shown.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            send.run();
            for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    private static void publish(String topic, String payload) throws Exception {
        // A fresh client with a generated id and in-memory persistence acts as the server. It
        // publishes at QoS 1 and not retained, so the broker does not keep a copy sent before the
        // app subscribes, which is why sendUntil repeats the send.
        MqttClient server = new MqttClient(LocalBroker.start(), MqttClient.generateClientId(), new MemoryPersistence());
        server.connect();
        server.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        server.disconnect();
        server.close();
    }

    static WebView webView(View root) {
        return first(root, WebView.class);
    }

    /**
     * Starts the search at the window's decor view, so the WebView is found wherever the activity
     * placed it.
     */
    static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /** What the message badge draws over its icon: the unread count, or nothing. */
    private static String badgeText(View icon) {
        // Draws the badge, the second child of the icon's parent, onto a bare canvas and returns
        // the first text Robolectric's legacy canvas recorded; if no text was drawn it returns an
        // empty string.
        Canvas canvas = new Canvas();
        ((ViewGroup) icon.getParent()).getChildAt(1).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
    }
}
