/*
 * Robolectric tests of a device's settings pages: renaming, device information, firmware upgrades
 * with their progress and result pages, and removing a device or leaving one shared with the user.
 * Each test adds devices at the backend, brings them online over MQTT and opens settings from
 * Home. It checks both the screens and the backend's stored state. MQTT progress reports from the
 * MqttDevice drive the upgrade dialogs. delivered copies an intent through a Parcel, and home
 * finds the MainActivity in the live activity list.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.home.DeviceEditActivity;
import com.solnera.app.mvp.ui.activity.home.DeviceInfoActivity;
import com.solnera.app.mvp.ui.activity.home.FirmwareUpgradeActivity;
import com.solnera.app.mvp.ui.activity.home.FirmwareUpgradeDetailActivity;
import com.solnera.app.mvp.ui.activity.home.FirmwareUpgradeResultActivity;
import com.solnera.devicesim.mqtt.MqttDevice;

import org.junit.Test;

public class DeviceSettingsTest extends DevicePageTest {

    // Rename a device
    @Test
    public void ownerRenamesADevice() throws Exception {
        int id = addDevice("3", "Porch SBV", "SBV3R0000000048");
        online(id);
        Activity settings = settings("Porch SBV");
        click(find(settings, R.id.tv_device_name));
        // The edit page is launched from a parcel copy of the started intent. So the name the
        // settings page shows at the end must come from its own update, not from extras the two
        // pages share.
        DeviceEditActivity edit = launch(DeviceEditActivity.class, delivered(nextStarted()));
        click(find(edit, R.id.sb_device_name));
        // The empty name is tried first; the dialog is opened again after the refusal toast.
        type(find(dialogView(), R.id.et_name), "");
        click(find(dialogView(), R.id.tv_confirm));
        assertEquals(edit.getString(R.string.device_name_not_empty), lastToast());
        click(find(edit, R.id.sb_device_name));
        type(find(dialogView(), R.id.et_name), "Attic SBV");
        click(find(dialogView(), R.id.tv_confirm));

        // The edit page, the backend and the settings page still open below must all show the new
        // name, and the dialog must prefill it.
        await(() -> "Attic SBV".equals(right(edit, R.id.sb_device_name)));
        assertEquals("Attic SBV", backend.device(id).get("name").getAsString());
        assertEquals("Attic SBV", text(settings, R.id.tv_device_name));
        click(find(edit, R.id.sb_device_name));
        assertEquals("Attic SBV", text(dialogView(), R.id.et_name));
    }

    // Device information
    @Test
    public void deviceInformationIsShownAndCopied() throws Exception {
        int id = addDevice("3", "Dock SBV", "SBV3I0000000049");
        online(id);
        // Wi-Fi name and MAC are set only at the backend, so the page must show them as the
        // backend sends them.
        backend.device(id).addProperty("wifiName", "DockNet");
        backend.device(id).addProperty("mac", "AA:BB:CC:00:00:49");
        Activity settings = settings("Dock SBV");
        click(find(settings, R.id.sb_device_info));
        DeviceInfoActivity info = (DeviceInfoActivity) follow();

        // The serial appearing marks the device data as loaded.
        await(() -> withText(root(info), "SBV3I0000000049") != null);
        assertEquals(String.valueOf(id), right(info, R.id.sb_id_num));
        assertEquals(info.getString(R.string.online), right(info, R.id.sb_net_status));
        assertEquals("DockNet", right(info, R.id.sb_wifi_name));
        assertEquals("AA:BB:CC:00:00:49", right(info, R.id.sb_mac_address));
        // No IP address is set, and the page shows -- for it. The IMEI row stays hidden for this
        // device.
        assertEquals("--", right(info, R.id.sb_ip_address));
        assertFalse(find(info, R.id.sb_imei_num).isShown());
        // Copy must put text containing the serial on the clipboard.
        click(find(info, R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("SBV3I0000000049"));
    }

    // Firmware upgrade and its progress
    @Test
    public void firmwareUpgradeFollowsTheDevicesProgress() throws Exception {
        int id = addDevice("3", "Boat SBV", "SBV3F0000000050");
        MqttDevice device = online(id);
        // addFirmware returns the firmware's id, which the upgrade request for this device must
        // contain.
        int firmware = backend.addFirmware(id, "BMS", "1.0.0", "1.1.0", "Charges faster");
        Activity settings = settings("Boat SBV");
        click(find(settings, R.id.ll_firmware_upgrade));
        FirmwareUpgradeActivity list = (FirmwareUpgradeActivity) follow();
        await(() -> withText(root(list), "BMS") != null);
        click(row(root(list), "BMS"));
        FirmwareUpgradeDetailActivity detail = (FirmwareUpgradeDetailActivity) follow();
        assertEquals("Charges faster", text(detail, R.id.tv_desc));

        click(find(detail, R.id.btn_upgrade_now));
        click(find(dialogView(), R.id.tv_ui_confirm));
        // Confirming the upgrade must open a progress dialog at 0%.
        await(() -> dialogView() != null && withText(dialogView(), "0%") != null);
        assertTrue(backend.upgradeRequests(id).contains(String.valueOf(firmware)));
        // Progress follows the device's MQTT reports. The second report, with 100, must make the
        // app start the result page.
        device.publishFirmwareProgress(true, 50);
        await(() -> withText(dialogView(), "45%") != null);
        device.publishFirmwareProgress(false, 100);
        // peekNextStartedActivity leaves the intent in place, so follow can still take it.
        await(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        Activity result = follow();
        assertTrue(result.getClass().getName(), result instanceof FirmwareUpgradeResultActivity);
        assertEquals(result.getString(R.string.upgrade_complete), text(result, R.id.tv_result));
        assertTrue(find(result, R.id.btn_complete).isShown());
    }

    // Firmware upgrade on an SBP Wi-Fi: its AC output goes off first, and a negative progress is a failed upgrade
    @Test
    public void sbpWifiUpgradeTurnsAcOffAndReportsAFailure() throws Exception {
        int id = addDevice("1", "Shop SBP", "SBP1F0000000050");
        MqttDevice device = online(id);
        backend.device(id).addProperty("acSwitch", true);
        backend.addFirmware(id, "AC", "2.0.0", "2.1.0", "Quieter inverter");
        Activity settings = settings("Shop SBP");
        click(find(settings, R.id.ll_firmware_upgrade));
        Activity list = follow();
        await(() -> withText(root(list), "AC") != null);
        click(row(root(list), "AC"));
        Activity detail = follow();
        click(find(detail, R.id.btn_upgrade_now));
        View remind = dialogView();
        // The remind dialog's upgrade button stays disabled while AC output is on. Pressing the
        // switch turns AC off at the backend, and only then is upgrade tapped.
        assertFalse(find(remind, R.id.btn_upgrade).isEnabled());
        press(find(remind, R.id.cb_ac_switch));
        await(() -> !backend.device(id).get("acSwitch").getAsBoolean());
        click(find(remind, R.id.btn_upgrade));

        await(() -> dialogView() != null && withText(dialogView(), "0%") != null);
        // The upgrade request for this device must name the AC module.
        assertTrue(backend.upgradeRequests(id).contains("AC"));
        device.publishUpgradeProgress(40);
        await(() -> withText(dialogView(), "40%") != null);
        // A negative progress must end on the result page with the failure hint. Tapping reupgrade
        // then finishes that page.
        device.publishUpgradeProgress(-1);
        await(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        Activity result = follow();
        assertEquals(result.getString(R.string.upgrade_fail_hint), text(result, R.id.tv_result));
        click(find(result, R.id.btn_reupgrade));
        assertTrue(result.isFinishing());
    }

    // Remove a device, and leave a device shared with me
    @Test
    public void ownerRemovesADeviceAndAFriendLeavesOne() throws Exception {
        String friend = newAccount();
        int van = addDevice("3", "Van SBV", "SBV3D0000000051");
        int cart = addDevice("3", "Cart SBV", "SBV3D0000000052");
        MqttDevice vanDevice = online(van), cartDevice = online(cart);
        // The cart is shared with the friend, so after logging in the friend reaches its settings
        // from Home.
        backend.share(cart, friend, true);
        Activity settings = settings("Van SBV");
        click(find(settings, R.id.tv_delete_device));
        assertEquals(settings.getString(R.string.is_unbind_device), text(dialogView(), R.id.tv_message_message));
        click(find(dialogView(), R.id.tv_ui_confirm));
        // Removing the van must send the app back to Home without it. At the backend the van loses
        // its owner, and its MQTT device is unregistered.
        await(() -> withText(root(home()), "Van SBV") == null);
        assertTrue(settings.isFinishing());
        assertFalse(backend.device(van).has("owner"));
        await(vanDevice::isUnregistered);

        logIn(friend);
        Thread.sleep(1000); // the app takes a second tap within a second for a double click
        Activity shared = settings("Cart SBV");
        // The Home list is taken before the share is left, so the empty count afterwards is read
        // from that same list.
        RecyclerView list = find(home(), R.id.recyclerView);
        click(find(shared, R.id.tv_delete_device));
        assertEquals(shared.getString(R.string.is_finish_share), text(dialogView(), R.id.tv_message_message));
        click(find(dialogView(), R.id.tv_ui_confirm));
        await(() -> withText(root(home()), "Cart SBV") == null);
        // With no device left, Home must show the add-device button.
        await(() -> home().findViewById(R.id.btn_add_device) != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(shared.isFinishing());
        // Leaving a share keeps the device's owner and its MQTT registration.
        assertTrue(backend.device(cart).has("owner"));
        assertFalse(cartDevice.isUnregistered());
    }

    /** The intent as the system delivers it: the extras are copies, not the starting screen's objects. */
    private static Intent delivered(Intent intent) {
        // Writing moves the parcel's position to its end, so it is set back to 0 before reading.
        // recycle returns the parcel to its pool once the copy is built.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The Home screen the app went back to. */
    private static Activity home() {
        // get throws NoSuchElementException when no MainActivity is among the live activities.
        return ActivityUtils.getActivityList().stream().filter(a -> a instanceof MainActivity).findFirst().get();
    }
}
