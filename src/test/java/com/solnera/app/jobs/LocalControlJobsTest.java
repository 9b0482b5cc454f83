/*
 * Walks local control of an SBP Wi-Fi device that was added without being brought online. The path
 * runs from the home row's local-control button through the setup guide and the phone joining the
 * device's access point, to detail and settings screens that talk to a simulated access-point
 * device over a socket. The simulated device listens on a local port, the app's socket client is
 * pointed at it, and it is stopped after the test. Settings the app writes are checked as bit
 * fields in the device's registers, and values changed on the device side are checked on screen.
 */
package com.solnera.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Switch;

import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.home.SbpWifiDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SettingManageP2PActivity;
import com.solnera.common.socket.SocketClient;
import com.solnera.devicesim.ap.ApDevice;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;

public class LocalControlJobsTest extends DeviceJobTest {
    /**
     * Created by the test and stopped in powerOff after it.
     */
    private ApDevice ap;

    @After
    public void powerOff() throws Exception {
        ap.stop();
    }

    /** The phone joins the device's access point. */
    private static void joinAccessPoint() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("SuperBasePro-0301");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // Fakes a DHCP address on the device's network. DhcpInfo keeps an IPv4 address with the
        // first octet in the lowest byte, so this packs 192.168.4.2.
        dhcp.ipAddress = 2 << 24 | 4 << 16 | 168 << 8 | 192;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    // Local control over the device's access point
    @Test
    public void offlineSbpWifiIsControlledOverItsAccessPoint() throws Exception {
        int id = addDevice("1", "SBP Wi-Fi", "SBP1A0000000301");
        ap = new ApDevice("864000000000301", "89860000000000000301", id, true);
        // start(0) returns the port the simulated device listens on; the app's static socket
        // address points at that port on localhost, left unresolved so no name lookup happens.
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", ap.start(0));

        Activity main = launch(MainActivity.class);
        await(() -> withText(main.getWindow().getDecorView(), "SBP Wi-Fi") != null);
        // The row's local-control button starts the guide: an intro, a reset screen that needs the
        // agreement ticked, then the join step, each advanced with Next.
        click(find(row(withText(main.getWindow().getDecorView(), "SBP Wi-Fi")), R.id.btn_p2p));
        click(find(follow(), R.id.btn_next));
        Activity reset = follow();
        click(find(reset, R.id.tv_agree));
        click(find(reset, R.id.btn_next));
        joinAccessPoint();
        click(find(follow(), R.id.btn_next));
        Activity connecting = follow();
        // The connecting screen finishes itself once connected and starts the detail screen that
        // follow returns next.
        await(connecting::isFinishing);

        Activity detail = follow();
        assertTrue(detail instanceof SbpWifiDeviceDetailActivity);
        // The test sets no battery level, so 80% is the simulated device's own starting value.
        await(() -> shows(detail, R.id.tv_current_power_percentage, "80%"));
        Switch ac = find(detail, R.id.switch_ac_p2p);
        assertFalse(ac.isChecked());
        press(ac);
        // Pressing AC must set the AC bit in the device's status before the device side changes
        // the battery to 79.
        await(() -> ap.bit(ap.status, ApDevice.AC));
        ap.set(ApDevice.BATTERY, 79);
        await(() -> shows(detail, R.id.tv_current_power_percentage, "79%"));
        assertTrue(ac.isChecked());

        click(find(detail, R.id.ll_setting));
        Activity settings = follow();
        assertTrue(settings instanceof SettingManageP2PActivity);
        click(find(settings, R.id.sb_screen_standby_time));
        click(row(withText(dialogView(), settings.getString(R.string.time_1_min))));
        // Screen standby is the 3-bit field at bits 1 to 3 of STANDBY; choosing 1 minute writes 3
        // into it.
        await(() -> (ap.get(ApDevice.STANDBY) >> 1 & 7) == 3);
        assertEquals(settings.getString(R.string.time_1_min), right(settings, R.id.sb_screen_standby_time));
        press(find(settings, R.id.switch_buzzer));
        await(() -> ap.bit(ap.status, ApDevice.BUZZER));
        // The device's own panel sets auto-shutdown to 1 hour; its next status shows it.
        ap.set(ApDevice.STANDBY, 2 << 4 | 3 << 1);
        // 2 << 4 | 3 << 1 is 38: it puts 2 in the field from bit 4, which the screen must show as
        // 1 hour, and keeps 3 in the screen-standby field.
        await(() -> right(settings, R.id.sb_auto_shutdown_time).equals(settings.getString(R.string.time_1_hours)));
    }
}
