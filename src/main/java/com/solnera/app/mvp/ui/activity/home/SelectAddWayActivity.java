/*
 * Offers two ways to add a device, the cl_select_wifi_add card and the cl_select_ble_add card, and
 * sends the user on to the screen for the chosen one. Tapping a card gives it the theme-colored
 * border, gives the other card the grey border and sets wifiSelected. The next button reads
 * wifiSelected to open ConfigureWifiBleActivity or OfflineAddActivity. When NetConfigHolder
 * reports Wi-Fi connected, the BLE card is hidden.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.common.base.BaseActivity;

public class SelectAddWayActivity extends BaseActivity {
    @BindView(R.id.cl_select_wifi_add)
    ConstraintLayout mClSelectWifiAdd;
    @BindView(R.id.cl_select_ble_add)
    ConstraintLayout mClSelectBleAdd;
    /**
     * Starts true, so pressing next without tapping a card takes the ConfigureWifiBleActivity
     * path; only the two card taps change it.
     */
    boolean wifiSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_add_way;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // With the BLE card GONE it cannot be tapped, so wifiSelected stays true and next opens
        // ConfigureWifiBleActivity.
        if (NetConfigHolder.getInstance().isWifiConnected()) {
            mClSelectBleAdd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClSelectBleAdd, View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SelectAddWayActivity.class);
        // SelectBleDeviceActivity.onActivityResult checks this same request code 100 and restarts
        // its scan when this screen returns.
        activity.startActivityForResult(intent, 100);
    }

    @OnClick({R.id.cl_select_wifi_add, R.id.cl_select_ble_add, R.id.btn_next})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.cl_select_wifi_add:
                // Both backgrounds are set on every tap, so exactly one card shows the theme
                // stroke after any sequence of taps.
                mClSelectWifiAdd.setBackgroundResource(R.drawable.shape_stroke_color_theme_corners_8dp_width_2dp);
                mClSelectBleAdd.setBackgroundResource(R.drawable.shape_stroke_color_e0e0e0_corners_8dp_width_2dp);
                wifiSelected = true;
                break;
            case R.id.cl_select_ble_add:
                mClSelectWifiAdd.setBackgroundResource(R.drawable.shape_stroke_color_e0e0e0_corners_8dp_width_2dp);
                mClSelectBleAdd.setBackgroundResource(R.drawable.shape_stroke_color_theme_corners_8dp_width_2dp);
                wifiSelected = false;
                break;
            case R.id.btn_next:
                // Reads the selection made by the most recent card tap, or the initial true.
                if (wifiSelected) {
                    ConfigureWifiBleActivity.start(this);
                } else {
                    OfflineAddActivity.start(this);
                }
                break;
        }
    }
}
