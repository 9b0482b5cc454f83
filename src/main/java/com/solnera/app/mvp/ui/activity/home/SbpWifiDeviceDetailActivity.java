package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.socketlib.base.core.data.SessionOptions;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceCache;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.event.Hint;
import com.solnera.app.event.Title;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.presenter2.DeviceSettingPresenter;
import com.solnera.app.mvp.model.bean.AmbientLightParamBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceModeAmpUpParamBean;
import com.solnera.app.mvp.model.bean.DeviceOnlineBean;
import com.solnera.app.mvp.model.bean.SbpWifiDeviceMsgBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.widget.FirmwareUpgradeHintPopup;
import com.solnera.app.mvp.ui.widget.P2pConnectSuccessfulPopup;
import com.solnera.common.socket.SocketClient;
import com.solnera.common.util.ConvertUtils;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.NumberFormatter;
import com.solnera.common.util.PacketUtils;
import com.solnera.common.util.StringUtils;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.XRadioGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SbpWifiDeviceDetailActivity extends BaseSbpDeviceDetailActivity implements DeviceDetailRefreshContract.View2{

    // 彩灯颜色
    private String colorBits = "";
    // 亮度
    private String brightnessBits = "";

    /**
     * False while a sent command is pending. showRefreshedDeviceDetail drops every refresh until
     * it is true again, including refreshes from parsed P2P frames.
     */
    protected boolean isCommandReady = true;

    /**
     * Non-null once the disconnect dialog has been built; showDisconnectDialog uses it to show
     * that dialog at most once per activity.
     */
    private MessageDialog.Builder disconnectDialog;

    /**
     * Type codes passed to setContentHeight. Each one selects which status bit is flipped and
     * which command code is sent.
     */
    private final int TYPE_MASTER_SWITCH = 1;
    private final int TYPE_AC_SWITCH = 2;
    private final int TYPE_DC_SWITCH = 3;
    private final int TYPE_AMP_UP = 4;
    private final int TYPE_AMBIENT_SWITCH = 5;
    private final int TYPE_SILENT = 6;
    private final int TYPE_FIRMWARE_SWITCH = 7;

    /**
     * Read from the isP2P extra in initView before the base setup runs.
     */
    protected boolean isP2pMode;
    /**
     * Set true by parseDeviceStatus when a status frame is long enough. It selects the offsets
     * used in parsing and the packet format of every P2P command.
     */
    protected boolean isNewProtocol;
    /**
     * Second status byte as a padded 8-character binary string, kept so the amp-up toggle can
     * resend its first seven bits unchanged.
     */
    private String statusBinaryTwo;

    /**
     * Counts retries for all commands together; retryCommand stops at 5.
     */
    private int retryCount = 0;

    // 主开关
    private boolean masterSwitch;
    // AC开关
    private boolean acSwitch;
    // DC开关
    private boolean dcSwitch;
    // 蜂鸣器开关
    private boolean buzzerSwitch;
    // 氛围灯开关
    private boolean ambientSwitch;
    /**
     * These flags mirror the bits of the last parsed status byte. setContentHeight reads them to
     * rebuild the whole byte and flips the targeted one before any reply arrives.
     */
    private boolean usbSwitch;
    private boolean wirelessSwitch;

    // Wi-Fi 模式的上一条消息
    private String lastDeviceMessage;

    /**
     * Launches the screen; passing isP2P as true selects the direct-socket mode that initView
     * reads back.
     */
    public static void start(Context context, int deviceId, boolean isOnline, String productType, boolean isP2P) {
        Intent intent = new Intent(context, SbpWifiDeviceDetailActivity.class);
        intent.putExtra("id", deviceId);
        intent.putExtra("isOnline", isOnline);
        intent.putExtra("productType", productType);
        intent.putExtra("isP2P", isP2P);
        context.startActivity(intent);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);

        initTabs(new int[]{0,1, 2, 3});
    }

    @Override
    protected void initView() {
        // isP2pMode is read before super.initView. If the base setup calls usesProductTitle or
        // isDeviceReady, which depend on it, they already answer for P2P.
        isP2pMode = getIntent().getBooleanExtra("isP2P", false);
        super.initView();

        // The offline hint appears only in cloud mode; P2P mode reshapes the layout instead.
        if (isP2pMode) {
            showFeatureModePopup();
        } else {
            if (!isOnline) {
                showMessage(getString(R.string.device_offline_hint));
            }
        }
    }

    @Override
    protected boolean usesProductTitle() {
        return isP2pMode;
    }

    @Override
    protected boolean isDeviceReady() {
        // In P2P mode the device is reported not ready, whatever the base class check would say.
        if (isP2pMode) {
            return false;
        }
        return super.isDeviceReady();
    }

    /**
     * Shows the P2P connected popup, then reshapes the screen for P2P. The title bar's right view
     * becomes a red disconnect label, the four input/output labels are selected, and the cloud
     * bottom bar and status block give way to the P2P bottom bar.
     */
    protected void showFeatureModePopup() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new P2pConnectSuccessfulPopup(this))
                .show();

        getTitleBar().setRightSecondIcon((Drawable) null);
        setTitle(R.string.p2p_connect);
        getTitleBar().setRightIcon((Drawable) null);
        getTitleBar().getRightView().setText(R.string.disconnect2);
        getTitleBar().getRightView().setTextColor(ContextCompat.getColor(this, R.color.color_ef2626));

        mTvAcInput.setSelected(true);
        mTvDcInput.setSelected(true);
        mTvAcOutput.setSelected(true);
        mTvDcOutput.setSelected(true);

        mLlNoP2PBottom.setVisibility(View.GONE);
        mClStatus.setVisibility(View.GONE);
        mLlP2PBottom.setVisibility(View.VISIBLE);
        // Padding is cleared and the remaining-time row gets a 6dp top margin to fit the P2P
        // layout.
        mClCenterLayout.setPadding(0, 0, 0, 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlRemainingInOutTime.getLayoutParams();
        layoutParams.topMargin = (int) (getResources().getDimension(R.dimen.dp_6));
        mLlRemainingInOutTime.setLayoutParams(layoutParams);
    }


    @Override
    protected void initData() {
        super.initData();
        // Socket setup happens only in P2P mode, after the base data loading.
        if (isP2pMode) {
            showAmbientLightPopup();
        }
    }

    /**
     * Registers the socket receiver first, then wires the title-bar disconnect action and every
     * P2P control to its packet builder.
     */
    protected void showAmbientLightPopup() {
        connectSocket();

        getTitleBar().getRightView().setOnClickListener(v -> {
            onSettingClick(v);
        });

        mSwitchSwitchP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onP2pSwitchChecked(buttonView, isChecked));

        mSwitchAcP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onAcP2pChecked(buttonView, isChecked));

        mSwitchDcP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onDcP2pChecked(buttonView, isChecked));

        mSwitchAmpupP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onAmpUpP2pChecked(buttonView, isChecked));

        // The light switch goes through onAcSwitchChanged, which toggles the ambient light bit.
        // The silent switch goes through onDcSwitchChanged, which toggles silent input.
        mSwitchLightP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onAcSwitchChanged(buttonView, isChecked));

        mSwitchSilentP2P.setOnCheckedChangeListener((buttonView, isChecked) -> onDcSwitchChanged(buttonView, isChecked));

        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percentage label follows the drag, but the command is sent only once, on
                // release, in onStopTrackingTouch.
                mTvProgress.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setLightBrightness2(seekBar.getProgress());
            }
        });

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onColorChecked(group, checkedId));
    }

    private void onColorChecked(XRadioGroup group, int checkedId) {
        // isPressed filters out checks made from code, such as those parseDeviceStatus applies on
        // each status frame, so a refresh never echoes back as a command.
        if (!findViewById(checkedId).isPressed()) {
            return;
        }

        // Buttons rb1 to rb10 map to indices 0 to 9, and setColor adds 1. So rb3 sends color 3,
        // matching the case numbers parseDeviceStatus uses to check a button.
        switch (checkedId) {
            case R.id.rb1:
                setColor(0);
                break;
            case R.id.rb2:
                setColor(1);
                break;
            case R.id.rb3:
                setColor(2);
                break;
            case R.id.rb4:
                setColor(3);
                break;
            case R.id.rb5:
                setColor(4);
                break;
            case R.id.rb6:
                setColor(5);
                break;
            case R.id.rb7:
                setColor(6);
                break;
            case R.id.rb8:
                setColor(7);
                break;
            case R.id.rb9:
                setColor(8);
                break;
            case R.id.rb10:
                setColor(9);
                break;
        }
        ((RadioButton) findViewById(checkedId)).setChecked(true);
    }

    private void onDcSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // This uses the same pressed-only guard as onColorChecked. Each switch handler forwards
        // exactly one type code to setContentHeight.
        if (!buttonView.isPressed()) {
            return;
        }
        setContentHeight(TYPE_SILENT);
    }

    private void onAcSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        setContentHeight(TYPE_AMBIENT_SWITCH);
    }

    private void onAmpUpP2pChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        setContentHeight(TYPE_AMP_UP);
    }

    private void onDcP2pChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        setContentHeight(TYPE_DC_SWITCH);
    }

    private void onAcP2pChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        setContentHeight(TYPE_AC_SWITCH);
    }

    private void onP2pSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        // The master switch is forced back on at once, so it can only turn off through the confirm
        // dialog, which sends the command and leaves the screen.
        mSwitchSwitchP2P.setChecked(true);

        new MessageDialog.Builder(this)
                .setMessage(R.string.is_close)
                .setConfirmText(R.string.common_confirm)
                .setCancelText(R.string.common_cancel)
                .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp)
                .setListener(dialog -> onCloseConfirm(dialog))
                .show();
    }

    private void onCloseConfirm(CommonDialog2 dialog) {
        // setContentHeight sends the master toggle and then calls disconnectAndGoHome itself.
        setContentHeight(TYPE_MASTER_SWITCH);
        dialog.dismiss();
    }

    @Override
    protected void showBatteryStatusPopup() {
        // For P2P devices on the old protocol, the battery status popup is suppressed.
        if (isP2pMode && !isNewProtocol) {
            return;
        }
        super.showBatteryStatusPopup();
    }

    /**
     * The title-bar right view, which is a disconnect label in P2P mode, asks for confirmation
     * before dropping the socket and returning to MainActivity.
     */
    private void onSettingClick(View v) {
        new MessageDialog.Builder(SbpWifiDeviceDetailActivity.this)
                .setMessage(R.string.is_disconnect)
                .setConfirmText(R.string.common_confirm)
                .setCancelText(R.string.common_cancel)
                .setConfirmBackground(R.drawable.shape_bg_ef2626_corners_8dp)
                .setListener(dialog -> onDisconnectConfirm(dialog))
                .show();
    }

    private void onDisconnectConfirm(CommonDialog2 dialog) {
        dialog.dismiss();
        disconnectAndGoHome();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isP2pMode) {
            // If the socket is gone when the screen resumes, the blocking disconnect dialog is
            // shown.
            if (!SocketClient.getInstance().isConnected("192.168.4.1", 5000)) {
                showDisconnectDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing in P2P mode, so the only exits are the disconnect paths, which also
        // drop the socket.
        if (!isP2pMode) {
            super.onBackPressed();
        }
    }

    @Override
    public void showRefreshedDeviceDetail(DeviceDetailBean detail, boolean isOnline) {
        // Refreshes are skipped while mIvLight is null.
        if (mIvLight == null) {
            return;
        }
        // While a command hold is active, the refreshed detail is dropped rather than queued, so
        // the next event or frame has to bring it again.
        if (isCommandReady) {
            super.showRefreshedDeviceDetail(detail, isOnline);
        }
    }

    @Override
    protected void sendSetting(String key, int value) {
        // Every setter below starts the 5-second refresh hold before sending, in both modes.
        loadChinaAccountFlag();

        // In P2P mode only key "HZ" has a socket equivalent; it toggles isAcHzOne through
        // TYPE_FIRMWARE_SWITCH. Every other key is dropped without sending anything.
        if (isP2pMode) {
            if (TextUtils.equals("HZ", key)) {
                setContentHeight(TYPE_FIRMWARE_SWITCH);
            }
            return;
        }

        ((DeviceSettingPresenter)presenter).updateDeviceSetting(deviceDetail.getDeviceId(), key, value);
    }

    @Override
    protected void setBatteryLimit(int value) {
        loadChinaAccountFlag();
        // In P2P mode the value goes out as an AC input limit packet instead of the presenter
        // call.
        if (isP2pMode) {
            setAcInputLimit(value);
            return;
        }
        DeviceModeAmpUpParamBean deviceModeParam = new DeviceModeAmpUpParamBean();
        deviceModeParam.setDeviceId(deviceDetail.getDeviceId());
        deviceModeParam.setInputPower(value);
        ((DeviceSettingPresenter)presenter).setAmpUpMode(deviceModeParam);
    }

    @Override
    public void setDischargeTimeout(int value) {
        loadChinaAccountFlag();
        // In P2P mode the value is sent as the battery full level packet.
        if (isP2pMode) {
            setBatteryFullLevel(value);
            return;
        }
        ((DeviceSettingPresenter)presenter).updateDeviceMode(deviceDetail.getDeviceId(), value);
    }

    @Override
    public void setSilentMode(int ampUp) {
        loadChinaAccountFlag();
        // The argument is carried in the amp-up field of the request.
        DeviceModeAmpUpParamBean deviceModeParam = new DeviceModeAmpUpParamBean();
        deviceModeParam.setDeviceId(deviceDetail.getDeviceId());
        deviceModeParam.setAmpUp(ampUp);
        ((DeviceSettingPresenter)presenter).setAmpUpMode(deviceModeParam);
    }

    @Override
    public void setUpsMode(int silent) {
        loadChinaAccountFlag();
        // The argument is carried in the silent field of the request.
        DeviceModeAmpUpParamBean deviceModeParam = new DeviceModeAmpUpParamBean();
        deviceModeParam.setDeviceId(deviceDetail.getDeviceId());
        deviceModeParam.setSilent(silent);
        ((DeviceSettingPresenter)presenter).setAmpUpMode(deviceModeParam);
    }

    @Override
    protected void setLightBrightness(int brightness) {
        loadChinaAccountFlag();
        AmbientLightParamBean ambientLightParamBean = new AmbientLightParamBean();
        ambientLightParamBean.setDeviceId(deviceDetail.getDeviceId());
        ambientLightParamBean.setLightness(brightness);
        ((DeviceSettingPresenter)presenter).setAmbientLight(ambientLightParamBean);
    }

    @Override
    protected void setAmbientLightMode(int mode) {
        loadChinaAccountFlag();
        AmbientLightParamBean ambientLightParamBean = new AmbientLightParamBean();
        ambientLightParamBean.setDeviceId(deviceDetail.getDeviceId());
        ambientLightParamBean.setColor(mode);
        ((DeviceSettingPresenter)presenter).setAmbientLight(ambientLightParamBean);
    }

    // Blocks refreshes of the detail view for 5 seconds after a command is sent
    private void loadChinaAccountFlag() {
        // The hold is lifted by the callback given to ThreadUtils.runOnUiThreadDelayed, or early by
        // updateDeviceStatus.
        isCommandReady = false;
        // A second command within 5 seconds does not extend the hold: the callback scheduled by
        // the first command still sets the flag back to true on time.
        ThreadUtils.runOnUiThreadDelayed(()->{
            isCommandReady = true;
        }, 5000);
    }

    @OnClick
    void p2pSetting() {
        SettingManageP2PActivity.launch(this, deviceDetail, isOnline, isP2pMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Hint event) {
        // Events that arrive before a presenter exists are ignored.
        if (presenter == null) return;
        String message = event.getValue();
        SbpWifiDeviceMsgBean deviceMsg = GsonUtils.fromJson(message, SbpWifiDeviceMsgBean.class);
        if (TextUtils.isEmpty(message)) return;
        // A payload identical to the previous one is dropped, so repeated Wi-Fi messages do not
        // redraw the screen.
        if (message.equals(lastDeviceMessage)) return;
        // Unparsable JSON, a missing loaded detail and messages for other devices are all ignored.
        if (deviceMsg == null || deviceDetail == null || deviceMsg.getDeviceId() != deviceDetail.getDeviceId()) {
            return;
        }

        lastDeviceMessage = event.getValue();
        // DeviceMessageHelper merges the Wi-Fi message into the current deviceDetail.
        // showRefreshedDeviceDetail may still drop it during a command hold.
        DeviceDetailBean detail = DeviceMessageHelper.fillDetailFromWifiMsg(deviceMsg, deviceDetail);
        showRefreshedDeviceDetail(detail, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(Title event) {
        DeviceOnlineBean deviceOnlineBean = GsonUtils.fromJson(event.getValue(), DeviceOnlineBean.class);
        if (deviceOnlineBean == null || deviceDetail == null || deviceOnlineBean.getId() != deviceDetail.getDeviceId()) {
            return;
        }
        // The device counts as online only when the flag equals "00601"; any other value,
        // including null, counts as offline.
        isOnline = "00601".equals(deviceOnlineBean.getOnlineFlag());
        isCommandReady = true;
        showRefreshedDeviceDetail(deviceDetail, false);
    }

    //----------------------p2p---------------------

    ListenerAdapter socketCallback = new ListenerAdapter() {
        @Override
        public void onEvent(ConnectionInfo session, String event) {
            LogUtils.logInfo("socketLog", "onSocketConnectionSuccess");
        }

        @Override
        public void onFailure(ConnectionInfo session, String s, Exception e) {
            LogUtils.logInfo("socketLog", "onSocketConnectionFailed，info：" + session.getInfo() + "，e：" + e);
            // A connection failure shows the one-time disconnect dialog.
            showDisconnectDialog();
        }

        @Override
        public void onMessage(ConnectionInfo session, String s, SessionOptions options) {
            String message = com.blankj.utilcode.util.ConvertUtils.bytes2String(options.getBodyBytes());
            LogUtils.logInfo("socketLog", "onSocketReadResponse，收到的消息是：" + message);
            // The body bytes are decoded to a string frame. Only command "93" carries status, and
            // only its data part is parsed.
            String command = PacketUtils.getCommand(message);
            if ("93".equals(command)) {
                String deviceId = PacketUtils.parseDeviceId(message);
                com.blankj.utilcode.util.ConvertUtils.hexString2Int(deviceId);
                parseDeviceStatus(PacketUtils.getData(message));
            }
        }
    };

    private void connectSocket() {
        // The same callback object is later passed to disconnect, so this field instance must be
        // the one registered here.
        SocketClient.getInstance().registerReceiver("192.168.4.1", 5000, socketCallback);
    }

    private void sendSocketCommand(String command) {
        // The lambda given to sendMessage schedules a retry of the same packet through
        // sendDelayedCommand. When it is invoked is decided inside SocketClient.
        SocketClient.getInstance().sendMessage("192.168.4.1", 5000, command, () -> sendDelayedCommand(command));
    }

    /**
     * Retry is scheduled through ThreadUtils.runOnUiThreadDelayed with 1000. retryCommand enforces
     * the cap.
     */
    private void sendDelayedCommand(String command) {
        ThreadUtils.runOnUiThreadDelayed(() -> retryCommand(command), 1000);
    }

    private void retryCommand(String command) {
        // retryCount is shared and only incremented, so five retries in total are allowed across
        // all commands this activity sends.
        if (retryCount < 5) {
            retryCount++;
            sendSocketCommand(command);
        }
    }

    private void showDisconnectDialog() {
        // This guard keeps a single dialog even when both onResume and onFailure report the lost
        // connection.
        if (disconnectDialog != null) return;
        disconnectDialog = new MessageDialog.Builder(this);
        // The dialog has no cancel text, cannot be cancelled and does not auto-dismiss, so
        // confirming is the only way out, and that leads home.
        disconnectDialog
                .setMessage(R.string.p2p_disconnect_hint)
                .setConfirmText(R.string.common_confirm)
                .setCancelText("")
                .setAutoDismiss(false)
                .setCancelable(false)
                .setConfirmBackground(R.drawable.shape_bg_color_theme_corners_8dp)
                .setListener(dialog -> onDisconnectHintConfirm(dialog))
                .show();
    }

    private void onDisconnectHintConfirm(CommonDialog2 dialog) {
        dialog.dismiss();
        disconnectAndGoHome();
    }

    private void disconnectAndGoHome() {
        // Disconnects with this activity's callback, then finishes the activities above
        // MainActivity while keeping MainActivity itself.
        SocketClient.getInstance().disconnect("192.168.4.1", 5000, socketCallback);
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    /**
     * Fields are hex substrings at fixed character offsets. Bit fields are expanded to padded
     * 8-character binary strings and read by position.
     */
    private void parseDeviceStatus(String deviceStatus) {
        if (TextUtils.isEmpty(deviceStatus)) {
            return;
        }

        // A frame of 426 characters or more selects the newer layout and reveals its settings
        // rows. Shorter frames trigger the firmware upgrade hint, which DeviceCache limits to one
        // showing.
        if (deviceStatus.length() >= 426) {
            isNewProtocol = true;
            mLlSetting.setVisibility(View.VISIBLE);
            mViewLineSetting.setVisibility(View.VISIBLE);
            mLlSwitchSilentP2P.setVisibility(View.VISIBLE);
        } else {
            showFirmwareUpgradeHint();
        }

        // 剩余电量
        String remainingBattery = StringUtils.safeSubstring(deviceStatus, 0, 2);
        int remainingBatteryInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(remainingBattery);

        // 剩余放电时间
        String timeUntilDischargeStr = StringUtils.safeSubstring(deviceStatus, 2, 6);
        int timeUntilDischarge = com.blankj.utilcode.util.ConvertUtils.hexString2Int(timeUntilDischargeStr);

        // 剩余充电时间
        String timeUntilChargeStr = StringUtils.safeSubstring(deviceStatus, 6, 10);
        int timeUntilCharge = com.blankj.utilcode.util.ConvertUtils.hexString2Int(timeUntilChargeStr);

        // AC输入功率
        String acInputPowerStr = StringUtils.safeSubstring(deviceStatus, 10, 14);
        int acInputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(acInputPowerStr);

        // DC输入功率
        String dcInputPowerStr = StringUtils.safeSubstring(deviceStatus, 14, 18);
        int dcInputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(dcInputPowerStr);

        // AC输出功率
        String acOutputPowerStr = StringUtils.safeSubstring(deviceStatus, 18, 22);
        int acOutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(acOutputPowerStr);

        // DC输出功率
        String usb1OutputPowerStr = StringUtils.safeSubstring(deviceStatus, 22, 26);
        int usb1OutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(usb1OutputPowerStr);

        String usb2OutputPowerStr = StringUtils.safeSubstring(deviceStatus, 26, 28);
        int usb2OutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(usb2OutputPowerStr);

        String usb3OutputPowerStr = StringUtils.safeSubstring(deviceStatus, 28, 30);
        int usb3OutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(usb3OutputPowerStr);

        String applet1OutputPowerStr = StringUtils.safeSubstring(deviceStatus, 30, 32);
        int applet1OutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(applet1OutputPowerStr);

        String applet2OutputPowerStr = StringUtils.safeSubstring(deviceStatus, 32, 34);
        int applet2OutputPowerInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(applet2OutputPowerStr);

        // DC output is the sum of five outputs: one 4-character field at offset 22, plus four
        // 2-character fields from offset 26 to 33.
        int dcOutputPower = usb1OutputPowerInt + usb2OutputPowerInt + usb3OutputPowerInt
                + applet1OutputPowerInt + applet2OutputPowerInt;

        // 氛围灯状态
        String ambientLightState = ConvertUtils.stringToBinary(StringUtils.safeSubstring(deviceStatus, 34, 36));
        // Padding to 8 characters lets the reads below use fixed positions. The first 3 characters
        // are the mode and the last 5 the color; for example, "00100011" gives color 3.
        while (ambientLightState.length() < 8) {
            ambientLightState = "0" + ambientLightState;
        }

        String mode = StringUtils.safeSubstring(ambientLightState, 0, 3);
        Integer integer = Integer.valueOf(mode, 2);

        // colorBits is kept so the old-protocol brightness command can resend the current color.
        colorBits = StringUtils.safeSubstring(ambientLightState, 3, 8);
        int color = Integer.valueOf(colorBits, 2);

        // 亮度（10进制）
        String lightRaw1 = StringUtils.safeSubstring(deviceStatus, 36, 38);
        int lightRaw = com.blankj.utilcode.util.ConvertUtils.hexString2Int(lightRaw1);
        // Brightness is kept as 8 binary digits for old-protocol color commands; for example, 50
        // becomes "00110010".
        brightnessBits = Integer.toBinaryString(lightRaw);
        while (brightnessBits.length() < 8) {
            brightnessBits = "0" + brightnessBits;
        }

        String status;
        // The main status byte sits at offset 40 in the new layout and at offset 38 in the old
        // one.
        if (isNewProtocol) {
            status = ConvertUtils.stringToBinary(StringUtils.safeSubstring(deviceStatus, 40, 42));
        } else {
            status = ConvertUtils.stringToBinary(StringUtils.safeSubstring(deviceStatus, 38, 40));
        }

        while (status.length() < 8) {
            status = "0" + status;
        }

        // Position 7 is the lowest bit. For example, "00000101" gives master on, AC off, DC on,
        // and every other flag off.
        masterSwitch = "1".equals(StringUtils.safeSubstring(status, 7, 8));
        acSwitch = "1".equals(StringUtils.safeSubstring(status, 6, 7));
        dcSwitch = "1".equals(StringUtils.safeSubstring(status, 5, 6));
        buzzerSwitch = "1".equals(StringUtils.safeSubstring(status, 4, 5));
        ambientSwitch = "1".equals(StringUtils.safeSubstring(status, 3, 4));
        usbSwitch = "1".equals(StringUtils.safeSubstring(status, 2, 3));
        wirelessSwitch = "1".equals(StringUtils.safeSubstring(status, 1, 2));
        isAcHzOne = "1".equals(StringUtils.safeSubstring(status, 0, 1));

        if (isNewProtocol) {
            statusBinaryTwo = ConvertUtils.stringToBinary(StringUtils.safeSubstring(deviceStatus, 60, 62));
        } else {
            statusBinaryTwo = ConvertUtils.stringToBinary(StringUtils.safeSubstring(deviceStatus, 40, 42));
        }
        while (statusBinaryTwo.length() < 8) {
            statusBinaryTwo = "0" + statusBinaryTwo;
        }

        // isAmpUp and isSilentInput come from the lowest two bits. The amp-up toggle in
        // setContentHeight rewrites position 7 of this same string.
        isAmpUp = "1".equals(StringUtils.safeSubstring(statusBinaryTwo, 7, 8));
        isSilentInput = "1".equals(StringUtils.safeSubstring(statusBinaryTwo, 6, 7));

        String acOutputVoltageFlag = StringUtils.safeSubstring(statusBinaryTwo, 4, 5);
        // The voltage is 110 unless position 4 is '1', in which case it is 220.
        int acOutputVoltage = 110;
        if (TextUtils.equals("1", acOutputVoltageFlag)) {
            acOutputVoltage = 220;
        }

        String acInputLimitStr = StringUtils.safeSubstring(statusBinaryTwo, 0, 3);
        // The top 3 bits give a limit from 0 to 7; for example, "101" followed by any five bits
        // gives 5.
        int acInputLimitInt = Integer.valueOf(acInputLimitStr, 2);

        // 温度
        double temperature = 0.00;
        String temperatureStr = "";
        if (isNewProtocol) {
            temperatureStr = StringUtils.safeSubstring(deviceStatus, 252, 256);
        } else {
            temperatureStr = StringUtils.safeSubstring(deviceStatus, 42, 46);
        }
        int temperatureInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(temperatureStr);
        // The raw value is divided by 10, so 2981 becomes 298.1. That divided value is what
        // deviceDetail receives.
        temperature = NumberFormatter.divide(temperatureInt, 10.0);
        double temperatureCel = NumberFormatter.subtract(temperature, 273.15);

        // 机器待机时间
        int machineStandbyTime = 0;
        int screenOffTime = 0;

        // 电池充满电量
        int batteryFullLevel = 0;

        // 交流输出系数
        double acOutputCoefficient = 0.00;
        // Standby time, screen-off time, full level and AC coefficient exist only in the new
        // layout; old frames leave them at 0.
        if (isNewProtocol) {
            String machineData1 = StringUtils.safeSubstring(deviceStatus, 56, 58);
            String machineData2 = ConvertUtils.stringToBinary(machineData1);
            while (machineData2.length() < 8) {
                machineData2 = "0" + machineData2;
            }
            // Bits 1 to 3 and bits 4 to 6 give two values from 0 to 7; bits 0 and 7 are not read.
            machineStandbyTime = Integer.valueOf(StringUtils.safeSubstring(machineData2, 1, 4), 2);
            screenOffTime = Integer.valueOf(StringUtils.safeSubstring(machineData2, 4, 7), 2);

            String electricityRawBin1 = StringUtils.safeSubstring(deviceStatus, 58, 60);
            String electricityRawBin = ConvertUtils.stringToBinary(electricityRawBin1);
            while (electricityRawBin.length() < 8) {
                electricityRawBin = "0" + electricityRawBin;
            }
            // The top 4 bits give a level from 0 to 15, the same 4-bit field that
            // setBatteryFullLevel writes.
            batteryFullLevel = Integer.valueOf(StringUtils.safeSubstring(electricityRawBin, 0, 4), 2);

            String acCoefficientStr = StringUtils.safeSubstring(deviceStatus, 136, 138);
            int acCoefficientInt = com.blankj.utilcode.util.ConvertUtils.hexString2Int(acCoefficientStr);
            // The coefficient is the raw byte divided by 100.
            acOutputCoefficient = NumberFormatter.divide(acCoefficientInt, 100.0, 1);
        }

        // Without an earlier cloud detail, a fresh bean is created with temperature unit 1.
        if (deviceDetail == null) {
            deviceDetail = new DeviceDetailBean();
            deviceDetail.setTemperatureUnit(1);
        }
        deviceDetail.setElectricLevel(remainingBatteryInt);
        deviceDetail.setAcSwitch(acSwitch);
        deviceDetail.setAcInputPower(acInputPowerInt);
        deviceDetail.setAcOutputPower(acOutputPowerInt);
        deviceDetail.setDcSwitch(dcSwitch);
        deviceDetail.setBuzzerSwitch(buzzerSwitch);
        deviceDetail.setDcInputPower(dcInputPowerInt);
        deviceDetail.setDcOutputPower(dcOutputPower);
        deviceDetail.setAmbientSwitch(ambientSwitch);
        deviceDetail.setAmbientLightNess(lightRaw);
        deviceDetail.setAmbientLightColor(color);
        deviceDetail.setMasterSwitch(masterSwitch);
        deviceDetail.setAmpUp(isAmpUp);
        deviceDetail.setSilentInput(isSilentInput);
        deviceDetail.setAcHz(isAcHzOne ? 1 : 0);
        deviceDetail.setOutTimeDes(AppUtils.formatDuration(timeUntilDischarge));
        deviceDetail.setInputTimeDes(AppUtils.formatDuration(timeUntilCharge));
        deviceDetail.setAcOutputVoltage(acOutputVoltage);
        deviceDetail.setAcInputLimit(acInputLimitInt);
        deviceDetail.setMachineStandTime(machineStandbyTime);
        deviceDetail.setScreenStandTime(screenOffTime);
        deviceDetail.setSocSet(batteryFullLevel);
        deviceDetail.setAcOutputFactor(acOutputCoefficient);
        deviceDetail.setTemperature(temperature);
        // Name and serial come from DeviceCache, not from the frame.
        deviceDetail.setDeviceName(DeviceCache.getInstance().getMessageId());
        deviceDetail.setSnNumber(DeviceCache.getInstance().getDeviceId());

        // The refresh may be dropped during a command hold, but the switches and slider below are
        // still updated from the frame.
        showRefreshedDeviceDetail(deviceDetail, false);

        // These setChecked calls fire the listeners, but the isPressed guards stop them from
        // sending commands.
        mSwitchSwitchP2P.setChecked(masterSwitch);
        mSwitchAcP2P.setChecked(acSwitch);
        mSwitchDcP2P.setChecked(dcSwitch);
        mSwitchAmpupP2P.setChecked(isAmpUp);
        mSwitchLightP2P.setChecked(ambientSwitch);
        mSwitchSilentP2P.setChecked(isSilentInput);
        mSbLight.setProgress(lightRaw);

        // Color values 1 to 10 check rb1 to rb10; a value of 0 or 11 to 31 leaves the current
        // selection as it is.
        switch (color) {
            case 1:
                RadioButton rb1 = findViewById(R.id.rb1);
                rb1.setChecked(true);
                break;
            case 2:
                RadioButton rb2 = findViewById(R.id.rb2);
                rb2.setChecked(true);
                break;
            case 3:
                RadioButton rb3 = findViewById(R.id.rb3);
                rb3.setChecked(true);
                break;
            case 4:
                RadioButton rb4 = findViewById(R.id.rb4);
                rb4.setChecked(true);
                break;
            case 5:
                RadioButton rb5 = findViewById(R.id.rb5);
                rb5.setChecked(true);
                break;
            case 6:
                RadioButton rb6 = findViewById(R.id.rb6);
                rb6.setChecked(true);
                break;
            case 7:
                RadioButton rb7 = findViewById(R.id.rb7);
                rb7.setChecked(true);
                break;
            case 8:
                RadioButton rb8 = findViewById(R.id.rb8);
                rb8.setChecked(true);
                break;
            case 9:
                RadioButton rb9 = findViewById(R.id.rb9);
                rb9.setChecked(true);
                break;
            case 10:
                RadioButton rb10 = findViewById(R.id.rb10);
                rb10.setChecked(true);
                break;
        }
    }

    /**
     * Sends one P2P toggle for the given type. It flips the matching field before sending, so
     * local state runs ahead of the next status frame, which overwrites it.
     */
    private void setContentHeight(int type) {
        String payload = "";
        String adjustedCommand = "12";
        String command = "";

        // Each flag becomes one character, and payloads follow the bit order parseDeviceStatus
        // reads, starting at position 0.
        String acHz = isAcHzOne ? "1" : "0";
        String wifi = wirelessSwitch ? "1" : "0";
        String usbStatus = usbSwitch ? "1" : "0";
        String ambientLightStatus = ambientSwitch ? "1" : "0";
        String buzzer = buzzerSwitch ? "1" : "0";
        String dcValue = dcSwitch ? "1" : "0";
        String acValue = acSwitch ? "1" : "0";
        String masterValue = masterSwitch ? "1" : "0";

        // In the new protocol this field alone carries the state: "01" when turning on, "00" when
        // turning off.
        String newFirmwareDataField = "00";

        switch (type) {
            case TYPE_MASTER_SWITCH:
                if (masterSwitch) {
                    // For example, turning master off with AC on and everything else off gives
                    // "00000010".
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + dcValue + acValue + "0";
                    masterSwitch = false;
                } else {
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + dcValue + acValue + "1";
                    masterSwitch = true;
                    newFirmwareDataField = "01";
                }
                command = "48";
                break;

            case TYPE_AC_SWITCH:
                if (acSwitch) {
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + dcValue + "0" + masterValue;
                } else {
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + dcValue + "1" + masterValue;
                    newFirmwareDataField = "01";
                }
                acSwitch = !acSwitch;
                command = "50";
                break;

            case TYPE_DC_SWITCH:
                if (dcSwitch) {
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + "0" + acValue + masterValue;
                } else {
                    payload = acHz + wifi + usbStatus + ambientLightStatus + buzzer + "1" + acValue + masterValue;
                    newFirmwareDataField = "01";
                }
                dcSwitch = !dcSwitch;
                command = "52";
                break;

            case TYPE_AMP_UP:
                if (isAmpUp) {
                    payload = StringUtils.safeSubstring(statusBinaryTwo, 0, 7) + "0";
                } else {
                    payload = StringUtils.safeSubstring(statusBinaryTwo, 0, 7) + "1";
                    newFirmwareDataField = "01";
                }
                isAmpUp = !isAmpUp;
                command = "70";
                // Amp-up uses command code "20" in the old protocol; every other type keeps "12".
                adjustedCommand = "20";
                break;

            case TYPE_AMBIENT_SWITCH:
                if (ambientSwitch) {
                    payload = acHz + wifi + usbStatus + "0" + buzzer + dcValue + acValue + masterValue;
                } else {
                    payload = acHz + wifi + usbStatus + "1" + buzzer + dcValue + acValue + masterValue;
                    newFirmwareDataField = "01";
                }
                ambientSwitch = !ambientSwitch;
                command = "56";
                break;

            case TYPE_SILENT:
                if (!isSilentInput) {
                    newFirmwareDataField = "01";
                }
                isSilentInput = !isSilentInput;
                command = "68";
                break;

            case TYPE_FIRMWARE_SWITCH:
                if (!isAcHzOne) {
                    newFirmwareDataField = "01";
                }
                isAcHzOne = !isAcHzOne;
                command = "62";
                break;

            default:
                command = "12";
                newFirmwareDataField = "";
                break;
        }

        // The new protocol sends the per-type command code plus the on/off field. The old protocol
        // converts the 8-bit payload with binaryToHex and sends it under adjustedCommand.
        if (isNewProtocol) {
            LogUtils.logInfo("socketLog", "toggleSwitch，type: " + type + "，newFirmwareDataField: " + newFirmwareDataField);
            String command2 = PacketUtils.buildPacket(command, newFirmwareDataField);
            sendSocketCommand(command2);
        } else {
            LogUtils.logInfo("socketLog", "toggleSwitch，type: " + type + "，base2: " + payload);
            String hexString = ConvertUtils.binaryToHex(payload);
            String finalCommand = PacketUtils.buildPacket(adjustedCommand, hexString);
            sendSocketCommand(finalCommand);
        }

        // Toggling the master switch, in either direction, also drops the socket and returns home.
        if (type == TYPE_MASTER_SWITCH) {
            disconnectAndGoHome();
        }
    }

    private void setColor(int colorValue) {
        // Buttons give indices 0 to 9, which are sent as colors 1 to 10.
        int color = colorValue + 1;
        LogUtils.logInfo("socketLog", "color: " + color);

        if (isNewProtocol) {
            String command = "76";
            // In the new protocol the color is one byte with a leading zero; for example, color 10
            // gives "0a".
            String payload = "0" + Integer.toHexString(color);
            sendSocketCommand(PacketUtils.buildPacket(command, payload));
            return;
        }

        String colorBits = Integer.toBinaryString(color);
        // The old protocol packs "001", 5 color bits and the stored 8 brightness bits into 16
        // bits. For example, color 3 with brightness 50 gives "0010001100110010".
        this.colorBits = StringUtils.leftPadZeros(colorBits, 5);
        String newColor = "001" + this.colorBits + brightnessBits;
        String newColorHex = ConvertUtils.binaryToHex(newColor);
        String command = PacketUtils.buildPacket("22", newColorHex);
        sendSocketCommand(command);
    }

    private void setLightBrightness2(int brightness) {
        LogUtils.logInfo("socketLog", "lightBrightness: " + brightness);

        if (isNewProtocol) {
            String command = "74";
            String payload = Integer.toHexString(brightness);
            // The value is padded to two hex digits; for example, 5 gives "05" and 100 gives "64".
            if (payload.length() == 1) {
                payload = "0" + payload;
            }
            sendSocketCommand(PacketUtils.buildPacket(command, payload));
            return;
        }

        String brightnessBitsStr = Integer.toBinaryString(brightness);
        while (brightnessBitsStr.length() < 8) {
            brightnessBitsStr = "0" + brightnessBitsStr;
        }
        // Stored so that a following old-protocol color command keeps this brightness.
        this.brightnessBits = brightnessBitsStr;

        // 拼接二进制字符串
        String newBrightness = "001" + colorBits + brightnessBits;
        // 转换为16进制字符串
        String newBrightnessHex = ConvertUtils.binaryToHex(newBrightness);
        sendSocketCommand(PacketUtils.buildPacket("22", newBrightnessHex));
    }

    private void setAcInputLimit(int human) {
        LogUtils.logInfo("socketLog", "acInputLimit: " + human);
        // The value is prefixed with "0"; for example, 3 is sent as "03".
        sendSocketCommand(PacketUtils.buildPacket("72", "0" + human));
    }

    private void setBatteryFullLevel(int batteryFullLevel) {
        LogUtils.logInfo("socketLog", "batteryFullLevel: " + batteryFullLevel);
        String batteryFullLevelBits = Integer.toBinaryString(batteryFullLevel);
        while (batteryFullLevelBits.length() < 4) {
            batteryFullLevelBits = "0" + batteryFullLevelBits;
        }
        // The packet is the four level bits followed by a fixed "0001"; for example, 9 gives
        // "10010001".
        sendSocketCommand(PacketUtils.buildPacket("18", ConvertUtils.binaryToHex(batteryFullLevelBits + "0001")));
    }

    private void showFirmwareUpgradeHint() {
        // DeviceCache's connected flag serves as a shown-once marker, so the hint appears at most
        // once while that flag stays set.
        if (DeviceCache.getInstance().isConnected()) {
            return;
        }
        DeviceCache.getInstance().setConnected(true);

        // The popup ignores back presses and outside touches and does not auto-dismiss.
        new XPopup.Builder(this)
                .autoDismiss(Boolean.valueOf(false))
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .isDestroyOnDismiss(true)
                .asCustom(new FirmwareUpgradeHintPopup(this))
                .show();
    }
}
