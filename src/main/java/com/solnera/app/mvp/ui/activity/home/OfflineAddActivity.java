/*
 * Connects to the Bluetooth LE device held in NetConfigHolder, showing a product picture and a
 * spinning loader while it connects. initView reads the product type and device from the holder,
 * lays out the picture, drops all existing BLE connections and starts a queued connect that also
 * sends a control message. A failed connect hands the message and device serial to the bind
 * presenter. The presenter-facing callbacks then either retry the connect (showSwitchFlag) or
 * finish the job (showSwitchCode). Finishing means writing a bind message, storing the device in
 * DeviceStateHolder, opening the success screen and closing this one.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.SwitchContract;
import com.solnera.app.mvp.presenter2.BleBindPresenter;
import com.solnera.app.mvp.model.bean.BleBindParamBean;
import com.solnera.app.mvp.model.bean.BleControlParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseMvpActivity;

public class OfflineAddActivity extends BaseMvpActivity implements SwitchContract.View2 {

    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_offline_add)
    TextView mTvOfflineAdd;
    @BindView(R.id.constraint_layout)
    ConstraintLayout mConstraintLayout;

    /**
     * Created in initWithBundle and cancelled in onDestroy, so initWithBundle must have run before
     * the activity is destroyed.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Read from NetConfigHolder in initView. It is used for every connect attempt, for the bind
     * write and as the device stored on success.
     */
    private BleRssiDevice bleDevice;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply another BleBindPresenter; onFailure
        // casts presenter to that type.
        return newPresenter();
    }

    protected BleBindPresenter newPresenter() {
        return new BleBindPresenter();
    }

    /**
     * Takes no extras, because the screen reads its input from NetConfigHolder, which must be
     * filled before this is called.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, OfflineAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_add;
    }

    @Override
    protected void initView() {
        // The holder's product type is read as the product key. bleDevice must already be set in
        // the holder, since connectDevice and getSn use it.
        String productKey = NetConfigHolder.getInstance().getProductType();
        bleDevice = NetConfigHolder.getInstance().getBleDevice();

        // Types 1 and 7 share one picture and move it to line up with the loader. Types 3 and 4
        // only swap the picture. Any other type keeps the layout's default image and position.
        if (TextUtils.equals(productKey, "1") || TextUtils.equals(productKey, "7")) {
            mIvImg.setImageResource(R.drawable.ic_sbp_large);
            ConstraintSet set = new ConstraintSet();
            // With forced ids off, clone accepts children that have no id instead of throwing.
            set.setForceId(false);
            set.clone(mConstraintLayout);
            // Clearing the end constraint and tying the start to the loader's start moves the
            // picture to start where the loader does.
            set.clear(R.id.iv_img, ConstraintSet.END);
            set.connect(R.id.iv_img, ConstraintSet.START, R.id.ll_loading, ConstraintSet.START);
            set.applyTo(mConstraintLayout);
        } else if (TextUtils.equals(productKey, "3")) {
            mIvImg.setImageResource(R.drawable.ic_sbv_large);

        } else if (TextUtils.equals(productKey, "4")) {
            mIvImg.setImageResource(R.drawable.ic_battery_large);

        }

        // Builds the hint from three strings, with only the middle one in the theme color.
        SpanUtils.with(mTvOfflineAdd)
                .append(getString(R.string.offline_add_hint1))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .append(getString(R.string.offline_add_hint2))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(getString(R.string.offline_add_hint3))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .create();

        BleManager.getInstance().disconnectAll();

        connectDevice(bleDevice);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        // The loader turns about its own center once every 2000 ms at an even pace and repeats
        // forever, until onDestroy cancels it.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        mIvLoading.startAnimation(rotateAnimation);
    }

    @Override
    protected void initData() {

    }

    /**
     * switchCode is passed to the success screen unchanged. The bind message is written before the
     * device is stored and this screen finishes.
     */
    @Override
    public void showSwitchCode(int switchCode) {
        // 绑定
        BleManager.getInstance().writeMessage((BleDevice) bleDevice, GsonUtils.toJson(new BleBindParamBean()));

        DeviceStateHolder.getInstance().setBleRssiDevice(bleDevice);
        BindSuccessActivity.launch(this, switchCode);
        finish();
    }

    /**
     * Whatever isOk holds, the reply just starts another connect attempt.
     */
    @Override
    public void showSwitchFlag(boolean isOk) {
        connectDevice(bleDevice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotateAnimation.cancel();
    }

    /**
     * Each call builds a new callback object, so connectTime is tracked separately for every
     * connect attempt, including retries.
     */
    public void connectDevice(BleRssiDevice bleDevice) {
        BleManager.getInstance().connectAndQueue(bleDevice, GsonUtils.toJson(new BleControlParamBean()), new BleCallbackAdapter() {
            protected final String tag = "onConnectionChanged";
            private long connectTime;

            @Override
            public void onConnected() {
                if (!ActivityUtils.isActivityAlive(OfflineAddActivity.this)) return;
                mLlLoading.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mLlLoading, View.GONE);
            }

            @Override
            public void onFailure(String message) {
                // Once the activity is no longer alive the failure is ignored; otherwise the
                // message and device serial go to the bind presenter.
                if (!ActivityUtils.isActivityAlive(OfflineAddActivity.this)) return;

                ((BleBindPresenter) presenter).bindBleDevice(message, bleDevice.getSn());
            }

            @Override
            public void onDeviceReady(BleDevice device) {
                // connectTime is only set on the connected state, so it stays 0 until this attempt
                // has connected once.
                if (device.isConnected()) {
                    LogUtils.logInfo(tag, "已连接");
                    connectTime = TimeUtils.getNowMills();
                } else if (device.isConnecting()) {
                    LogUtils.logInfo(tag, "连接中...");
                } else if (device.isDisconnected()) {
                    LogUtils.logInfo(tag, "断开连接");

                    // 连接后不到一秒就断开时重新连接
                    long disConnectTime = TimeUtils.getNowMills();
                    // With unit 1000 the span is the millisecond gap divided by 1000 and
                    // truncated. Connected at 10 000 and dropped at 10 600 gives 0, so it
                    // reconnects; dropped at 11 000 gives 1, so it does not. A drop with
                    // connectTime still 0 gives a large span and no retry.
                    if (TimeUtils.getTimeSpan(disConnectTime, connectTime, 1000) < 1) {
                        connectDevice(OfflineAddActivity.this.bleDevice);
                    }
                }
            }
        });
    }
}
