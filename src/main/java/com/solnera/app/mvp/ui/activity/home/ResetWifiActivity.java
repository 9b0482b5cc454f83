/*
 * Shows reset-WiFi instructions for the product type held in NetConfigHolder, then moves to the
 * next network-setup step once the user ticks a confirmation. For each listed type, initView picks
 * the image, its alignment, the confirmation text and the tail of the hint. initData ties the
 * agreement text and checkbox to whether the next button is enabled. The next button, bound
 * through the view binding, sends type "1" to device connection or WiFi setup, and other types to
 * BLE device selection or a prompt to enable Bluetooth.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.common.base.BaseActivity;

/**
 * 重置WiFi
 */
public class ResetWifiActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.cb_confirm)
    CheckBox mCbConfirm;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_device_img)
    ImageView mIvDeviceImg;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;

    /**
     * 是否需要连接设备
     */
    private boolean needsConnect;

    /**
     * 产品类型 区分配网流程
     */
    private String productType;

    /**
     * Carries no extras; the page reads its inputs from NetConfigHolder.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetWifiActivity.class));
    }

    @Override
    protected void initView() {
        productType = NetConfigHolder.getInstance().getProductType();
        needsConnect = NetConfigHolder.getInstance().isBleConnected();

        // Stays empty for an unlisted type. The hint then ends after its first two segments, and
        // the image keeps its layout default.
        String offlineHint2 = "";
        // The cast assumes the image sits in a LinearLayout. Changes to lp take effect only when
        // setLayoutParams runs at the end.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvDeviceImg.getLayoutParams();
        if (TextUtils.equals(productType, "1")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint1);
            lp.gravity = Gravity.LEFT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_sbp);
            mTvAgree.setText(R.string.reset_wifi_confim_hint1);
        } else if (TextUtils.equals(productType, "7")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint2);
            lp.gravity = Gravity.LEFT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_sbp);
            mTvAgree.setText(R.string.reset_wifi_confim_hint2);
        } else if (TextUtils.equals(productType, "3")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint2);
            lp.gravity = Gravity.RIGHT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_sbv);
            mTvAgree.setText(R.string.reset_wifi_confim_hint2);
        } else if (TextUtils.equals(productType, "4")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint2);
            lp.gravity = Gravity.RIGHT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_sbb);
            mTvAgree.setText(R.string.reset_wifi_confim_hint2);
        } else if (TextUtils.equals(productType, "5")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint2);
            lp.gravity = Gravity.RIGHT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_hp);
            mTvAgree.setText(R.string.reset_wifi_confim_hint2);
        } else if (TextUtils.equals(productType, "8")) {
            offlineHint2 = getString(R.string.reset_wifi_top_hint3);
            lp.gravity = Gravity.LEFT;
            mIvDeviceImg.setImageResource(R.drawable.ic_reset_wifi_sf);
            mTvAgree.setText(R.string.reset_wifi_confim_hint3);
        }
        SpanUtils.with(mTvHint)
                .append(getString(R.string.long_press)).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .append(getString(R.string.offline_add_hint2)).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(offlineHint2).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .create();
        // Applied after the branches so that the chosen gravity takes effect.
        mIvDeviceImg.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        // Tapping the agreement text toggles the checkbox, which runs the listener below.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mCbConfirm.setChecked(!mCbConfirm.isChecked());
        });
        mCbConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            // The next button is enabled only while the box is checked.
            mBtnNext.setEnabled(isChecked);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_wifi;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    /**
     * Bound to btn_next by the view binding, which wraps the call in a debouncing listener.
     */
    @OnClick
    void startConfigureWifiActivity() {
        if (TextUtils.equals(productType, "1")) {
            // When needsConnect is true, this opens ConnectDeviceActivity with two empty strings.
            // When false, it goes straight to WiFi configuration.
            if (needsConnect) {
                ConnectDeviceActivity.start(this,  "", "");
            } else {
                ConfigureWifiActivity.start2(this);
            }
        } else if (Ble.getInstance().isBleEnable()) {
            SelectBleDeviceActivity.launch(this);
        } else {
            OpenBleActivity.start(this);
        }
    }

}
