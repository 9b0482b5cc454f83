/*
 * Drives the add-device screens end to end under Robolectric, against a simulated backend,
 * simulated BLE power stations and a simulated access-point device. Each test seeds the backend
 * with devices and products, then walks the UI with helpers from JobTest such as click, follow,
 * find and type. It moves the virtual clock with pass so that scans, polling and socket replies
 * can happen, then checks backend state (owner, name, network type) and what a station received.
 * The private helpers chain together as openProduct, then pickBleDevice, then provisionWifi. Every
 * station made through station() is kept in one list so that tearDown powers each one off.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.home.BindFailActivity;
import com.solnera.app.mvp.ui.activity.home.BindSuccessActivity;
import com.solnera.app.mvp.ui.activity.home.SettingManageActivity;
import com.solnera.common.socket.SocketClient;
import com.solnera.common.util.SpUtils;
import com.solnera.devicesim.ap.ApDevice;
import com.solnera.devicesim.ble.BlePowerStation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public class AddDeviceJobsTest extends JobTest {
    /**
     * Application context used by every helper that reaches a system service or builds an Intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds each station made by station() so tearDown can power it off; its size also sets the
     * address suffix of the next station.
     */
    private final List<BlePowerStation> stations = new ArrayList<>();
    /**
     * The logged-in account; backend.bind uses it to seed a device this user already owns.
     */
    private String account;
    /**
     * Its user id is the value every test compares with a device's owner field on the backend.
     */
    private LoginBean login;

    @Before
    public void setUp() {
        // Granted on the application shadow before any screen opens, so the location and Bluetooth
        // checks the screens make see these permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        // Location is switched on as well as permitted, because the LocationManager shadow reports
        // its own enabled state apart from the permission.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Each test logs in with an account from newAccount, and bindings and ownership checks
        // refer to that account.
        account = newAccount();
        login = logIn(account);
    }

    /** The phone on a Wi-Fi network: its SSID, its address (192.168.x.2) and the system's connectivity broadcast. */
    private void joinWifi(String ssid, int subnet) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared and announced first, so receivers see a drop before the
        // new network appears; pass(1000) gives them time to react.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(1000);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // The address is packed low byte first. With subnet 4 the bytes read 192, 168, 4, 2 from
        // the lowest up, which gives 192.168.4.2.
        dhcp.ipAddress = 2 << 24 | subnet << 16 | 168 << 8 | 192;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A connected Wi-Fi network info replaces the null one, and the second broadcast announces
        // it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(1000);
    }

    @After
    public void tearDown() {
        // Stations keep running after a test ends unless they are powered off here.
        for (BlePowerStation station : stations) {
            station.powerOff();
        }
    }

    private BlePowerStation station(String name, String sn, String deviceKey) {
        // The address ends in 10 plus the number of stations made so far, so the first station
        // gets :10 and the second :11, and no two share one within a test.
        BlePowerStation station = new BlePowerStation(name, "AA:00:00:00:00:" + (10 + stations.size()), sn, deviceKey).powerOn();
        // When the station reaches the cloud with a token, the backend activates its device key
        // with that token.
        station.setCloud((s, token) -> backend.activate(s.getDeviceKey(), token));
        stations.add(station);
        return station;
    }

    /** Moves the clock on while the hosts answer, until the condition holds (10 s at most). */
    private static void awaitWithClock(BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured in wall time, not virtual time. Each round moves the virtual
        // clock 100 ms, then sleeps 1 ms of real time so the threads serving the simulated hosts
        // can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once 10 real seconds pass without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            pass(100);
            Thread.sleep(1);
        }
    }

    /** Follows the next screen once the app has started one. */
    private Activity awaitNext() throws InterruptedException {
        // peekNextStartedActivity does not take the intent off the queue, so follow() below can
        // still find it.
        awaitWithClock(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // The click goes to the row item itself, not to the text view inside it, so the row's own
        // click handling runs.
        click(row(list, text));
    }

    /** The list row that shows the text, laying the whole list out first. */
    private static View row(RecyclerView list, String text) {
        // A one-slot array lets the lambda store the view it finds, since a lambda cannot assign a
        // local variable.
        View[] row = new View[1];
        await(() -> {
            // A height of 100000 px is far more than any list here needs, so RecyclerView binds
            // every row instead of only the ones a normal screen height would show. Laying out
            // again on each try picks up items that arrive later.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100_000);
            row[0] = withText(list, text);
            return row[0] != null;
        });
        // Climbs from the matched text view until its parent is the list. The view reached is the
        // row item, for example the whole row that holds an "sn ..." label.
        while (row[0].getParent() != list) {
            row[0] = (View) row[0].getParent();
        }
        return row[0];
    }

    /** Home → add device → the product → power-on and reset hints, returning the screen after ResetWifiActivity. */
    private Activity openProduct(String name) {
        Activity main = launchHome();
        // The add button on Home starts the screen that lists the products.
        click(find(main, R.id.iv_add));
        // The system pauses the screen the next one covers: Main then stops its global BLE scan.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity add = follow();
        // The loading layout stands in the list's place until the products arrive.
        await(() -> add.findViewById(R.id.recyclerView) != null);
        // The product row is picked by the display name given to backend.addProduct.
        clickRow(find(add, R.id.recyclerView), name);
        // The screen after the product list needs only its next button.
        click(find(follow(), R.id.btn_next));
        Activity reset = follow();
        // The agree control on the reset screen is tapped before its next button.
        click(find(reset, R.id.tv_agree));
        click(find(reset, R.id.btn_next));
        return follow();
    }

    /** On the BLE device list: waits for the scan, picks the device by its SN and goes on to the add-way choice. */
    private static Activity pickBleDevice(Activity select, String sn) {
        // 600 ms of virtual time lets the scan report the powered-on stations before the list is
        // searched.
        pass(600);
        // Rows show the serial number after an "sn " prefix, so the match goes by SN and not by
        // the station's advertised name.
        clickRow(find(select, R.id.recyclerView), "sn " + sn);
        click(find(select, R.id.btn_next));
        return follow();
    }

    /** The Wi-Fi way: the network typed in, the token fetched and sent over BLE; returns the screen the polling ends on. */
    private Activity provisionWifi(Activity way) throws InterruptedException {
        // Tapping next without choosing another option keeps the Wi-Fi way, which opens the
        // network form.
        click(find(way, R.id.btn_next));
        Activity configure = follow();
        type(find(configure, R.id.et_ssid), "Home");
        type(find(configure, R.id.et_password), "secret12");
        click(find(configure, R.id.btn_next));
        // Two screens start in turn after the form is sent. The first is passed over, and the
        // second is where the polling ends.
        awaitNext();
        return awaitNext();
    }

    // Add an SBP Wi-Fi device through its access point
    @Test
    public void addsWifiDeviceThroughItsAccessPoint() throws Exception {
        // The returned id is what backend.device reads back in the final checks.
        int id = backend.addDevice("SBP1A2300000001", "dk-23", "pk-sbp", 23, "1", "SBP Wi-Fi");
        backend.addProduct(23, "SuperBase Pro 23", "1", "", "1A");
        ApDevice ap = new ApDevice("864000000000023", "89860000000000000023", id, true);
        // Holds the SSID in slot 0 and the password in slot 1 that the access-point device was
        // given, so the test can check them after the flow.
        String[] joined = new String[2];
        ap.setCloud((device, ssid, password) -> {
            joined[0] = ssid;
            joined[1] = password;
            // The device reports itself activated with no token once it has the home network's
            // details.
            backend.activate("SBP1A2300000001", null);
        });
        // ap.start(0) returns the port the simulated device listens on, and SocketClient is
        // pointed at that port on the loopback address.
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", ap.start(0));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A single scan result named Home is the only entry the network picker dialog can offer.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2]", -50, 2412)));
        joinWifi("Home", 1);
        try {
            Activity configure = openProduct("SuperBase Pro 23");
            click(find(configure, R.id.ll_select_wifi));
            clickRow(find(dialogView(), R.id.recyclerView), "Home");
            type(find(configure, R.id.et_password), "secret12");
            click(find(configure, R.id.tv_agree));
            click(find(configure, R.id.btn_next));

            joinWifi("SuperBasePro-1A23", 4);
            Activity connect = follow();
            assertEquals(connect.getString(R.string.connect_device_success), ((TextView) find(connect, R.id.tv_connect_hint)).getText().toString());
            click(find(connect, R.id.btn_next));
            follow();
            // The credentials reach the device over the socket on another thread, so the test
            // waits for the callback instead of reading the array at once.
            await(() -> joined[0] != null);
            assertEquals("Home", joined[0]);
            assertEquals("secret12", joined[1]);

            // Going back to the home network lets the flow move on to the success screen.
            joinWifi("Home", 1);
            Activity success = awaitNext();
            assertTrue(success instanceof BindSuccessActivity);
            assertEquals(success.getString(R.string.bind_success_hint), ((TextView) find(success, R.id.tv_bind_success_hint)).getText().toString());
            assertEquals(login.getUserId(), backend.device(id).get("owner").getAsString());
            assertEquals("00601", backend.device(id).get("onlineFlag").getAsString());
            // The SSID chosen in the picker is also kept in SpUtils under "wifi_ssid".
            assertEquals("Home", SpUtils.getInstance().getString("wifi_ssid"));
        } finally {
            // Stopping the access-point device in finally frees its port even when an assertion
            // above fails.
            ap.stop();
        }
    }

    // Add a BLE device and provision its Wi-Fi
    @Test
    public void addsBleDeviceAndProvisionsItsWifi() throws Exception {
        int id = backend.addDevice("J24A2024000024", "dk-j24", "pk-j", 24, "7", "SuperBase J24");
        backend.addProduct(24, "SuperBase J24", "7", "", "J4");
        BlePowerStation station = station("ZenJ4-24", "J24A2024000024", "dk-j24");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Activity success = provisionWifi(pickBleDevice(openProduct("SuperBase J24"), "J24A2024000024"));

        assertTrue(success instanceof BindSuccessActivity);
        assertEquals("SuperBase J24", ((TextView) find(success, R.id.et_device_name)).getText().toString());
        // The second-to-last message the station received is read as the JSON that carries the
        // typed ssid and password.
        JSONObject token = new JSONObject(station.getReceived().get(station.getReceived().size() - 2));
        assertEquals("Home", token.getString("ssid"));
        assertEquals("secret12", token.getString("password"));
        assertEquals(login.getUserId(), backend.device(id).get("owner").getAsString());
        assertEquals("00601", backend.device(id).get("onlineFlag").getAsString());
    }

    // Add a BLE device offline
    @Test
    public void addsBleDeviceOffline() throws Exception {
        int id = backend.addDevice("J25A2024000025", "dk-j25", "pk-j", 25, "7", "SuperBase J25");
        backend.addProduct(25, "SuperBase J25", "7", "", "J5");
        BlePowerStation station = station("ZenJ5-25", "J25A2024000025", "dk-j25");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Activity way = pickBleDevice(openProduct("SuperBase J25"), "J25A2024000025");
        // Choosing the BLE add option here skips the Wi-Fi form entirely.
        click(find(way, R.id.cl_select_ble_add));
        click(find(way, R.id.btn_next));
        follow();
        Activity success = awaitNext();

        assertTrue(success instanceof BindSuccessActivity);
        assertTrue(station.isBound());
        assertEquals(login.getUserId(), backend.device(id).get("owner").getAsString());
        // A device added this way is stored with network type 0, unlike the Wi-Fi flows.
        assertEquals(0, backend.device(id).get("networkType").getAsInt());
    }

    // Re-configure the Wi-Fi of a bound device
    @Test
    public void reconfiguresTheWifiOfABoundDevice() throws Exception {
        int id = backend.addDevice("J29A2024000029", "dk-j29", "pk-j", 29, "7", "SuperBase J29");
        backend.addProduct(29, "SuperBase J29", "7", "", "J9");
        // The device is already bound to this user, so the flow below reconfigures it rather than
        // adding it.
        backend.bind(id, account);
        BlePowerStation station = station("ZenJ9-29", "J29A2024000029", "dk-j29");
        station("ZenJ9-30", "J29A2024000030", "dk-j30");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The backend's device JSON is turned into the bean that SettingManageActivity receives as
        // an extra.
        DeviceDetailBean device = GsonUtils.fromJson(backend.device(id).toString(), DeviceDetailBean.class);
        Intent intent = new Intent(app, SettingManageActivity.class).putExtra("commonExtraName", device).putExtra("isOnline", true);

        // Home loads the product list the BLE screens match against; the device's settings are opened over it.
        Activity main = launchHome();
        // Home is paused by hand, as in openProduct, before the settings screen is launched on top
        // of it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        click(find(launch(SettingManageActivity.class, intent), R.id.sb_net_setting));
        click(find(follow(), R.id.btn_next));
        Activity reset = follow();
        click(find(reset, R.id.tv_agree));
        click(find(reset, R.id.btn_next));
        Activity select = follow();
        Activity way = pickBleDevice(select, "J29A2024000029");
        assertNull(withText(select.getWindow().getDecorView(), "sn J29A2024000030"));
        // The reconfigure flow hides the BLE add option, so only the Wi-Fi way is left.
        assertFalse(find(way, R.id.cl_select_ble_add).isShown());
        Activity success = provisionWifi(way);

        assertEquals(success.getString(R.string.reconfig_net_success_hint), ((TextView) find(success, R.id.tv_bind_success_hint)).getText().toString());
        assertFalse(find(success, R.id.et_device_name).isShown());
        assertEquals("Home", new JSONObject(station.getReceived().get(station.getReceived().size() - 2)).getString("ssid"));
        click(find(success, R.id.btn_complete));
        // The complete button finishes the success screen at once in this flow.
        assertTrue(success.isFinishing());
        assertEquals(login.getUserId(), backend.device(id).get("owner").getAsString());
    }

    // Name a newly bound device
    @Test
    public void namesANewlyBoundDevice() {
        int id = backend.addDevice("J27A2024000027", "dk-j27", "pk-j", 27, "7", "SuperBase J27");
        backend.bind(id, account);
        // The success screen fills the name field from the product name held in NetConfigHolder.
        NetConfigHolder.getInstance().setProductName("SuperBase J27");
        Activity success = launch(BindSuccessActivity.class, new Intent(app, BindSuccessActivity.class).putExtra("deviceId", id));
        TextView name = find(success, R.id.et_device_name);
        assertEquals("SuperBase J27", name.getText().toString());

        // A name of only spaces is refused with a toast, and the screen stays open.
        type(name, "  ");
        click(find(success, R.id.btn_complete));
        assertEquals(success.getString(R.string.device_name_not_empty), lastToast());
        type(name, "Camper");
        click(find(success, R.id.btn_complete));
        // Finishing waits on the rename request, so the test waits for it before reading the
        // backend.
        await(success::isFinishing);
        assertEquals("Camper", backend.device(id).get("name").getAsString());
    }

    // Bind failure: the hint, the support page and the way back
    @Test
    public void showsBindFailure() {
        NetConfigHolder.getInstance().setProductName("SuperBase Pro");
        NetConfigHolder.getInstance().setProductType("1");
        // With the extra set to true the page shows hint4 and hides the rebind button.
        Activity bound = launch(BindFailActivity.class, new Intent(app, BindFailActivity.class).putExtra("commonExtraName", true));
        assertEquals(bound.getString(R.string.bind_fail_hint4), ((TextView) find(bound, R.id.tv_hint)).getText().toString());
        assertFalse(find(bound, R.id.btn_rebind).isShown());

        Activity failed = launch(BindFailActivity.class, new Intent(app, BindFailActivity.class).putExtra("commonExtraName", false));
        TextView hint = find(failed, R.id.tv_hint);
        Spanned text = (Spanned) hint.getText();
        assertTrue(text.toString().startsWith(failed.getString(R.string.bind_fail_hint1)));
        // The first clickable span in the hint opens a view intent; nextStarted reads it without a
        // screen being followed.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hint);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://vendor.example/pages/contact", page.getDataString());
        click(find(failed, R.id.btn_rebind));
        assertTrue(failed.isFinishing());
    }

    // Batch add from a background scan: two stations bound in one batch, each row renamed; of two
    // more that fail, the one bound elsewhere keeps its own failure page
    @Test
    public void batchAddsDevicesFoundByTheBackgroundScan() throws Exception {
        int[] ids = {backend.addDevice("J26A2024000026", "dk-j26", "pk-j", 26, "7", "SuperBase J26"),
                backend.addDevice("J26A2024000027", "dk-j27", "pk-j", 26, "7", "SuperBase J26"),
                backend.addDevice("J26A2024000028", "dk-j26-28", "pk-j", 26, "7", "SuperBase J26"),
                backend.addDevice("J26A2024000029", "dk-j26-29", "pk-j", 26, "7", "SuperBase J26")};
        backend.addProduct(26, "SuperBase J26", "7", "", "J6");
        backend.bind(ids[2], newAccount());
        backend.setStatusResult("J26A2024000029", 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Activity main = launchHome();
        // Switched on once Home has loaded: a station found before Home has stored the user's devices is passed over.
        BlePowerStation station = station("ZenJ6-26", "J26A2024000026", "dk-j26");
        station("ZenJ6-27", "J26A2024000027", "dk-j27");
        station("ZenJ6-28", "J26A2024000028", "dk-j26-28");
        station("ZenJ6-29", "J26A2024000029", "dk-j26-29");
        // The dialog count is formatted with "4", the number of stations powered on below.
        String found = main.getString(R.string.ble_config_net_find_num, "4");
        awaitWithClock(() -> dialogView() != null && dialogView().findViewById(R.id.tv_num) != null
                && found.contentEquals(((TextView) dialogView().findViewById(R.id.tv_num)).getText()));
        click(find(dialogView(), R.id.tv_confirm));
        Activity batch = follow();
        RecyclerView list = find(batch, R.id.recyclerView);
        String[] names = {"Camper", "Cabin"};
        // Rows are found by serial: "J26A202400002" plus 6+i gives serials ending 26 to 29.
        for (int i = 0; i < 4; i++) {
            String sn = "J26A202400002" + (6 + i);
            click(find(row(list, sn), R.id.rl_add_status));
            click(find(dialogView(), R.id.btn_next));
            View wifi = dialogView();
            type(find(wifi, R.id.et_ssid), "Home");
            type(find(wifi, R.id.et_password), "secret12");
            click(find(wifi, R.id.btn_next));
            // The first two rows must end showing success, and the two seeded to fail must show
            // the add-fail text.
            String status = main.getString(i < 2 ? R.string.success : R.string.ble_config_net_add_fail);
            awaitWithClock(() -> status.contentEquals(((TextView) find(row(list, sn), R.id.tv_add_status)).getText()));
        }
        // The status icon of the row bound elsewhere opens a failure page with hint4.
        click(find(row(list, "J26A2024000028"), R.id.iv_status));
        assertEquals(main.getString(R.string.bind_fail_hint4), ((TextView) find(follow(), R.id.tv_hint)).getText().toString());
        for (int i = 0; i < 2; i++) {
            click(find(row(list, "J26A202400002" + (6 + i)), R.id.iv_status));
            type(find(batch, R.id.et_name), names[i]);
            click(find(batch, R.id.tv_modify));
            // settle lets the rename request finish before the next row is tapped.
            settle();
        }
        click(find(batch, R.id.btn_next));
        Activity done = follow();

        // The result text is formatted with 4 found and 2 added.
        assertEquals(main.getString(R.string.ble_config_net_result, "4", "2"), ((TextView) find(done, R.id.tv_result)).getText().toString());
        assertEquals("Home", new JSONObject(station.getReceived().get(station.getReceived().size() - 2)).getString("ssid"));
        for (int i = 0; i < 2; i++) {
            assertEquals(login.getUserId(), backend.device(ids[i]).get("owner").getAsString());
            assertEquals(names[i], backend.device(ids[i]).get("name").getAsString());
        }
    }
}
