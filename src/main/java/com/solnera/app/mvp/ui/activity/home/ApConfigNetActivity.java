package com.solnera.app.mvp.ui.activity.home;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.socketlib.base.core.data.SessionOptions;
import com.solnera.app.R;
import com.solnera.app.device.DeviceCache;
import com.solnera.app.device.DeviceWifiChecker;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.mvp.presenter2.DevicesStatusPresenter;
import com.solnera.common.socket.SocketClient;
import com.solnera.common.util.ConvertUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.PacketUtils;
import com.solnera.common.util.StringUtils;

public class ApConfigNetActivity extends BaseConfigNetActivity {
    @Override
    protected void initView() {
        // This must be set before `super.initView()`, because the base class calls `isApMode()`
        // there. If it were still false at that point, the base would start the Wi-Fi config flow
        // through `onDone` even in AP mode.
        apModeEnabled = NetConfigHolder.getInstance().isBleConnected();
        super.initView();
        if (apModeEnabled) {
            setTitle(R.string.connecting);
            connectBindSocket();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //注册wifi链接状态监听
        NetworkUtils.registerNetworkStatusChangedListener(networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                LogUtils.logInfo("socketLog", "Net onConnected");
                // The result is only acted on once the phone has left the device AP, a presenter
                // exists and the activity is not in AP mode, so a reconnect during binding is
                // ignored.
                if (!DeviceWifiChecker.isConnectedToDeviceAp(ApConfigNetActivity.this) && presenter != null &&
                        !apModeEnabled) {
                    // `configSent` becomes true only after the device acknowledges command 26 with
                    // 55. Before that, a network change reports nothing.
                    if (directConnect) {
                        //直连配网后续处理
                        if (configSent) {
                            // In direct-connect mode success is taken at once: the base saves the
                            // Wi-Fi credentials and opens the success screen.
                            showStatusCode(deviceId);
                        }
                    } else {
                        //wifi配网，需要查询接口，获取最终配网结果
                        if (configSent) {
                            ((DevicesStatusPresenter) presenter).checkDeviceStatus(deviceId, imei, "");
                        }
                    }
                }
            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    @Override
    public boolean isApMode() {
        return apModeEnabled;
    }

    @Override
    public void onDone() {
        // Opening this connection starts the config exchange; `configListener` drives it from then
        // on.
        SocketClient.getInstance().connect("192.168.4.1", 5000, configListener);
    }

    protected boolean apModeEnabled;
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;
    /**
     * Set only by the final "26"/"55" reply; it gates the success handling in the network
     * listener.
     */
    private boolean configSent = false;
    protected boolean deviceBound = false;

    /**
     * This is never reset, so the five retries are shared across every command sent during the
     * activity's life, not counted per command.
     */
    private int retryCount = 0;

    ListenerAdapter configListener = new ListenerAdapter() {
        @Override
        public void onEvent(ConnectionInfo info, String name) {
            LogUtils.logInfo("socketLog", "onSocketConnectionSuccess");
        }

        @Override
        public void onFailure(ConnectionInfo info, String name, Exception e) {
            LogUtils.logInfo("socketLog", "onSocketConnectionFailed，info：" + info.getInfo() + "，e：" + e);
        }

        @Override
        public void onMessage(ConnectionInfo info, String name, SessionOptions data) {
            String message = com.blankj.utilcode.util.ConvertUtils.bytes2String(data.getBodyBytes());
            LogUtils.logInfo("socketLog", "onSocketReadResponse，收到的消息是：" + message);
            // Each reply selects the next request by its command and data parts: "61" gets 24 02,
            // "83"/"00" gets the SSID (30), "83"/"01" gets the password (32), "32"/"55" gets 26
            // 03, and "26"/"55" ends the exchange.
            if ("61".equals(PacketUtils.getCommand(message))) {
                // 回应 24 02，开始配网流程
                parseDeviceInfo(PacketUtils.getData(message));
                String messageApiConfig = PacketUtils.buildPacket("24", "02");
                sendCommand(messageApiConfig);

            } else if ("83".equals(PacketUtils.getCommand(message)) && "00".equals(PacketUtils.getData(message))) {
                // 信息发送，wifi名称，命令 30
                String messageWifiSsid = PacketUtils.buildPacket("30", com.blankj.utilcode.util.ConvertUtils.bytes2HexString(com.blankj.utilcode.util.ConvertUtils.string2Bytes(wifiSsid)));
                sendCommand(messageWifiSsid);

            } else if ("83".equals(PacketUtils.getCommand(message)) && "01".equals(PacketUtils.getData(message))) {
                // 信息发送，密码，命令 32
                String messageWifiPwd = PacketUtils.buildPacket("32", com.blankj.utilcode.util.ConvertUtils.bytes2HexString(com.blankj.utilcode.util.ConvertUtils.string2Bytes(wifiPassword)));
                sendCommand(messageWifiPwd);
            } else if ("32".equals(PacketUtils.getCommand(message)) && "55".equals(PacketUtils.getData(message))) {
                // 通知开始连接
                String messageStartWifi = PacketUtils.buildPacket("26", "03");
                sendCommand(messageStartWifi);
            } else if ("26".equals(PacketUtils.getCommand(message)) && "55".equals(PacketUtils.getData(message))) {
                configSent = true;
                // Disconnecting here lets the phone return to its normal network, which fires the
                // `onConnected` check above.
                SocketClient.getInstance().disconnect("192.168.4.1", 5000, configListener);
            }
        }
    };
    ListenerAdapter bindListener = new ListenerAdapter() {
        @Override
        public void onEvent(ConnectionInfo info, String name) {
            LogUtils.logInfo("socketLog", "onSocketConnectionSuccess");
        }

        @Override
        public void onFailure(ConnectionInfo info, String name, Exception e) {
            LogUtils.logInfo("socketLog", "onSocketConnectionFailed，info：" + info.getInfo() + "，e：" + e);
        }

        @Override
        public void onMessage(ConnectionInfo info, String name, SessionOptions data) {
            String message = com.blankj.utilcode.util.ConvertUtils.bytes2String(data.getBodyBytes());
            LogUtils.logInfo("socketLog", "onSocketReadResponse，收到的消息是：" + message);
            if ("61".equals(PacketUtils.getCommand(message))) {
                // 回应 24 01，开始绑定流程
                parseDeviceInfo(PacketUtils.getData(message));
                String messageBind = PacketUtils.buildPacket("24", "01");
                sendCommand(messageBind);
            } else if ("24".equals(PacketUtils.getCommand(message))) {
                // 绑定结果，设备 id 与缓存不一致则失败
                if (DeviceCache.getInstance().getId() != deviceId) {
                    showStatusFlag(false);
                    return;
                }
                deviceBound = true;
                // `deviceBound` is set first so that `onDestroy`, which runs after `finish()`,
                // keeps the bind listener registered instead of disconnecting.
                SbpWifiDeviceDetailActivity.start(ApConfigNetActivity.this, 0, true, deviceType, true);
                finish();
            }
        }
    };

    private String imei;

    protected void connectBindSocket() {
        SocketClient.getInstance().connect("192.168.4.1", 5000, bindListener);
    }

    /**
     * Reads fixed character ranges of the hex payload: 0–32 for `imei`, 32–58 and 58–98 for two
     * values that are only logged, and the last 8 characters for `deviceId`.
     */
    private void parseDeviceInfo(String telemetry) {
        if (TextUtils.isEmpty(telemetry)) {
            return;
        }
        imei = ConvertUtils.roundTripString(StringUtils.safeSubstring(telemetry, 0, 32));
        String isdir = ConvertUtils.roundTripString(StringUtils.safeSubstring(telemetry, 32, 58));
        String iccid = ConvertUtils.roundTripString(StringUtils.safeSubstring(telemetry, 58, 98));
        if (!TextUtils.isEmpty(telemetry)) {
            // The last 8 characters are read as hex, for example "0000002A" gives 42. Values of
            // "80000000" and above exceed the `int` range, so `parseInt` throws
            // `NumberFormatException`.
            deviceId = Integer.parseInt(StringUtils.safeSubstring(telemetry, telemetry.length() - 8, telemetry.length()), 16);
        }
        LogUtils.logInfo("socketLog", "imei: " + imei);
        LogUtils.logInfo("socketLog", "isdir: " + isdir);
        LogUtils.logInfo("socketLog", "iccid: " + iccid);
        LogUtils.logInfo("socketLog", "deviceId: " + deviceId);
    }

    private void sendCommand(String command) {
        // The callback passed to `sendMessage` schedules a resend of this same command string.
        SocketClient.getInstance().sendMessage("192.168.4.1", 5000, command, () -> sendCommandWithRetry(command));
    }

    private void sendCommandWithRetry(String command) {
        // Waits 5000 ms on the UI thread before the retry runs.
        ThreadUtils.runOnUiThreadDelayed(() -> retryCommand(command), 5000L);
    }

    private void retryCommand(String command) {
        // At most five resends happen in total. After that, a failed send is dropped and only the
        // progress timeout can end the screen.
        if (retryCount < 5) {
            retryCount++;
            sendCommand(command);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        // Each mode disconnects only the listener it connected with.
        if (!apModeEnabled) {
            SocketClient.getInstance().disconnect("192.168.4.1", 5000, configListener);
        } else {
            if (deviceBound) {
                // Once bound, the bind listener is registered again instead of being disconnected.
                SocketClient.getInstance().registerReceiver("192.168.4.1", 5000, bindListener);
            } else {
                SocketClient.getInstance().disconnect("192.168.4.1", 5000, bindListener);
            }
        }
    }
}
