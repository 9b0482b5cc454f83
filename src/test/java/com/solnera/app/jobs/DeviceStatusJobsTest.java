/*
 * Drives each device detail screen from the home list and checks that it shows state from three
 * sources: properties stored on the backend, reads and pushes from a simulated MQTT device, and,
 * for devices reached without the cloud, a simulated BLE power station. Each test registers a
 * device through the shared base class and makes it reachable. It then opens the device by name
 * from home, checks which screen class was chosen for that device kind, changes the device's
 * values and waits for the screen to follow. The BLE tests switch the shadow Bluetooth adapter on
 * first and power the station off in finally, so a failed assertion does not leave the station
 * running.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.Switch;

import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.home.HpDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbpBleDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbpWifiDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbvDeviceDetailActivity;
import com.solnera.devicesim.ble.BlePowerStation;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.junit.Test;

public class DeviceStatusJobsTest extends DeviceJobTest {

    // SBP Wi-Fi: the backend's detail, then the device's MQTT status
    @Test
    public void sbpWifiShowsBackendDetailThenMqttStatus() throws Exception {
        int id = addDevice("1", "SBP Wi-Fi", "SBP1A0000000101");
        // These two backend properties supply the first values asserted below, before the device
        // has published anything.
        backend.device(id).addProperty("electricLevel", 55);
        backend.device(id).addProperty("acSwitch", true);
        MqttDevice device = online(id);

        Activity detail = openFromHome("SBP Wi-Fi");
        assertTrue(detail instanceof SbpWifiDeviceDetailActivity);
        await(() -> shows(detail, R.id.tv_current_power_percentage, "55%"));
        assertTrue(((Switch) find(detail, R.id.switch_ac)).isChecked());

        // Publishing a status with changed values is what moves the screen from 55% to 48% and
        // unchecks the AC switch, so the check waits for the message to arrive rather than reading
        // at once.
        device.set("electricLevel", 48).set("acSwitch", false).publishStatus();
        await(() -> shows(detail, R.id.tv_current_power_percentage, "48%"));
        assertFalse(((Switch) find(detail, R.id.switch_ac)).isChecked());
    }

    // SBP BLE generation online: its properties read over MQTT, then its reports
    @Test
    public void sbpBleReadsItsPropertiesOverMqtt() throws Exception {
        int id = addDevice("7", "SBP BLE", "SBP7B0000000102");
        // No backend properties are added here, so 66% and the switch states can only come from
        // the device's MQTT answers; the integers 1 and 0 appear as a checked AC switch and an
        // unchecked DC switch.
        MqttDevice device = online(id).set("electricLevel", 66).set("acSwitch", 1).set("dcSwitch", 0);

        Activity detail = openFromHome("SBP BLE");
        assertTrue(detail instanceof SbpBleDeviceDetailActivity);
        await(() -> shows(detail, R.id.tv_current_power_percentage, "66%"));
        assertTrue(((Switch) find(detail, R.id.switch_ac)).isChecked());
        assertFalse(((Switch) find(detail, R.id.switch_dc)).isChecked());

        // Only the battery level changes in this report, from 66 to 65, and the screen must follow
        // it.
        device.set("electricLevel", 65).publishReport();
        await(() -> shows(detail, R.id.tv_current_power_percentage, "65%"));
    }

    // SBV: battery, charge state and power from the MQTT read
    @Test
    public void sbvShowsBatteryAndPowerFromMqtt() throws Exception {
        int id = addDevice("3", "SBV", "SBV3C0000000103");
        backend.device(id).addProperty("standard", "U");
        // Input of 150 W against output of 40 W; the test expects the charging label and each
        // power shown as whole watts with a W suffix.
        online(id).set("electricLevel", 72).set("inputPower", 150).set("outputPower", 40).set("acInputPower", 150);

        Activity detail = openFromHome("SBV");
        assertTrue(detail instanceof SbvDeviceDetailActivity);
        await(() -> shows(detail, R.id.tv_battery, "72%"));
        assertEquals(detail.getString(R.string.charging), text(detail, R.id.tv_battery_status));
        assertEquals("150W", text(detail, R.id.tv_input_power));
        assertEquals("40W", text(detail, R.id.tv_output_power));
    }

    // HP: grid, SBV and home-usage flows from the MQTT read
    @Test
    public void hpShowsItsEnergyFlowsFromMqtt() throws Exception {
        int id = addDevice("5", "Home Panel", "HP05D0000000104");
        // AC input, DC input and output map to the left, right and centre figures in that order.
        online(id).set("acInputPower", 1200).set("dcInputPower", 300).set("outputPower", 900);

        Activity detail = openFromHome("Home Panel");
        assertTrue(detail instanceof HpDeviceDetailActivity);
        // 1200 W is shown as 1.2kW while 300 and 900 stay in watts, so the unit changes somewhere
        // above 900 and at or below 1200.
        await(() -> shows(detail, R.id.tv_energy_left, "1.2kW"));
        assertEquals("300W", text(detail, R.id.tv_energy_right));
        assertEquals("900W", text(detail, R.id.tv_energy_center));
    }

    // An offline device used over BLE: found, connected, its state read over the link, switched, its report shown
    @Test
    public void offlineDeviceIsReadAndSwitchedOverBle() {
        // Reports Bluetooth as on, so the offline device can be reached over BLE.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        addDevice("7", "SBP BLE", "SBP7B0000000105");
        // The simulated station carries the same serial as the device added on the previous line,
        // and powering it on makes it reachable for the screen.
        BlePowerStation station = new BlePowerStation("ZenS7", "AA:00:00:00:01:05", "SBP7B0000000105", "dk-SBP7B0000000105").powerOn();
        station.setProperty("electricLevel", 57);
        station.setProperty("acSwitch", 1);
        try {
            SbpBleDeviceDetailActivity detail = (SbpBleDeviceDetailActivity) openFromHome("SBP BLE");
            // Waits for the screen to report the device online; the next assertion confirms that
            // this happened over the BLE link.
            passUntil(detail::isDeviceOnline);
            assertTrue(station.isConnected());
            pass(2500); // the screen reads the device's state 2 s after the link is up
            assertEquals("57%", text(detail, R.id.tv_current_power_percentage));
            Switch ac = find(detail, R.id.switch_ac);
            assertTrue(ac.isChecked());
            // Changed on the station before the switch is pressed, so 41% can appear only if the
            // screen reads the device's state again after its write.
            station.setProperty("electricLevel", 41);
            press(ac);
            passUntil(() -> shows(detail, R.id.tv_current_power_percentage, "41%"));
            // The press wrote AC off to the station, taking its acSwitch property from 1 to 0, and
            // the switch followed.
            assertEquals(0, station.getProperty("acSwitch"));
            assertFalse(ac.isChecked());
        } finally {
            station.powerOff();
        }
    }

    // An offline SBV nearby: its state read over the BLE link with no write
    @Test
    public void offlineSbvIsReadOverBle() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        int id = addDevice("3", "SBV", "SBV3C0000000106");
        backend.device(id).addProperty("standard", "U");
        BlePowerStation station = new BlePowerStation("ZenV3", "AA:00:00:00:01:06", "SBV3C0000000106", "dk-SBV3C0000000106").powerOn();
        station.setProperty("electricLevel", 57);
        station.setProperty("acSwitch", 1);
        try {
            Activity detail = openFromHome("SBV");
            // This test holds the screen as a plain Activity, so it waits on the station's own
            // connected flag instead.
            passUntil(station::isConnected);
            // Uses the same 2.5 s wait as the SBP BLE test before checking the values read over
            // the link.
            pass(2500);
            assertEquals("57%", text(detail, R.id.tv_battery));
            // On this screen the AC state shows as a selected image, not a switch; acSwitch 1
            // makes it selected.
            assertTrue(find(detail, R.id.iv_ac).isSelected());
        } finally {
            station.powerOff();
        }
    }
}
