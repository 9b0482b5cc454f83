/*
 * Remote-controls an assist wheel over BLE from a joystick screen. The device detail from the
 * intent sets the switch, gear picker and restricted notice. The screen then either reuses a
 * stored link for the same serial or scans and connects, and afterwards shows a start hint.
 * Joystick sectors become direction codes, each written only when it changes, with a
 * once-per-second heartbeat while moving. Switch, double flash, gear and restricted settings are
 * written as int properties, and device reports over EventBus refresh the shared detail and redraw
 * the controls. Failed writes open a disconnect dialog; onDestroy writes a reset direction and may
 * drop links and request all properties over MQTT.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.device.WidgetStyler;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.event.Detail;
import com.solnera.app.mvp.model.bean.AcDcParamBean;
import com.solnera.app.mvp.model.bean.BleGetVersionParamBean;
import com.solnera.app.mvp.model.bean.BleHeartbeatPacketParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.ui.widget.LoadingPopup;
import com.solnera.app.mvp.ui.widget.WheelControlHintPopup;
import com.solnera.app.mvp.ui.widget.WheelRestrictedPopup;
import com.solnera.app.mvp.ui.widget.WheelSettingPopup;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.LogUtils;
import com.solnera.common.widget.RockerView;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 助力轮遥控页面
 */
public class WheelControlActivity extends BaseActivity {
    /**
     * Switch icon whose selected state stands for an assistSwitch value of 0: selected blocks the
     * joystick and makes sendAssistSwitch write 0, while unselected makes it write 1.
     */
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    /**
     * Disable overlay, changed only through setDisabledOverlay, which does nothing until the start
     * hint has been confirmed.
     */
    @BindView(R.id.ll_disable)
    LinearLayout mLlDisable;
    /**
     * Image laid over the joystick; while it is VISIBLE the rocker listener drops every event, so
     * showing it is how the screen blocks driving.
     */
    @BindView(R.id.iv_rocker_view_placeholder)
    ImageView mIvRockerViewPlaceholder;
    /**
     * Direction icons: handleRocker selects one or two of the four per sector, and
     * resetWheelDirection clears all four.
     */
    @BindView(R.id.iv_wheel_front)
    ImageView mIvWheelFront;
    @BindView(R.id.iv_wheel_back)
    ImageView mIvWheelBack;
    @BindView(R.id.iv_wheel_left)
    ImageView mIvWheelLeft;
    @BindView(R.id.iv_wheel_right)
    ImageView mIvWheelRight;
    /**
     * Notice shown only when mAssistSwitch is 2; tapping it opens the restricted settings popup.
     */
    @BindView(R.id.tv_wheel_restricted)
    TextView mTvWheelRestricted;
    @BindView(R.id.rocker_view)
    RockerView mRockerView;
    /**
     * Serial number from the passed detail, compared with the serial of each scanned device.
     */
    private String mSnNumber;
    /**
     * Shared device state: seeded from the intent, replaced by updateDevice, and changed by the
     * gear and double-flash setters before their writes.
     */
    private DeviceDetailBean mDeviceDetailBean;
    /**
     * Gear picker built once in initView; onDone moves its selection to match the device gear.
     */
    private OptionsPickerView mPvCustomOptions;
    private WheelSettingPopup mWheelSettingPopup;
    /**
     * False until the user taps start in the control hint; setDisabledOverlay returns early while
     * it is false, so until then the placeholder and rocker look set by onDone stay in place.
     */
    private boolean mBlIsSend;
    /**
     * Created on first use and reused afterwards, like the settings popup.
     */
    private WheelRestrictedPopup mWheelRestrictedPopup;

    /**
     * Set by the first onConnected and never cleared, so later connect callbacks, including the
     * quick reconnect in onDeviceReady, do not show the control hint again.
     */
    private boolean isConnected = false;
    /**
     * Rocker image decoded in onDone and put back whenever the joystick is enabled.
     */
    private Bitmap mOriginBitmap;
    /**
     * Single disconnect dialog: created on the first failed result, shown again on later failures,
     * and dismissed when a connection succeeds.
     */
    private MessageDialog.Builder mBuilder;
    private LoadingPopup mLoadingPopup;
    /**
     * Repeating heartbeat task; at most one runs, because restartHeartbeat cancels the old one
     * before creating a new one.
     */
    private ThreadUtils.SimpleTask<Object> mHeartbeatTask;
    /**
     * Picker labels in index order fast, normal, slow, matching the 40, 30, 20 gear mapping in
     * onDone and in the picker listener.
     */
    private ArrayList<String> gears = new ArrayList<>();
    /**
     * Assist switch value: 1 or 0 from the boolean in the intent detail, later whatever the device
     * reports. A value of 0 selects the switch and 2 shows the restricted notice.
     */
    private int mAssistSwitch;

    /**
     * Passes the detail as a serializable extra under the key that initView reads, and starts the
     * screen through the location check helper.
     */
    public static void start(Activity activity, DeviceDetailBean deviceDetailBean) {
        Intent intent = new Intent(activity, WheelControlActivity.class);
        intent.putExtra("commonExtraName", deviceDetailBean);
        AppUtils.startWithLocationCheck(activity, intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wheel_control;
    }

    @Override
    protected void initView() {
        // initView stops here when finishIfNull reports the extra as missing, so nothing below
        // runs without a detail.
        mDeviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra("commonExtraName");
        if (finishIfNull(mDeviceDetailBean)) return;
        mSnNumber = mDeviceDetailBean.getSnNumber();

        // Labels must be in the list before showPickerView hands it to the picker.
        gears.add(getString(R.string.fast));
        gears.add(getString(R.string.normal));
        gears.add(getString(R.string.slow));

        // Order matters: the picker must exist before onDone sets its selection, and the state
        // must be drawn before connecting, so the start hint reads the right switch selection.
        showPickerView();
        mAssistSwitch = mDeviceDetailBean.isAssistSwitch() ? 1 : 0;
        onDone();
        // The state callback is registered before the enabled check, so turning Bluetooth on from
        // the dialog below leads to connectSavedDevice.
        listenBleState();
        checkBleEnabled();
    }

    /**
     * Redraws the controls from mAssistSwitch and the detail: a value of 0 selects the switch and
     * hides the rocker behind the placeholder, the gear moves the picker to its row, and 2 shows
     * the restricted notice. Gear values other than 40, 30 and 20 leave the picker selection as it
     * was; for example, assistGear 30 selects row 1, the normal label.
     */
    private void onDone() {
        mIvSwitch.setSelected(mAssistSwitch == 0);
        mIvRockerViewPlaceholder.setVisibility(mIvSwitch.isSelected() ? View.VISIBLE : View.GONE);
        // Decoded again on every redraw, including each device update that reaches onDone.
        mOriginBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control);
        if (!mIvSwitch.isSelected()) mRockerView.setRockerBitmap(mOriginBitmap);
        else
            mRockerView.setRockerColor(ContextCompat.getColor(WheelControlActivity.this, R.color.transparent));
        int assistGear = mDeviceDetailBean.getAssistGear();
        switch (assistGear) {
            case 40:
                mPvCustomOptions.setSelectOptions(0);
                break;
            case 30:
                mPvCustomOptions.setSelectOptions(1);
                break;
            case 20:
                mPvCustomOptions.setSelectOptions(2);
                break;
            default:
        }

        // Takes effect only after the start hint was confirmed; before that, the placeholder set
        // above is the only block on the joystick.
        setDisabledOverlay(!mIvSwitch.isSelected());

        int restrictedVisibility = mAssistSwitch == 2 ? View.VISIBLE : View.GONE;
        mTvWheelRestricted.setVisibility(restrictedVisibility);
        VdsAgent.onSetViewVisibility(mTvWheelRestricted, restrictedVisibility);
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        findViewById(R.id.iv_switch).setOnClickListener(v -> onSwitchClick(v));
        findViewById(R.id.iv_setting).setOnClickListener(v -> onSettingClick(v));
        findViewById(R.id.tv_wheel_restricted).setOnClickListener(v -> onRestrictedClick(v));
        // Joystick listener: events pass only while the placeholder is hidden, and they are
        // handled on the main thread because they touch views and currentDirection.
        this.mRockerView.setListener(new RockerView.RockerListener() {

            @Override
            public void onRocker(int event, int angle, float distance) {
                if (mIvRockerViewPlaceholder != null && mIvRockerViewPlaceholder.getVisibility() == View.VISIBLE)
                    return;
                ThreadUtils.runOnUiThread(()-> handleRocker(angle,event,distance));
            }

            // Maps the stick to a direction code. An angle of -1 stops. For event 1, a distance
            // below 150 stops; otherwise the angle picks a sector: right around 0/360, front
            // around 90, left around 180, back around 270. A code is written only when it differs
            // from currentDirection. Example: angle 90 and distance 200 select front and write 1
            // once; moving on to 100 writes nothing more.
            private void handleRocker(int angle, int event, float distance) {

                // This does not return, so the event is still handled below; for event 1 with a
                // far stick, a sector can set a new direction right after this stop.
                if (angle == -1 ) {
                    resetWheelDirection();
                }
                switch (event) {
                    case 1:
                        if (distance < 150) {
                            resetWheelDirection();
                            return;
                        }

                        // Bounds are exclusive, so angles of exactly 0, 25, 65, 115, 155, 205,
                        // 245, 295, 335 or 360 match no sector and leave the icons and the
                        // direction unchanged.
                        if (angle > 335 && angle < 360 || angle > 0 && angle < 25) {
                            LogUtils.logInfo("direction", "direction: 右");
                            mIvWheelFront.setSelected(false);
                            mIvWheelBack.setSelected(false);
                            mIvWheelLeft.setSelected(false);
                            mIvWheelRight.setSelected(true);
                            if (currentDirection != DIRECTION_RIGHT) {
                                currentDirection = DIRECTION_RIGHT;
                                sendAssistForward();
                            }
                        } else if (angle > 25 && angle < 65) {
                            LogUtils.logInfo("direction", "direction: 右前");
                            mIvWheelFront.setSelected(true);
                            mIvWheelBack.setSelected(false);
                            mIvWheelLeft.setSelected(false);
                            mIvWheelRight.setSelected(true);
                            if (currentDirection != DIRECTION_RIGHT) {
                                currentDirection = DIRECTION_RIGHT;
                                sendAssistForward();
                            }
                        } else if (angle > 65 && angle < 115) {
                            LogUtils.logInfo("direction", "direction: 前");
                            mIvWheelFront.setSelected(true);
                            mIvWheelBack.setSelected(false);
                            mIvWheelLeft.setSelected(false);
                            mIvWheelRight.setSelected(false);
                            if (currentDirection != DIRECTION_FRONT) {
                                currentDirection = DIRECTION_FRONT;
                                sendAssistForward();
                            }
                        } else if (angle > 115 && angle < 155) {
                            LogUtils.logInfo("direction", "direction: 左前");
                            mIvWheelFront.setSelected(true);
                            mIvWheelBack.setSelected(false);
                            mIvWheelLeft.setSelected(true);
                            mIvWheelRight.setSelected(false);
                            if (currentDirection != DIRECTION_LEFT) {
                                currentDirection = DIRECTION_LEFT;
                                sendAssistForward();
                            }
                        } else if (angle > 155 && angle < 205) {
                            LogUtils.logInfo("direction", "direction: 左");
                            mIvWheelFront.setSelected(false);
                            mIvWheelBack.setSelected(false);
                            mIvWheelLeft.setSelected(true);
                            mIvWheelRight.setSelected(false);
                            if (currentDirection != DIRECTION_LEFT) {
                                currentDirection = DIRECTION_LEFT;
                                sendAssistForward();
                            }
                        } else if (angle > 205 && angle < 245) {
                            LogUtils.logInfo("direction", "direction: 左后");
                            mIvWheelFront.setSelected(false);
                            mIvWheelBack.setSelected(true);
                            mIvWheelLeft.setSelected(true);
                            mIvWheelRight.setSelected(false);
                            if (currentDirection != DIRECTION_LEFT_BACK) {
                                currentDirection = DIRECTION_LEFT_BACK;
                                sendAssistForward();
                            }
                        } else if (angle > 245 && angle < 295) {
                            LogUtils.logInfo("direction", "direction: 后");
                            mIvWheelFront.setSelected(false);
                            mIvWheelBack.setSelected(true);
                            mIvWheelLeft.setSelected(false);
                            mIvWheelRight.setSelected(false);
                            if (currentDirection != DIRECTION_BACK) {
                                currentDirection = DIRECTION_BACK;
                                sendAssistForward();
                            }
                        } else if (angle > 295 && angle < 335) {
                            LogUtils.logInfo("direction", "direction: 右后");
                            mIvWheelFront.setSelected(false);
                            mIvWheelBack.setSelected(true);
                            mIvWheelLeft.setSelected(false);
                            mIvWheelRight.setSelected(true);
                            if (currentDirection != DIRECTION_RIGHT_BACK) {
                                currentDirection = DIRECTION_RIGHT_BACK;
                                sendAssistForward();
                            }
                        }

                        LogUtils.logFormat("Event", "EVENT_ACTION-------->", "angle=" + angle + " - distance" + distance);
                        break;
                    // Event 2 is only logged and sends nothing.
                    case 2:
                        LogUtils.logFormat("Event", "EVENT_CLOCK-------->", "angle=" + angle + " - distance" + distance);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A selected switch opens the start hint with switchOn true; its start button deselects the
     * switch and writes 1, and closing it keeps the screen open. An unselected switch is selected
     * and written as 0 at once, with no hint.
     */
    private void onSwitchClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (mIvSwitch.isSelected()) {
            showControlHint(true, false);
        } else {
            mIvSwitch.setSelected(true);
            setDisabledOverlay(!mIvSwitch.isSelected());
            //发送开启状态
            sendAssistSwitch();
        }
    }

    private void onSettingClick(View view) {
        VdsAgent.lambdaOnClick(view);
        showSettingPopup();
    }

    private void onRestrictedClick(View view) {
        VdsAgent.lambdaOnClick(view);
        showRestrictedPopup();
    }

    /**
     * Direction codes written as assistForward. Code 0 stops driving and halts the heartbeat; code
     * 7 is written only by sendAssistReset when the screen is destroyed.
     */
    final int DIRECTION_STOP = 0;
    final int DIRECTION_FRONT = 1;
    final int DIRECTION_BACK = 2;
    final int DIRECTION_LEFT = 3;
    final int DIRECTION_RIGHT = 4;
    final int DIRECTION_LEFT_BACK = 5;
    final int DIRECTION_RIGHT_BACK = 6;
    final int DIRECTION_RESERVED = 7;
    /**
     * Last code written, so repeated stick events within one sector send nothing; onDestroy sets
     * it to stop before the reset write.
     */
    int currentDirection = DIRECTION_STOP;

    /**
     * Clears all four direction icons and writes stop only if the wheel was moving; it returns
     * early when the front icon view is null.
     */
    private void resetWheelDirection() {
        if(mIvWheelFront == null) return;
        mIvWheelFront.setSelected(false);
        mIvWheelBack.setSelected(false);
        mIvWheelLeft.setSelected(false);
        mIvWheelRight.setSelected(false);
        if (currentDirection != DIRECTION_STOP) {
            currentDirection = DIRECTION_STOP;
            sendAssistForward();
        }
    }

    //发送助力开关
    private void sendAssistSwitch() {
        // Writes 0 when the switch is selected and 1 otherwise, so callers set the selection
        // first. When the stored device does not match the serial, it shows the disconnect dialog
        // instead.
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistSwitch", mIvSwitch.isSelected() ? 0 : 1));
        } else {
            onConnectionResult(false);
        }
    }

    //发送双闪
    private void sendAssistDoubleFlash(boolean isSelected) {
        // The detail is updated before the connection check, so the local flag changes even when
        // nothing is written.
        mDeviceDetailBean.setAssistDoubleFlash(isSelected);
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistDoubleFlash", isSelected ? 1 : 0));
        } else {
            onConnectionResult(false);
        }
    }

    //发送助力方向
    BleHeartbeatPacketParamBean heartbeatParam = new BleHeartbeatPacketParamBean();
    /**
     * For stop, it cancels the heartbeat, writes 0, then 200 ms later writes currentDirection
     * again, which is still 0 unless the stick has moved meanwhile. For any other direction, it
     * writes the code and starts the heartbeat 500 ms later. heartbeatParam is one object created
     * with the activity and reused for every beat.
     */
    private void sendAssistForward() {
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            if (currentDirection == DIRECTION_STOP) {
                Log.i("bleControl", "停止");
                cancelHeartbeat();
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistForward", currentDirection));
                ThreadUtils.runOnUiThreadDelayed(() -> sendCurrentForward(), 200);
            } else {
                Log.i("bleControl", "行驶");
                BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistForward", currentDirection));
                scheduleHeartbeat();
            }
        } else {
            onConnectionResult(false);
        }
    }

    /**
     * Reads currentDirection when it runs, not when it was scheduled.
     */
    private void sendCurrentForward() {
        BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistForward", currentDirection));
    }

    private void scheduleHeartbeat() {
        ThreadUtils.runOnUiThreadDelayed(() -> restartHeartbeat(), 500);
    }

    /**
     * Runs 500 ms after a drive write, and starts nothing if the stick stopped in between.
     * Otherwise it replaces any running task with a new one on a one-thread pool that repeats
     * every second.
     */
    private void restartHeartbeat() {
        if (currentDirection == DIRECTION_STOP) {
            return;
        }
        if (mHeartbeatTask != null) ThreadUtils.cancel(mHeartbeatTask);
        createHeartbeatTask();
        ThreadUtils.executeByFixedAtFixRate(1, mHeartbeatTask, 1L, TimeUnit.SECONDS);
    }

    private void cancelHeartbeat() {
        if (mHeartbeatTask != null) ThreadUtils.cancel(mHeartbeatTask);
    }

    /**
     * Writes the reserved code 7 rather than stop; onDestroy calls it after setting the direction
     * to stop and cancelling the heartbeat.
     */
    private void sendAssistReset() {
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistForward", DIRECTION_RESERVED));
        } else {
            onConnectionResult(false);
        }
    }

    //AC/DC 参数
    private void sendAcDcParam() {
        // Sends a serialized AcDcParamBean built from two zeros as a raw payload rather than as a
        // named int property. The start hint calls it when the detail has AC or DC switched on.
        AcDcParamBean acDcBean = new AcDcParamBean(0, 0);
        String message = GsonUtils.toJson(acDcBean);
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWritePayload(String.valueOf(mDeviceDetailBean.getDeviceKey()), message));
        } else {
            onConnectionResult(false);
        }
    }


    //设置档位
    private void setAssistGear(int assistGear) {
        // Stores the gear in the detail first, so onDone and the popups see it even if the write
        // is skipped. The picker supplies 40, 30 or 20.
        mDeviceDetailBean.setAssistGear(assistGear);
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), "assistGear", assistGear));
        } else {
            onConnectionResult(false);
        }
    }

    /**
     * Generic int property write, handed to the restricted popup as its callback, so that popup
     * chooses the key and the value.
     */
    protected void sendAssistParam(String key, int value) {
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            BleManager.getInstance().writeMessage(bleDevice, DeviceMessageHelper.buildWriteIntProperty(String.valueOf(mDeviceDetailBean.getDeviceKey()), key, value));
        } else {
            onConnectionResult(false);
        }
    }

    /**
     * Builds a fresh task on each restart. It runs on a pool thread, checks currentDirection
     * again, and writes the serialized heartbeatParam directly, without the property wrapper that
     * the other writes use; nothing happens on success.
     */
    private void createHeartbeatTask() {
        mHeartbeatTask = new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                if (currentDirection == DIRECTION_STOP) {
                    return null;
                }
                Log.i("bleControl", "发送心跳包");
                BleManager.getInstance().writeMessage(bleDevice, GsonUtils.toJson(heartbeatParam));
                return null;
            }

            @Override
            public void onSuccess(Object o) {

            }
        };
    }

    /**
     * With isEnable true, it hides the overlay and placeholder and restores the rocker image; with
     * false, it shows them and makes the rocker transparent. Callers pass the negated switch
     * selection.
     */
    private void setDisabledOverlay(boolean isEnable) {
        if (!mBlIsSend) {
            return;
        }
        int disableVisibility = isEnable ? View.GONE : View.VISIBLE;
        mLlDisable.setVisibility(disableVisibility);
        VdsAgent.onSetViewVisibility(mLlDisable, disableVisibility);
        mIvRockerViewPlaceholder.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        if (isEnable) mRockerView.setRockerBitmap(mOriginBitmap);
        else
            mRockerView.setRockerColor(ContextCompat.getColor(WheelControlActivity.this, R.color.transparent));
    }

    /**
     * 档位选择器
     */
    private void showPickerView() {
        // Picker rows 0, 1 and 2 become gears 40, 30 and 20, and any other index falls back to 40;
        // the picker is dismissed before the gear write. The custom layout's confirm icon fires
        // this listener through returnData.
        mPvCustomOptions = WidgetStyler.applyOptionPickerStyle(this, new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                WheelControlActivity.this.mPvCustomOptions.dismiss();
                int assistGear;
                switch (options1) {
                    case 0:
                        assistGear = 40;
                        break;
                    case 1:
                        assistGear = 30;
                        break;
                    case 2:
                        assistGear = 20;
                        break;
                    default:
                        assistGear = 40;
                }
                setAssistGear(assistGear);
            }
        }).setLayoutRes(R.layout.view_pickerview_custom_options, WheelControlActivity.this::initPickerView));
        mPvCustomOptions.setPicker(gears);
        // Every dismissal restores the rocker that onSpeedClicked hid, whether or not a gear was
        // chosen.
        mPvCustomOptions.setOnDismissListener(o -> onPickerSelected(o));
    }

    /**
     * Fills the custom picker layout: sets the title and wires the confirm icon.
     */
    private void initPickerView(View v) {
        TextView tvTitle = v.findViewById(R.id.tv_title);
        ImageView ivConfirm = v.findViewById(R.id.iv_confirm);
        tvTitle.setText(R.string.speed_mode);
        ivConfirm.setOnClickListener(v1 -> WheelControlActivity.this.onPickerConfirm(v1));
    }

    private void onPickerConfirm(View view) {
        VdsAgent.lambdaOnClick(view);
        // returnData reports the current rows to the select listener in showPickerView.
        mPvCustomOptions.returnData();
    }

    private void onPickerSelected(Object o) {
        updateRockerVisibility(true);
    }

    /**
     * Creates the popup once; later calls hand it the current detail before showing it again, so
     * it reflects updates received in the meantime.
     */
    private void showSettingPopup() {
        if (mWheelSettingPopup != null) {
            mWheelSettingPopup.setDeviceDetail(mDeviceDetailBean);
            mWheelSettingPopup.show();
        } else {
            mWheelSettingPopup = (WheelSettingPopup) new XPopup.Builder(this)
                    .asCustom(new WheelSettingPopup(this, mDeviceDetailBean, new WheelSettingPopup.SettingListener() {
                        @Override
                        public void onFlashToggled(boolean enabled) {
                            sendAssistDoubleFlash(enabled);
                        }

                        @Override
                        public void onSpeedClicked() {
                            // Blocks the joystick while the picker is open; the picker's dismiss
                            // listener restores it.
                            updateRockerVisibility(false);
                            mPvCustomOptions.show();
                        }

                        @Override
                        public void onGuidanceClicked() {
                            // Releases the rocker surface the same way onPause does.
                            mRockerView.surfaceDestroyed(mRockerView.getHolder());
                        }
                    })).show();
        }

    }

    /**
     * Same reuse pattern as the settings popup; its changes are written through sendAssistParam.
     */
    private void showRestrictedPopup() {
        if (mWheelRestrictedPopup != null) {
            mWheelRestrictedPopup.setDeviceDetail(mDeviceDetailBean);
            mWheelRestrictedPopup.show();
        } else {
            mWheelRestrictedPopup = (WheelRestrictedPopup) new XPopup.Builder(this)
                    .asCustom(new WheelRestrictedPopup(this, mDeviceDetailBean, WheelControlActivity.this::sendAssistParam))
                    .show();
        }

    }

    /**
     * 监听蓝牙开关状态
     */
    private void listenBleState() {
        // onDestroy later swaps in a no-op callback, so no connection starts after the screen is
        // gone.
        Ble.getInstance().setBleStatusCallback(this::onBleStateChanged);
    }

    private void onBleStateChanged(boolean isOn) {
        if (isOn) {
            connectSavedDevice();
        }
    }

    /**
     * When Bluetooth is off, a dialog that cannot be cancelled asks to turn it on. Confirming
     * relies on the state callback to connect; cancelling finishes the screen.
     */
    private void checkBleEnabled() {
        if (Ble.getInstance().isBleEnable()) {
            connectSavedDevice();
        } else {
            new MessageDialog.Builder(this)
                    .setMessage(R.string.open_ble_hint)
                    .setConfirmText(getString(R.string.go_open))
                    .setCancelText(getString(R.string.common_cancel))
                    .setCancelable(false)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            Ble.getInstance().turnOnBlueTooth(WheelControlActivity.this);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Reuses the stored link when it belongs to this serial and goes straight to the start hint.
     * Otherwise it records that this screen owns a new connection, drops all links and scans.
     */
    private void connectSavedDevice() {
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            onConnectionResult(true);
        } else {
            // 断掉已经连接的设备
            needDisconnect = true;
            BleManager.getInstance().disconnectAll();
            scanAndConnect();
        }
    }

    /**
     * Loading popup that neither back nor outside touches close; it ends through
     * dismissConnectingPopup or its own cancel action.
     */
    private void showConnectingPopup() {
        mLoadingPopup = (LoadingPopup) new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.FALSE)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(new LoadingPopup(this, getString(R.string.ble_connecting), WheelControlActivity.this::onConnectingCancelled))
                .show();
    }

    /**
     * Set when the user leaves on purpose. It suppresses the scan-failure message, turns a quick
     * drop into a failure instead of a retry, and is also set by the hint's close button.
     */
    private boolean exitRequested = false;

    private void onConnectingCancelled() {
        exitRequested = true;
        finish();
    }

    private void dismissConnectingPopup() {
        if (mLoadingPopup != null) mLoadingPopup.dismiss();
    }

    /**
     * Stops any running scan before starting one with this listener.
     */
    private void scanAndConnect() {
        BleManager.getInstance().stopScan();
        showConnectingPopup();
        BleManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                dismissConnectingPopup();
                // If the scan ends and the kept device still has no address, the serial was not
                // found. The message and finish are skipped when the user has already chosen to
                // leave.
                if (TextUtils.isEmpty(bleDevice.getBleAddress()) && !exitRequested) {
                    showMessage(getString(R.string.ble_connect_fail));
                    finish();
                }
            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> bleRssiDevices, BleRssiDevice bleRssiDevice, int rssi, byte[] scanRecord) {
                // Only the device with the matching serial is kept: it is stored in the shared
                // holder, used for later writes and connected.
                if (TextUtils.equals(bleRssiDevice.getSn(), mSnNumber)) {
                    DeviceStateHolder.getInstance().setBleRssiDevice(bleRssiDevice);
                    bleDevice = bleRssiDevice;
                    connectToDevice(bleRssiDevice);
                }
            }

            @Override
            public void onError(int errorCode) {
                // A scan error closes the screen without a message.
                dismissConnectingPopup();
                finish();
            }
        });
    }

    //连接设备
    public void connectToDevice(BleRssiDevice bleDevice) {
        // Connects with a serialized version request passed as the pending message; the callbacks
        // report the outcome through onConnectionResult or finish the screen.
        BleManager.getInstance().connectWithPending(bleDevice, GsonUtils.toJson(new BleGetVersionParamBean()), new BleCallbackAdapter() {
            protected final String logTag = "onConnectionChanged";
            private long connectTime;

            @Override
            public void onConnected() {
                // Ignores results once the screen is gone; isConnected lets only the first success
                // dismiss the dialogs and show the hint.
                if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(WheelControlActivity.this)) return;
                if (isConnected) {
                    return;
                }
                isConnected = true;
                dismissConnectingPopup();
                if (mBuilder != null) mBuilder.dismiss();
                onConnectionResult(true);
            }

            @Override
            public void onDeviceReady(BleDevice bleDevice) {
                if (bleDevice.isConnected()) {
                    LogUtils.logInfo(logTag, "已连接");
                    connectTime = TimeUtils.getNowMills();
                } else if (bleDevice.isConnecting()) {
                    LogUtils.logInfo(logTag, "连接中...");
                } else if (bleDevice.isDisconnected()) {
                    LogUtils.logInfo(logTag, "断开连接");
                    // Seconds since the last connected state, by whole-second division of the
                    // millisecond gap. Example: a drop 400 ms after connecting gives 0 and
                    // triggers a reconnect, while a drop after 1.5 s gives 1 and shows the
                    // disconnect dialog. If connected was never reported, connectTime is 0, the
                    // gap is large, and the drop counts as a failure.
                    long interval = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), connectTime, TimeConstants.SEC);
                    if (interval >= 1 || exitRequested) {
                        onConnectionResult(false);
                    } else {
                        // Uses the activity field, because the parameter in this callback is the
                        // library device.
                        connectToDevice(WheelControlActivity.this.bleDevice);
                    }

                }
            }

            @Override
            public void onDisconnected() {
                // A disconnect reported here ends the screen with the failure message.
                if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(WheelControlActivity.this)) return;
                dismissConnectingPopup();
                showMessage(getString(R.string.ble_connect_fail));
                finish();
            }
        });
    }

    /**
     * Success shows the start hint with the current switch selection; its close button leaves the
     * screen. Failure shows the single reusable disconnect dialog, whose confirm button is its
     * only way out and finishes the screen. Nothing happens once the switch view is null.
     */
    private void onConnectionResult(boolean isSuccess) {
        if (mIvSwitch == null) return;
        if (isSuccess) {
            showControlHint(mIvSwitch.isSelected(), true);
        } else {
            if (mBuilder != null) {
                mBuilder.show();
                return;
            }
            // Built once with empty cancel text, and with both outside touches and back disabled.
            mBuilder = new MessageDialog.Builder(this);
            ((MessageDialog.Builder) mBuilder
                    .setMessage(R.string.ble_disconnect_hint)
                    .setConfirmText(R.string.common_confirm)
                    .setCancelText("")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setConfirmBackground(R.drawable.shape_bg_color_theme_corners_8dp))
                    .setListener(dialog -> onDisconnectDismiss(dialog))
                    .show();
        }
    }

    private void onDisconnectDismiss(CommonDialog2 dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Device used for every write: set from the holder in connectSavedDevice or from the scan
     * match, and checked against the serial before each write.
     */
    private BleRssiDevice bleDevice;
    /**
     * True only when this screen dropped existing links in order to connect itself; onDestroy then
     * disconnects and clears the holder.
     */
    private boolean needDisconnect;

    /**
     * With switchOn, the start button deselects the switch and writes 1 after 200 ms. With
     * resetDirection, the close button leaves the screen, as used after connecting; when the hint
     * comes from the switch button, close only dismisses it.
     */
    private void showControlHint(boolean switchOn, boolean resetDirection) {
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(new WheelControlHintPopup(this, new WheelControlHintPopup.HintListener() {
                    @Override
                    public void onStartClicked() {
                        // From here on, setDisabledOverlay takes effect.
                        mBlIsSend = true;
                        if (mDeviceDetailBean.isAcSwitch() || mDeviceDetailBean.isDcSwitch())
                            sendAcDcParam();
                        if (switchOn) {
                            mIvSwitch.setSelected(false);
                            setDisabledOverlay(!mIvSwitch.isSelected());
                            // The switch is written 200 ms later, after any AC/DC write issued
                            // just above.
                            ThreadUtils.runOnUiThreadDelayed(() -> delayedSwitch(), 200);
                        }
                    }

                    private void delayedSwitch() {
                        sendAssistSwitch();
                    }

                    @Override
                    public void onCloseClicked() {
                        if (resetDirection) {
                            exitRequested = true;
                            finish();
                        }
                    }
                })).show();
    }

    /**
     * Unlike setDisabledOverlay, this does not depend on mBlIsSend and leaves the disable overlay
     * alone.
     */
    private void updateRockerVisibility(boolean showDrawable) {
        mIvRockerViewPlaceholder.setVisibility(showDrawable ? View.GONE : View.VISIBLE);
        if (showDrawable) mRockerView.setRockerBitmap(mOriginBitmap);
        else
            mRockerView.setRockerColor(ContextCompat.getColor(WheelControlActivity.this, R.color.transparent));
    }


    /**
     * Applies device reports on the main thread: it parses the JSON value, merges it into the
     * detail, and redraws through onDone when the switch, double flash or gear is present.
     * mAssistSwitch changes only when the switch itself is in the report, so a gear-only report
     * redraws with the old switch value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(Detail detail) {
        if (bleDevice == null) return;
        if (BleManager.getInstance().isSameDevice(bleDevice, mDeviceDetailBean.getSnNumber())) {
            DeviceMsgBean deviceMsg = GsonUtils.fromJson(detail.getValue(), DeviceMsgBean.class);
            DeviceMsgBean.PropertiesBean properties = deviceMsg.getProperties();
            // A null result leaves the current detail and controls untouched.
            DeviceDetailBean deviceDetailBean = DeviceMessageHelper.updateDetailFromMsg(mDeviceDetailBean, deviceMsg, true);
            if (deviceDetailBean != null) {
                mDeviceDetailBean = deviceDetailBean;
                if (mWheelRestrictedPopup != null) {
                    mWheelRestrictedPopup.setDeviceDetail(mDeviceDetailBean);
                }
                if (properties.getAssistSwitch() != null
                        || properties.getAssistDoubleFlash() != null
                        || properties.getAssistGear() != null) {
                    // 只有助力开关下发时才更新开关状态
                    if (properties.getAssistSwitch() != null) {
                        mAssistSwitch = properties.getAssistSwitch();
                    }
                    onDone();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the rocker surface whenever the screen leaves the foreground.
        mRockerView.surfaceDestroyed(mRockerView.getHolder());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManager.getInstance().stopScan();
        // The no-op callback stops a later Bluetooth-on event from reconnecting for a destroyed
        // screen.
        Ble.getInstance().setBleStatusCallback(isOn -> { });
        // Stop is set first, so any heartbeat still scheduled sends nothing; then the reset code
        // is written.
        currentDirection = DIRECTION_STOP;
        cancelHeartbeat();
        sendAssistReset();
        if (needDisconnect) {
            // The reset write gets 500 ms before all links are dropped, and properties are
            // requested over MQTT one second after that.
            ThreadUtils.runOnUiThreadDelayed(()->disconnectAfterDelay(),500);
            DeviceStateHolder.getInstance().clear();
            // A link still being set up is disconnected right away instead of waiting for the
            // delayed disconnectAll.
            if (bleDevice.isConnecting()) BleManager.getInstance().disconnect(bleDevice);
        }
    }

    private void disconnectAfterDelay() {
        BleManager.getInstance().disconnectAll();
        ThreadUtils.runOnUiThreadDelayed(()->sendGetAll(), 1000);
    }

    /**
     * Requests every property on the MQTT properties-read topic for this product and device key,
     * using the detail as last updated.
     */
    private void sendGetAll() {
        MqttHelper.publish2(
                MqttHelper.buildPropertiesReadTopic(
                mDeviceDetailBean.getProductKey(),
                mDeviceDetailBean.getDeviceKey()),
                DeviceMessageHelper.buildPropertyPayload(
                        String.valueOf(mDeviceDetailBean.getDeviceKey()),
                        "[\"getAll\"]"
                ));
    }
}
