/*
 * Base screen for device network configuration. `initView` reads the SSID, password, connection
 * mode and product type from `NetConfigHolder`, starts a progress timer and picks a hint image by
 * product type. Unless the subclass reports AP mode, it then calls `onDone`. The screen ends
 * either through `showStatusCode`, which opens the success screen, or through `showStatusFlag`,
 * which opens the failure screen; a timer that runs out also calls `showStatusFlag(false)`.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solnera.app.R;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.mvp.contract2.StatusContract;
import com.solnera.app.mvp.presenter2.DevicesStatusPresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.SpUtils;

public abstract class BaseConfigNetActivity extends BaseMvpActivity implements StatusContract.View2 {

    @BindView(R.id.iv_hint)
    ImageView mIvHint;

    protected String wifiSsid;
    protected String wifiPassword;
    protected boolean directConnect;
    protected String deviceType;
    protected Runnable progressRunnable;
    protected int deviceId;
    //设置进度
    private final int timeoutSeconds = 120;
    private final int progressIntervalMs = 1200; // 进度更新间隔
    private int progress = 0;
    /**
     * Created with the activity, so its callbacks run on the thread that built the activity.
     */
    protected final Handler handler = new Handler();

    @Override
    protected BasePresenter createPresenter() {
        return createConfigPresenter();
    }

    public static void launch(Context context, Class<?> clazz) {
        Intent i = new Intent(context, clazz);
        context.startActivity(i);
    }

    protected DevicesStatusPresenter createConfigPresenter() {
        return new DevicesStatusPresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_net;
    }

    @Override
    protected void initView() {
        wifiSsid = NetConfigHolder.getInstance().getWifiSsid();
        wifiPassword = NetConfigHolder.getInstance().getWifiPassword();
        directConnect = NetConfigHolder.getInstance().isWifiConnected();
        deviceType = NetConfigHolder.getInstance().getProductType();
        startProgress();
        // Product types "1" and "7" share one image; any type not listed here keeps the layout's
        // default.
        if (TextUtils.equals(deviceType, "1") || TextUtils.equals(deviceType, "7")) {
            mIvHint.setImageResource(R.drawable.ic_device_activation);
        } else if (TextUtils.equals(deviceType, "3")) {
            mIvHint.setImageResource(R.drawable.ic_device_activation_sbv);
        } else if (TextUtils.equals(deviceType, "4")) {
            mIvHint.setImageResource(R.drawable.ic_device_activation_external_battery_pack);
        } else if (TextUtils.equals(deviceType, "5")) {
            mIvHint.setImageResource(R.drawable.ic_device_activation_home_panel);
        }
        if (!isApMode()) {
            onDone();
        }
    }

    @Override
    protected void initData() {

    }

    protected boolean isApMode() {
        return false;
    }

    protected abstract void onDone();

    @Override
    public void showStatusCode(int deviceId) {
        //存储下最新的有效的wifi
        if (NetConfigHolder.getInstance().isTokenValid()) {
            SpUtils.getInstance().put("wifi_ssid", (Object) wifiSsid);
            SpUtils.getInstance().put("wifi_pwd", (Object) wifiPassword);
        }
        this.deviceId = deviceId;
        BindSuccessActivity.launch(this, deviceId);
        finish();
    }

    @Override
    public void showStatusFlag(boolean flag) {
        // Stops the timer so it cannot call this method a second time after the screen has been
        // left.
        handler.removeCallbacks(progressRunnable);
        BindFailActivity.launch(this, flag);
        finish();
    }

    protected void startProgress() {
        // Cancels any earlier timer before its runnable is replaced, because `removeCallbacks`
        // needs the same instance that was posted.
        handler.removeCallbacks(progressRunnable);
        progress = 0;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick adds 1% every 1200 ms, so 100% is reached after 100 ticks (120 s). The
                // next tick, at 121.2 s, reports failure.
                if (progress < 100) {
                    progress++;
                    updateProgress(progress);
                    handler.postDelayed(this, progressIntervalMs);
                } else {
                    showStatusFlag(false);
                }
            }
        };
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, progressIntervalMs);
    }

    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.pb_progress)
    ProgressBar mPbProgress;

    private void updateProgress(int progress) {
        // The views are cleared by the binding's `unbind`, so a late tick must not touch them.
        if (mPbProgress != null && mTvProgress != null) {
            mPbProgress.setProgress(progress);
            mTvProgress.setText(progress + "%");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
    }
}
