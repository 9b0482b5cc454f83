/*
 * Robolectric tests of the pages reached from a device's detail screen: the energy plan, the
 * energy statistics web page and its period picker, the location page, connected components, port
 * details and wheel drive. Each test adds a device at the backend and brings it online. It then
 * opens the detail page and drives the screens with clicks, touches and typed text. Finally it
 * checks what is shown, what the backend stored, or what reached an MqttDevice or BlePowerStation.
 * The PageScripts shadow records each script the app evaluates in a WebView, and argument unpacks
 * the JSON those scripts pass to page functions.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.ui.activity.home.EnergyPlanActivity;
import com.solnera.app.mvp.ui.activity.home.SatelliteBatteryActivity;
import com.solnera.app.mvp.ui.activity.home.SbvDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.WheelControlActivity;
import com.solnera.app.mvp.ui.activity.home.WheelGuidanceActivity;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.TimeUtil;
import com.solnera.devicesim.ble.BlePowerStation;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public class DeviceScreensTest extends DevicePageTest {

    /** The page's side of a WebView: every script the app runs in it, in order. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static, so one list holds the scripts from every WebView. A test that reads it by index
         * clears it first; the others read only its last entry.
         */
        static final List<String> run = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded before delegating, so it is kept even if the base call fails.
            // The super call keeps ShadowWebView's own record as well.
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    // Energy plan (ECO lower limit, TOU schedule), saved at the backend and read back
    @Test
    public void energyPlanIsSavedAndReadBack() throws Exception {
        online(addDevice("3", "Lake SBV", "SBV3E0000000042"));
        click(find(detail("Lake SBV"), R.id.sl_energy_plan));
        // The intent the detail page started is kept so the plan page can be launched from it
        // twice, the second time to read back what was saved.
        Intent open = nextStarted();
        EnergyPlanActivity plan = launch(EnergyPlanActivity.class, open);
        await(shown(plan, R.id.ll_advance_mode));
        // Tapping ECO and then advance must leave ECO unchecked, so the two modes exclude each
        // other.
        click(find(plan, R.id.ll_eco_mode));
        click(find(plan, R.id.ll_advance_mode));
        assertFalse(((CheckBox) find(plan, R.id.cb_eco_mode)).isChecked());
        // 35 typed plus one tap on increase makes 36, the value the reopened page must show.
        type(find(plan, R.id.et_advance_mode), "35");
        click(find(plan, R.id.iv_advance_increase));
        click(find(plan, R.id.sl_edit_tou_schedule));
        ((RangeSeekBar) find(dialogView(), R.id.rsb_peak)).setProgress(16, 40);
        assertEquals("08:00AM - 08:00PM", text(dialogView(), R.id.tv_peak_time));
        // This saves the schedule dialog. The title bar's right view then saves the plan, and the
        // page finishing marks the save as done.
        click(find(dialogView(), R.id.tv_save));
        click(((BaseActivity) plan).getTitleBar().getRightView());
        await(plan::isFinishing);

        // A fresh page from the same intent, so everything it shows now comes from what the
        // backend returned.
        EnergyPlanActivity again = launch(EnergyPlanActivity.class, open);
        await(shown(again, R.id.ll_advance_mode));
        assertTrue(((CheckBox) find(again, R.id.cb_advance_mode)).isChecked());
        assertFalse(((CheckBox) find(again, R.id.cb_eco_mode)).isChecked());
        assertEquals("36", text(again, R.id.et_advance_mode));
        click(find(again, R.id.sl_edit_tou_schedule));
        assertEquals("08:00AM - 08:00PM", text(dialogView(), R.id.tv_peak_time));
    }

    // Energy statistics H5: the page gets the token, then the period the user picks
    @Test
    @Config(shadows = PageScripts.class)
    public void energyPageGetsTheTokenAndThePickedPeriod() throws Exception {
        int id = addDevice("3", "Yard SBV", "SBV3H0000000043");
        online(id);
        Activity detail = detail("Yard SBV");
        WebView web = webView(root(detail));
        assertEquals("https://app.example/h5#/pages/energy/index", shadowOf(web).getLastLoadedUrl());
        // Cleared so that the scripts onPageFinished runs sit at index 0 and 1: getHeader with the
        // token first, then getSelectDate with today's period.
        PageScripts.run.clear();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        assertEquals(token(), argument(PageScripts.run.get(0), "getHeader").getString("token"));
        JSONObject today = argument(PageScripts.run.get(1), "getSelectDate");
        assertEquals(TimeUtils.date2String(new Date(), "yyyy-MM-dd"), today.getString("beginDate"));
        // The tests expect type 0 here, 3 for the month picked below and 2 for a picked week.
        assertEquals(0, today.getInt("type"));
        assertEquals(id, today.getInt("deviceId"));
        assertEquals("3", today.getString("productType"));

        // The page's call to android.selectDate opens the picker dialog. Confirming a month sends
        // getSelectDate again, so the last recorded script is read.
        callBridge(web, "selectDate");
        click(find(dialogView(), R.id.ll_month));
        click(find(dialogView(), R.id.iv_confirm));
        JSONObject month = argument(PageScripts.run.get(PageScripts.run.size() - 1), "getSelectDate");
        assertEquals(3, month.getInt("type"));
        assertEquals(TimeUtils.date2String(TimeUtil.getMonthStart(new Date()), "yyyy-MM-dd"), month.getString("beginDate"));
    }

    // Energy statistics H5: week 5 picked, then a month with four weeks, sends that month's first week
    @Test
    @Config(shadows = PageScripts.class)
    public void weekPickerFallsBackToWeekOneInAShorterMonth() throws Exception {
        online(addDevice("3", "Yard SBV", "SBV3H0000000043"));
        WebView web = webView(root(detail("Yard SBV")));
        // A month counts as having five weeks when its last Sunday falls after the 28th, that is
        // on the 29th, 30th or 31st.
        Predicate<YearMonth> fiveWeeks = m -> m.atEndOfMonth().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).getDayOfMonth() > 28;
        // Scanning from January 2018, January's last Sunday is the 28th, so four stays January
        // 2018. April 2018's last Sunday is the 29th, so five becomes April 2018.
        YearMonth five = YearMonth.of(2018, 1);
        YearMonth four = five;
        while (!fiveWeeks.test(five)) five = five.plusMonths(1);
        while (fiveWeeks.test(four)) four = four.plusMonths(1);

        callBridge(web, "selectDate");
        click(find(dialogView(), R.id.ll_week));
        // Dragging the year down 99 rows and the month down 12 puts both wheels at their start.
        // The month is then moved up to the five-week month, and the week wheel moves 4 rows to
        // week 5.
        spin(find(dialogView(), R.id.year), -99);
        spin(find(dialogView(), R.id.month), -12);
        spin(find(dialogView(), R.id.month), five.getMonthValue() - 1);
        spin(find(dialogView(), R.id.wv_week), 4);
        // Moving the month to the four-week month leaves week 5 with nothing to match, and the
        // confirmed period must then be that month's week 1.
        spin(find(dialogView(), R.id.month), four.getMonthValue() - five.getMonthValue());
        click(find(dialogView(), R.id.iv_confirm));
        JSONObject week = argument(PageScripts.run.get(PageScripts.run.size() - 1), "getSelectDate");
        assertEquals(2, week.getInt("type"));
        // Week 1 begins on the month's first Sunday; for January 2018 that is 2018-01-07.
        assertEquals(four.atDay(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY)).toString(), week.getString("beginDate"));
    }

    // Device location page
    @Test
    public void locationPageOpensForTheDeviceWithTheToken() throws Exception {
        int id = addDevice("1", "Camp SBP", "SBP1L0000000044");
        online(id);
        Activity detail = detail("Camp SBP");
        Thread.sleep(1000); // the app takes a second tap within a second for a double click
        click(row(root(detail), detail.getString(R.string.device_location)));
        Activity page = follow();
        WebView web = webView(root(page));
        String url = shadowOf(web).getLastLoadedUrl();
        // The deviceId must be this device's id; isCh may be either YES or NO.
        assertTrue(url, url.matches("https://app\\.vendor\\.example/h5#/pages/device/positioning\\?deviceId=" + id + "&isCh=(YES|NO)"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // argument fails unless the last evaluated script is the getHeader call.
        JSONObject header = argument(shadowOf(web).getLastEvaluatedJavascript(), "getHeader");
        assertEquals(token(), header.getString("token"));
        assertFalse(header.has("isFirstLaunch"));
    }

    // Connected components: satellite batteries and SBVs, live, and each opens
    @Test
    public void connectedComponentsAreListedLiveAndOpen() throws Exception {
        int main = addDevice("3", "Main SBV", "SBV3C0000000045");
        int pack = addDevice("4", "Pack A", "SBB4C0000000045");
        int second = addDevice("3", "Second SBV", "SBV3C0000000046");
        online(main);
        MqttDevice packDevice = online(pack);
        online(second);
        // Both components are attached to the main SBV at the backend. The pack's level of 80 is
        // also set there before the page opens, so the 80% comes from the backend.
        backend.attach(pack, main);
        backend.attach(second, main);
        backend.device(pack).addProperty("electricLevel", 80);
        click(find(detail("Main SBV"), R.id.sl_connected_components));
        Activity components = follow();
        await(() -> withText(root(components), "80%") != null);
        assertNotNull(withText(root(components), "Second SBV"));

        // A level published over MQTT must replace 80% with 64% on the open list.
        packDevice.set("electricLevel", 64).publishReport();
        await(() -> withText(root(components), "64%") != null);
        // The battery row opens a page that must already show the updated 64%.
        click(row(root(components), "Pack A"));
        Activity battery = follow();
        assertTrue(battery instanceof SatelliteBatteryActivity);
        assertEquals("64%", text(battery, R.id.tv_battery));
        assertEquals("25.1°C", text(battery, R.id.tv_temperature));
        // The components window is still searched here. The SBV row is checked only by the intent
        // it starts: the second SBV's id and the isFromConnectedComponents flag.
        click(row(root(components), "Second SBV"));
        Intent sbv = nextStarted();
        assertEquals(SbvDeviceDetailActivity.class.getName(), sbv.getComponent().getClassName());
        assertEquals(second, sbv.getIntExtra("id", 0));
        assertTrue(sbv.getBooleanExtra("isFromConnectedComponents", false));
    }

    // Port details
    @Test
    public void portPagesShowEachPortsPower() throws Exception {
        int id = addDevice("3", "Farm SBV", "SBV3P0000000046");
        MqttDevice device = online(id);
        // Port values are set at the backend before the detail page opens, so the first figures
        // come from it.
        JsonObject d = backend.device(id);
        d.addProperty("acInputMode", 1);
        d.addProperty("acInputPower", 300);
        d.addProperty("dcInputMode", 2);
        d.addProperty("dcInputPower", 120);
        d.addProperty("typec1Power", 60);
        d.addProperty("standard", "U");
        Activity detail = detail("Farm SBV");
        click(find(detail, R.id.ll_input));
        Activity input = follow();
        // The backend's 300 W shows as 300W in the bar's right-hand text.
        assertEquals("300W", right(input, R.id.sb_c14_ports));
        assertEquals("120W", right(input, R.id.sb_from_solar));
        // Tapping the solar row must show the same 120W in its DC detail.
        click(find(input, R.id.sb_from_solar));
        assertEquals("120W", text(input, R.id.tv_value_dc));
        // 1500 W published over MQTT must appear as 1.5kW on the input page that is still open.
        device.set("acInputPower", 1500).publishReport();
        await(() -> "1.5kW".equals(right(input, R.id.sb_c14_ports)));

        // The detail page opened earlier is reused to reach the output page.
        click(find(detail, R.id.ll_output));
        Activity output = follow();
        assertEquals("60W", text(output, R.id.tv_usb_c1));
        click(find(output, R.id.tv_usb_c1));
        assertTrue(find(output, R.id.cl_dc).isShown());
        assertEquals("60W", text(output, R.id.tv_value_dc));
    }

    // Wheel drive: guidance the first time, then the joystick's commands reach the device over BLE
    @Test
    @Config(qualifiers = "xxhdpi")
    public void joystickDrivesTheWheelsOverBle() throws Exception {
        int id = addDevice("3", "Cart SBV", "SBV3W0000000047");
        online(id);
        // AC is set on at the backend so the test can check that starting the drive switches it
        // off on the BLE device.
        backend.device(id).addProperty("acSwitch", true);
        // The station is powered on before the pages open so the wheel page can connect to it. It
        // is powered off in finally, so it stops even when an assertion fails.
        BlePowerStation station = new BlePowerStation("ZenV3", "AA:00:00:00:00:47", "SBV3W0000000047", "dk-SBV3W0000000047").powerOn();
        try {
            click(find(detail("Cart SBV"), R.id.iv_drive));
            Activity guidance = follow();
            assertTrue(guidance instanceof WheelGuidanceActivity);
            click(find(guidance, R.id.btn_got_it));
            Activity wheel = follow();
            assertTrue(wheel instanceof WheelControlActivity);
            // The start dialog must appear, and the station must be connected by then.
            passUntil(() -> dialogView() != null && dialogView().findViewById(R.id.btn_start) != null);
            assertTrue(station.isConnected());
            click(find(dialogView(), R.id.tv_hint));
            click(find(dialogView(), R.id.btn_start));
            // Starting the drive must set assistSwitch to 1 and acSwitch to 0 on the station.
            passUntil(() -> Integer.valueOf(1).equals(station.getProperty("assistSwitch")));
            assertEquals(0, station.getProperty("acSwitch"));

            View rocker = find(wheel, R.id.rocker_view);
            // A press at the top centre of the rocker must set assistForward to 1 at once.
            touch(rocker, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, 0);
            assertEquals(1, station.getProperty("assistForward"));
            // While the stick is held, a message containing Keepalive must reach the station.
            pass(600);
            await(() -> station.getReceived().stream().anyMatch(m -> m.contains("Keepalive")));
            // Releasing the stick must set assistForward back to 0.
            touch(rocker, MotionEvent.ACTION_UP, rocker.getWidth() / 2f, 0);
            assertEquals(0, station.getProperty("assistForward"));
        } finally {
            station.powerOff();
        }
    }

    /** The user drags a picker wheel up by that many rows (down when negative) and lets go. */
    private static void spin(View wheel, int rows) {
        // A row is taken as one fifth of the wheel's height. On a 500-px wheel, rows 3 drags from
        // y 250 to -50 and rows -2 drags to 450.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_MOVE, x, y - rows * wheel.getHeight() / 5f);
        touch(wheel, MotionEvent.ACTION_UP, x, y - rows * wheel.getHeight() / 5f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Both times
        // here are the current uptime for each event, including MOVE and UP.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        pass(10);
    }

    /** The access token the backend gave at log-in. */
    private static String token() {
        // Read from the LoginBean stored under login_info in the app's default SpUtils store.
        return SpUtils.getDefaultStore().getParcelable("login_info", LoginBean.class).getAccessToken();
    }

    private static BooleanSupplier shown(Activity activity, int id) {
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // view that exists but is hidden does not pass.
        return () -> activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    /** The page calls android.method(). */
    private static void callBridge(WebView web, String method) throws ReflectiveOperationException {
        // The object the app registered under the name android. getMethod finds only a public
        // method with no parameters. setAccessible lets it be invoked even when the bridge class
        // itself is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        pass(10);
    }

    private static WebView webView(View root) {
        // The WebView may be added after the page opens, so the test waits until one exists under
        // the root.
        await(() -> first(root, WebView.class) != null);
        return first(root, WebView.class);
    }

    /** The JSON argument of a page function the app called, e.g. getHeader("{...}"). */
    private static JSONObject argument(String script, String function) throws JSONException {
        assertTrue(script, script.startsWith(function + "("));
        // The text between the opening parenthesis and the last character must be a quoted JSON
        // string. For getHeader("{\"token\":\"t\"}"), JSONTokener turns the quoted literal into
        // the String {"token":"t"}, which is then parsed as an object. An unquoted argument fails
        // the String cast.
        return new JSONObject((String) new JSONTokener(script.substring(function.length() + 1, script.length() - 1)).nextValue());
    }
}
