package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.contrarywind.view.WheelView;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.home.AcOutputModeActivity;
import com.solnera.app.mvp.ui.activity.home.ParallelSeriesSetupActivity;
import com.solnera.app.mvp.ui.activity.home.SetChargeLimitActivity;
import com.solnera.app.mvp.ui.activity.home.Xt90ReverseOutputActivity;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.junit.Test;

import java.lang.reflect.Field;

public class DeviceControlJobsTest extends DeviceJobTest {
    private MqttDevice device;
    private int deviceId;

    /** An SBP Wi-Fi whose settings go through the backend to the device; its detail screen, loaded. */
    private Activity sbpWifi(String sn) throws Exception {
        int id = addDevice("1", "SBP Wi-Fi", sn);
        backend.device(id).addProperty("electricLevel", 60);
        device = online(id).set("electricLevel", 60);
        linkBackendTo(device);
        Activity detail = openFromHome("SBP Wi-Fi");
        await(() -> shows(detail, R.id.tv_current_power_percentage, "60%"));
        return detail;
    }

    /** After a command the SBP Wi-Fi screen holds its state for 5 s; the device's next status then shows. */
    private void nextStatusShows(Activity detail) throws Exception {
        pass(5000);
        device.set("electricLevel", 59).publishStatus();
        await(() -> shows(detail, R.id.tv_current_power_percentage, "59%"));
    }

    private Activity sbv(String sn) throws Exception {
        int id = addDevice("3", "SBV", sn);
        deviceId = id;
        backend.device(id).addProperty("standard", "U");
        device = online(id).set("electricLevel", 70).set("acInputPower", 300);
        Activity detail = openFromHome("SBV");
        await(() -> shows(detail, R.id.tv_battery, "70%"));
        // The second read, of all properties, goes out 500 ms later.
        pass(500);
        await(() -> shows(detail, R.id.tv_energy_right, "300W"));
        return detail;
    }

    private Activity sbb(String sn) throws Exception {
        int id = addDevice("4", "SBB", sn);
        backend.device(id).addProperty("standard", "U");
        device = online(id).set("electricLevel", 64).set("solarWorkMode", 0);
        Activity detail = openFromHome("SBB");
        await(() -> shows(detail, R.id.tv_battery, "64%"));
        return detail;
    }

    private int value(String key) {
        return device.get(key) == null ? -1 : device.get(key).getAsInt();
    }

    /** A switch the backend stored as true and passed on. */
    private boolean on(String key) {
        return device.get(key) != null && device.get(key).getAsBoolean();
    }

    private static View tab(Activity detail, int name) {
        return row(withText(find(detail, R.id.rv_tab), detail.getString(name)));
    }

    // AC output of an SBP Wi-Fi: through the backend to the device, its status back on screen
    @Test
    public void sbpWifiAcOutputGoesThroughTheBackend() throws Exception {
        Activity detail = sbpWifi("SBP1A0000000331");
        Switch ac = find(detail, R.id.switch_ac);
        assertFalse(ac.isChecked());
        press(ac);
        await(() -> statuses.get() == 1);
        assertTrue(on("acSwitch"));
        nextStatusShows(detail);
        assertTrue(ac.isChecked());
    }

    // DC output of an SBV over MQTT
    @Test
    public void sbvDcOutputIsWrittenOverMqtt() throws Exception {
        Activity detail = sbv("SBV3C0000000332");
        View dc = find(detail, R.id.iv_dc);
        assertFalse(dc.isSelected());
        click(dc);
        await(() -> value("dcSwitch") == 1);
        assertTrue(dc.isSelected());
    }

    // Shutdown from the settings page: refused while charging, then the device powers off
    @Test
    public void shutdownIsRefusedWhileChargingThenPowersTheDeviceOff() throws Exception {
        int id = addDevice("7", "SBP BLE", "SBP7B0000000341");
        device = online(id).set("electricLevel", 50).set("inputPower", 100).set("masterSwitch", 1);
        Activity detail = openFromHome("SBP BLE");
        await(() -> shows(detail, R.id.tv_current_power_percentage, "50%"));
        Activity settings = settingsOf(detail);
        click(find(settings, R.id.sb_device_shutdown));
        assertEquals(settings.getString(R.string.shutdown_hint), lastToast());

        // Unplugged: the device reports no input (and its light, which the page shows).
        device.set("inputPower", 0).set("ambientSwitch", 1).publishReport();
        await(() -> image(find(settings, R.id.iv_light)) == R.drawable.ic_light);
        click(find(settings, R.id.sb_device_shutdown));
        click(find(dialogView(), R.id.btn_confirm));
        await(() -> value("masterSwitch") == 0);
        await(() -> shows(detail, R.id.tv_current_power_percentage, "--%"));
    }

    // AC charge-power limit and output frequency from the battery popup, through the backend
    @Test
    public void batteryPopupSetsChargeLimitAndFrequency() throws Exception {
        Activity detail = sbpWifi("SBP1A0000000351");
        click(find(detail, R.id.fl_power_big_bg));
        View popup = dialogView();
        press(find(popup, R.id.rb3));
        await(() -> value("acInputLimit") == 3);
        press(find(popup, R.id.rb_hz2));
        await(() -> value("acHz") == 1);
        // The charge bar has 4 ticks (70/80/90/100%): let go at 45, it takes the nearest one.
        slide(find(popup, R.id.isb), 45);
        await(() -> value("socSet") == 3);
        assertEquals("80%", ((TextView) find(popup, R.id.tv_current_power)).getText().toString());
    }

    // Charge limit (and the charge speed) on the SBV's charge-limit page, over MQTT
    @Test
    public void chargeLimitPageSetsSocAndChargeSpeed() throws Exception {
        Activity settings = settingsOf(sbv("SBV3C0000000361"));
        click(find(settings, R.id.cl_set_charge_limit));
        Activity page = follow();
        assertTrue(page instanceof SetChargeLimitActivity);
        drag(find(page, R.id.sb_charge_gone), 14.5f);
        await(() -> value("socSet") == 850);
        assertEquals("85%", text(page, R.id.tv_progress));

        Thread.sleep(1000); // the app takes a second tap within a second for a double click
        click(find(page, R.id.tv_charge_speed_limit));
        assertNotNull(withText(dialogView(), page.getString(R.string.charge_speed_limit_hint)));
        click(find(dialogView(), R.id.iv_close));
        click(find(page, R.id.sb_ac_low));
        ((WheelView) find(dialogView(), R.id.options1)).setCurrentItem(8);
        click(find(dialogView(), R.id.iv_confirm));
        await(() -> value("slowChargePower") == 1200);
        assertEquals("1200W", right(page, R.id.sb_ac_low));
    }

    // Charge limit on an SBB's page: the SBB bars, without the SBV's charge-speed part
    @Test
    public void sbbChargeLimitIsSetWithTheSbbBar() throws Exception {
        click(find(settingsOf(sbb("SBB4D0000000362")), R.id.cl_set_charge_limit));
        Activity page = follow();
        assertFalse(find(page, R.id.sb_ac_low).isShown());
        drag(find(page, R.id.sb_charge_gone_sbb), 24.5f);
        await(() -> value("socSet") == 750);
        assertEquals("75%", text(page, R.id.tv_progress_sbb));
    }

    /** The user drags a vertical bar to a value of 0..100 and lets go. */
    private static void drag(View bar, float value) {
        float thumb = 10 * bar.getResources().getDisplayMetrics().density;
        touch(bar, bar.getWidth() / 2f, bar.getHeight() - thumb - value / 100 * (bar.getHeight() - 2 * thumb));
    }

    /** The user slides a horizontal bar to a value of 0..100 and lets go. */
    private static void slide(View bar, float value) {
        float thumb = 10 * bar.getResources().getDisplayMetrics().density;
        touch(bar, thumb + value / 100 * (bar.getWidth() - 2 * thumb), bar.getHeight() / 2f);
    }

    private static void touch(View bar, float x, float y) {
        assertTrue("not shown: " + bar, bar.isShown());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    // AmpUp and silent charging from the feature-mode popup of an SBP BLE generation, over MQTT
    @Test
    public void featureModesAreWrittenAndReported() throws Exception {
        int id = addDevice("7", "SBP BLE", "SBP7B0000000371");
        device = online(id).set("electricLevel", 50).set("ampUp", 0).set("silentInput", 0);
        Activity detail = openFromHome("SBP BLE");
        await(() -> shows(detail, R.id.tv_current_power_percentage, "50%"));
        click(tab(detail, R.string.feature_mode));
        View popup = dialogView();
        press(find(popup, R.id.switch_ampup_mode));
        await(() -> value("ampUp") == 1);
        await(() -> image(find(detail, R.id.iv_ampup)) == R.drawable.ic_ampup);
        press(find(popup, R.id.switch_silent_mode));
        await(() -> value("silentInput") == 1);
        await(() -> image(find(detail, R.id.iv_sleep)) == R.drawable.ic_sleep);
    }

    // Ambient light of an SBP Wi-Fi: power and colour through the backend, the light shown lit
    @Test
    public void ambientLightGoesThroughTheBackend() throws Exception {
        Activity detail = sbpWifi("SBP1A0000000381");
        assertEquals(R.drawable.ic_light_no, image(find(detail, R.id.iv_light)));
        click(tab(detail, R.string.light_setting));
        View popup = dialogView();
        press(find(popup, R.id.switch_ambient_light));
        await(() -> statuses.get() == 1);
        assertTrue(on("ambientSwitch"));
        press(find(popup, R.id.rb3));
        await(() -> statuses.get() == 2);
        assertEquals(3, value("ambientLightColor"));
        nextStatusShows(detail);
        assertEquals(R.drawable.ic_light, image(find(detail, R.id.iv_light)));
    }

    // Settings of an SBP Wi-Fi through the backend: screen standby, temperature unit, buzzer
    @Test
    public void sbpWifiSettingsGoThroughTheBackend() throws Exception {
        Activity settings = settingsOf(sbpWifi("SBP1A0000000391"));
        click(find(settings, R.id.sb_screen_standby_time));
        click(row(withText(dialogView(), settings.getString(R.string.time_5_min))));
        await(() -> right(settings, R.id.sb_screen_standby_time).equals(settings.getString(R.string.time_5_min)));
        assertEquals(4, value("screenStandTime"));

        click(find(settings, R.id.sb_temperature_unit));
        assertEquals(settings.getString(R.string.temp_c), right(settings, R.id.sb_temperature_unit));
        click(row(withText(dialogView(), settings.getString(R.string.temp_f))));
        await(() -> right(settings, R.id.sb_temperature_unit).equals(settings.getString(R.string.temp_f)));
        assertEquals(1, value("temperatureUnit"));

        press(find(settings, R.id.switch_buzzer));
        await(() -> on("buzzerSwitch"));
    }

    // Settings of an SBV over MQTT: auto-shutdown (shown once published), child lock, silent charging
    @Test
    public void sbvSettingsGoOverMqtt() throws Exception {
        Activity settings = settingsOf(sbv("SBV3C0000000392"));
        click(find(settings, R.id.sb_auto_shutdown_time));
        click(row(withText(dialogView(), settings.getString(R.string.never))));
        await(() -> right(settings, R.id.sb_auto_shutdown_time).equals(settings.getString(R.string.never)));
        await(() -> value("machineStandTime") == 6);
        press(find(settings, R.id.switch_child_lock));
        await(() -> value("childLock") == 1);
        press(find(settings, R.id.switch_silent_mode));
        await(() -> value("silentInput") == 1);
    }

    /** What the app last had Glide load into the view: the model of the request Glide keeps on it. */
    private static Object loadedInto(ImageView view) throws ReflectiveOperationException {
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(new DrawableImageViewTarget(view).getRequest());
    }

    // AC output mode and series expansion of an SBV
    @Test
    public void acOutputModeAndSeriesModeAreSet() throws Exception {
        backend.addAcOutputMode(10, 1, "Eco output", "Frequency|50Hz,Voltage|220V", "Light loads",
                "https://assets.example/eco.png", "https://assets.example/eco-on.png");
        backend.addAcOutputMode(11, 1, "Standard output", "Frequency|50Hz,Voltage|230V", "Everyday loads",
                "https://assets.example/standard.png", "https://assets.example/standard-on.png");
        backend.addAcOutputMode(12, 1, "High output", "Frequency|60Hz,Voltage|120V", "Heavy loads",
                "https://assets.example/high.png", "https://assets.example/high-on.png");
        Activity settings = settingsOf(sbv("SBV3C0000000401"));
        // The current mode, a middle one, comes with the list; the device's answer to the screen's query has no mode.
        backend.device(deviceId).addProperty("acOutputMode", 11);
        click(find(settings, R.id.cl_ac_output_mode));
        AcOutputModeActivity modes = (AcOutputModeActivity) follow();
        View screen = modes.getWindow().getDecorView();
        await(() -> withText(screen, "Eco output") != null);
        RecyclerView list = (RecyclerView) row(withText(screen, "Eco output")).getParent();
        list.scrollToPosition(1);
        pass(100);
        assertTrue(find(row(withText(list, "Standard output")), R.id.iv_select).isSelected());
        // The header shows the current mode's pictures, not the first mode's.
        assertEquals("https://assets.example/standard.png", loadedInto(find(modes, R.id.iv_img_bg)));
        assertEquals("https://assets.example/standard-on.png", loadedInto(find(modes, R.id.iv_img)));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(100);
        click(find(row(withText(list, "High output")), R.id.ll_ac_output_mode));
        click(modes.getTitleBar().getRightView());
        await(() -> value("acOutputMode") == 12);
        assertTrue(modes.isFinishing());

        click(find(settings, R.id.cl_series_setup));
        Activity series = follow();
        assertTrue(series instanceof ParallelSeriesSetupActivity);
        press(find(series, R.id.switch_mode));
        for (int step = 0; step < 2; step++) {
            click(find(dialogView(), R.id.cb_check));
            click(find(dialogView(), R.id.btn_next_step));
        }
        await(() -> value("seriesMode") == 1);
        await(() -> ((Switch) find(series, R.id.switch_mode)).isChecked());
    }

    // XT90 output of an SBB: on at a picked voltage, over MQTT; the voltage shows once the device reports it
    @Test
    public void xt90OutputIsTurnedOnAtAVoltage() throws Exception {
        Activity detail = sbb("SBB4D0000000411");
        pass(500); // the app asks for all properties 500 ms after the first fields
        await(() -> shows(detail, R.id.tv_temperature, "25.1°C"));
        Activity settings = settingsOf(detail);
        click(find(settings, R.id.sb_xt90));
        Activity xt90 = follow();
        assertTrue(xt90 instanceof Xt90ReverseOutputActivity);
        Switch output = find(xt90, R.id.switch_xt90);
        press(output);
        assertFalse(output.isChecked());
        ((WheelView) find(dialogView(), R.id.options1)).setCurrentItem(12);
        click(find(dialogView(), R.id.iv_confirm));
        await(() -> value("solarWorkMode") == 1 && value("solarWorkOutputVoltage") == 24);
        await(() -> shows(xt90, R.id.tv_voltage, "24V"));
        assertTrue(output.isChecked());
    }
}
