/*
 * Bottom sheet that lets the user choose Wi-Fi or Bluetooth as the way to add a device. Tapping
 * either card moves the highlighted border to that card and records the choice in wifiSelected.
 * Next dismisses the sheet and reports the choice through OnConfirmListener.confirm. The card
 * fields carry BindView annotations, yet onCreate also assigns them with findViewById.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;

public class SelectAddWayPopup extends BottomPopupView {
    @BindView(R.id.cl_select_wifi_add)
    ConstraintLayout mClSelectWifiAdd;
    @BindView(R.id.cl_select_ble_add)
    ConstraintLayout mClSelectBleAdd;

    private OnConfirmListener listener;
    /**
     * Starts true, so pressing Next without tapping a card reports Wi-Fi.
     */
    boolean wifiSelected = true;

    public SelectAddWayPopup(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mClSelectWifiAdd = findViewById(R.id.cl_select_wifi_add);
        mClSelectBleAdd = findViewById(R.id.cl_select_ble_add);

        mClSelectWifiAdd.setOnClickListener(this::onWifiSelected);
        mClSelectBleAdd.setOnClickListener(this::onBleSelected);
        findViewById(R.id.btn_next).setOnClickListener(this::onNextClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_add_way;
    }

    /**
     * The two background drawables are always swapped as a pair, so only one card shows the
     * theme-coloured border at a time.
     */
    private void onWifiSelected(View v) {
        mClSelectWifiAdd.setBackgroundResource(R.drawable.shape_stroke_color_theme_corners_8dp_width_2dp);
        mClSelectBleAdd.setBackgroundResource(R.drawable.shape_stroke_color_e0e0e0_corners_8dp_width_2dp);
        wifiSelected = true;
    }

    private void onBleSelected(View v) {
        mClSelectWifiAdd.setBackgroundResource(R.drawable.shape_stroke_color_e0e0e0_corners_8dp_width_2dp);
        mClSelectBleAdd.setBackgroundResource(R.drawable.shape_stroke_color_theme_corners_8dp_width_2dp);
        wifiSelected = false;
    }

    /**
     * With a null listener, Next neither dismisses nor reports, and the popup stays open.
     */
    private void onNextClick(View v) {
        if (listener != null) {
            dismiss();
            listener.confirm(wifiSelected);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public interface OnConfirmListener {
        void confirm(boolean wifiSelected);
    }
}
