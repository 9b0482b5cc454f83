/*
 * Runs the device settings screen over a direct socket link to a fixed local address, reusing the
 * base settings activity and hiding the rows that have no meaning without a server. The listener
 * is registered in initData and unregistered in onDestroy; incoming messages with command code
 * "93" are parsed into the buzzer, screen standby and auto-shutdown display. Setting changes first
 * run the base behaviour, then send a packet over the same socket, which is resent after a delay
 * through the sendMessage callback. A socket failure shows a one-time dialog whose confirm button
 * disconnects and returns to MainActivity.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.blankj.utilcode.util.ThreadUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.socket.SocketClient;
import com.solnera.common.util.StringUtils;
import com.solnera.common.util.ConvertUtils;
import com.solnera.common.util.PacketUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.widget.dialog.MessageDialog;

/**
 * 设置界面（P2P）
 */

public class SettingManageP2PActivity extends SettingManageActivity {

    /**
     * Port and address are shared by register, send, unregister and disconnect, and they must
     * match each time for the socket client to refer to the same link.
     */
    private final static int mPort = 5000;
    private final static String mIP = "192.168.4.1";
    /**
     * Set when the disconnect dialog is first built and never reset, so the dialog appears at most
     * once per activity.
     */
    private MessageDialog.Builder disconnectDialog;
    /**
     * Counts resends across all commands for the activity's whole life, so after five retries no
     * command is resent again.
     */
    private int retryCount = 0;

    /**
     * DeviceDetailBean must be Serializable or Parcelable to fit an Intent extra; the three keys
     * are the ones the settings screen reads back.
     */
    public static void launch(Context context, DeviceDetailBean deviceDetailBean, boolean isDeviceOnline, boolean isP2P) {
        Intent intent = new Intent(context, SettingManageP2PActivity.class);
        intent.putExtra("commonExtraName", deviceDetailBean);
        intent.putExtra("isOnline", isDeviceOnline);
        intent.putExtra("isP2P", isP2P);
        context.startActivity(intent);
    }
    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // Removing the drawables and disabling the name view stops its bound click from opening
        // the name editor.
        mTvDeviceName.setCompoundDrawables(null, null, null, null);
        mTvDeviceName.setEnabled(false);
        // Each hidden row keeps its listener, but a GONE view takes no taps, so its handler is
        // never reached.
        View netSettingView = findViewById(R.id.sb_net_setting);
        netSettingView.setVisibility(View.GONE);
        // Each visibility change is also reported through VdsAgent.onSetViewVisibility, right
        // after the matching setVisibility call.
        VdsAgent.onSetViewVisibility(netSettingView, View.GONE);
        View deviceShareView = findViewById(R.id.sb_device_share);
        deviceShareView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(deviceShareView, View.GONE);
        View firmwareUpgradeView = findViewById(R.id.ll_firmware_upgrade);
        firmwareUpgradeView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(firmwareUpgradeView, View.GONE);
        View deviceInfoView = findViewById(R.id.sb_device_info);
        deviceInfoView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(deviceInfoView, View.GONE);
        View deleteDeviceView = findViewById(R.id.tv_delete_device);
        deleteDeviceView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(deleteDeviceView, View.GONE);
        View firmwareUpgradeLine = findViewById(R.id.view_line_firmware_upgrade);
        firmwareUpgradeLine.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(firmwareUpgradeLine, View.GONE);
        View netSettingLine = findViewById(R.id.view_line_net_setting);
        netSettingLine.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(netSettingLine, View.GONE);
    }
    @Override
    protected void initData() {
        super.initData();
        // The socket listener is registered only after the base data is set up, so incoming status
        // can be applied to ready views.
        initMessageBadge();
    }
    private void initMessageBadge() {
        SocketClient.getInstance().registerReceiver(mIP, mPort, socketListener);
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no socket event reaches the activity once its
        // teardown has begun.
        SocketClient.getInstance().unregisterReceiver(mIP, mPort, socketListener);
        super.onDestroy();
    }
    private void sendCommand(String command) {
        // The callback given to sendMessage schedules a resend of the same command, which closes
        // the loop sendCommand, scheduleResend, retrySend, sendCommand.
        SocketClient.getInstance().sendMessage(mIP, mPort, command, () -> scheduleResend(command));
    }

    private void scheduleResend(String command) {
        // The retry runs on the UI thread one second later, for example a command first sent at
        // time 0 and retried at 1000 ms.
        ThreadUtils.runOnUiThreadDelayed(() -> retrySend(command), 1000L);
    }
    private void retrySend(String command) {
        // The limit of five stops the resend loop; once reached, retrySend does nothing and the
        // command is dropped.
        if (retryCount < 5) {
            retryCount++;
            sendCommand(command);
        }
    }
    ListenerAdapter socketListener = new ListenerAdapter() {
        @Override
        public void onEvent(ConnectionInfo socketConnection, String s) {
            LogUtils.logInfo(SettingManageP2PActivity.this.tag, "onSocketConnectionSuccess");
        }

        @Override
        public void onFailure(ConnectionInfo socketConnection, String s, Exception e) {
            LogUtils.logInfo(SettingManageP2PActivity.this.tag, "onSocketConnectionFailed，info：" + socketConnection.getInfo() + "，e：" + e);
            // Every socket failure ends here, but the guard inside the method keeps the dialog
            // from stacking up.
            SettingManageP2PActivity.this.showAcOutputControls();
        }

        @Override
        public void onMessage(ConnectionInfo socketConnection, String s, com.socketlib.base.core.data.SessionOptions sessionOptions) {
            // The body bytes are turned into a string before PacketUtils splits it into its
            // command code, id and data.
            String command = com.blankj.utilcode.util.ConvertUtils.bytes2String(sessionOptions.getBodyBytes());
            LogUtils.logInfo(SettingManageP2PActivity.this.tag, "onSocketReadResponse，收到的消息是：" + command);
            String tcpCode = PacketUtils.getCommand(command);
            // Only command code "93" updates the screen; every other incoming code is logged and
            // ignored.
            if ("93".equals(tcpCode)) {
                String attr = PacketUtils.parseDeviceId(command);
                String content = PacketUtils.getData(command);
                com.blankj.utilcode.util.ConvertUtils.hexString2Int(attr);
                applyDeviceStatus(content);
            }
        }
    };
    private void showAcOutputControls() {
        // Returns at once if the dialog was built before, so repeated failures produce a single
        // dialog.
        if (disconnectDialog != null) return;
        ((MessageDialog.Builder) (disconnectDialog = new MessageDialog.Builder(this))
                .setMessage(R.string.p2p_disconnect_hint)
                .setConfirmText(R.string.common_confirm)
                .setCancelText("")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setConfirmBackground(R.drawable.shape_bg_color_theme_corners_8dp))
                .setListener(dialog -> {
                    // The dialog cannot be cancelled or dismissed by touching outside, so this
                    // confirm handler is its only way out, and it always ends the link.
                    dialog.dismiss();
                    disconnect();
                })
                .show();
    }
    private void disconnect() {
        // Closes the link with the same address, port and listener used to register, then finishes
        // activities back to MainActivity while keeping MainActivity itself open.
        SocketClient.getInstance().disconnect(mIP, mPort, socketListener);
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    /**
     * Reads two single-byte fields from the status data and updates the buzzer switch and the two
     * time displays.
     */
    private void applyDeviceStatus(String hexValue) {
        // Returns on empty data or when the buzzer switch is already unbound, so a late message
        // after teardown changes nothing.
        if (TextUtils.isEmpty(hexValue) || mSwitchBuzzer == null) {
            return;
        }

        boolean mute = false;
        // Characters 40 to 41 of the data, one byte as two characters, are turned into bits and
        // used as the flag byte.
        String bmsFlags = ConvertUtils.stringToBinary(StringUtils.safeSubstring(hexValue, 40, 42));
        // Left padding to 8 characters puts each flag at a fixed index; for example "1000" becomes
        // "00001000", whose index 4 is "1", so mute is true.
        while (bmsFlags.length() < 8) {
            bmsFlags = "0" + bmsFlags;
        }
        if ("1".equals(StringUtils.safeSubstring(bmsFlags, 4, 5))) {
            mute = true;
        }

        // Characters 56 to 57 hold the byte with both time indexes, padded to 8 characters the
        // same way so indexes 1 to 6 always exist.
        String timeBits = ConvertUtils.stringToBinary(StringUtils.safeSubstring(hexValue, 56, 58));
        while (timeBits.length() < 8) {
            timeBits = "0" + timeBits;
        }
        // Bits 1 to 3 give the auto-shutdown index and bits 4 to 6 give the screen standby index,
        // read in base 2 as the detail screen reads them (base 10 turned "011" into 11).
        int autoShutdownIndex = Integer.parseInt(StringUtils.safeSubstring(timeBits, 1, 4), 2);
        // For example "01010100" gives "101" for auto-shutdown, which is 5, and "010" for screen
        // standby, which is 2; three bits keep each index between 0 and 7.
        int screenStandbyIndex = Integer.parseInt(StringUtils.safeSubstring(timeBits, 4, 7), 2);

        showScreenStandbyTime(screenStandbyIndex);
        showAutoShutdownTime(autoShutdownIndex);
        // The switch is set from the mute flag, so a checked buzzer switch shows a muted device.
        mSwitchBuzzer.setChecked(mute);
    }
    @Override
    protected void sendScreenStandby(SetDeviceBean setDeviceBean) {
        // The base method runs first, then the same value is sent over the socket under command
        // code "66".
        super.sendScreenStandby(setDeviceBean);
        // The value is prefixed with "0" by string joining, so a standby value of 3 becomes data
        // "03".
        String command = PacketUtils.buildPacket("66", "0" + setDeviceBean.getScreenStandbyTime());
        sendCommand(command);
    }
    @Override
    protected void sendAutoShutdown(SetDeviceBean setDeviceBean) {
        super.sendAutoShutdown(setDeviceBean);
        // Built the same way as the screen standby packet, but from the device standby time and
        // under code "64".
        String command = PacketUtils.buildPacket("64", "0" + setDeviceBean.getDeviceStandbyTime());
        sendCommand(command);
    }
    @Override
    protected void onStateChanged(boolean mute) {
        super.onStateChanged(mute);
        // The mute state is sent as "01" when muted and "00" otherwise, under code "54".
        String command = PacketUtils.buildPacket("54", mute ? "01" : "00");
        sendCommand(command);
    }

}
