/*
 * Bottom sheet shown while the app connects to a BLE device. It picks a device image by product
 * type, styles a three-part hint, spins a loading icon and starts the connection as soon as it is
 * created. The connection callback hides the loading layout once connected. On failure it
 * dismisses the sheet and hands the MAC and serial number to OnBindListener. Dismissing sets
 * loadingLayout to null, and the callbacks treat that null as "popup gone" and skip their UI work.
 * A link that drops within a second of connecting starts a new connection attempt.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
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

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;
import com.solnera.app.ble.BleCallbackAdapter;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.BleControlParamBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.util.LogUtils;

public class OfflineAddPopup extends BottomPopupView {
    /**
     * Set in onCreate and read by the connection callback. It becomes null after dismiss.
     */
    ImageView loadingIcon;
    LinearLayout loadingLayout;
    ImageView deviceImage;
    TextView hintText;
    private RotateAnimation rotateAnimation;
    private OnBindListener listener;
    private BleRssiDevice device;

    public OfflineAddPopup(Context context, BleRssiDevice device, OnBindListener listener) {
        super(context);
        this.listener = listener;
        this.device = device;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingLayout = findViewById(R.id.ll_loading);
        loadingIcon = findViewById(R.id.iv_loading);
        deviceImage = findViewById(R.id.iv_img);
        hintText = findViewById(R.id.tv_offline_add);
        ConstraintLayout constraintLayout = findViewById(R.id.constraint_layout);

        // Product types are compared as strings. "1" and "7" share an image and a layout change,
        // and "3" and "4" each get their own image. Any other value, or null, keeps the image from
        // the layout file.
        String productType = device.getProductType();
        if (TextUtils.equals(productType, "1") || TextUtils.equals(productType, "7")) {
            deviceImage.setImageResource(R.drawable.ic_sbp_middle);
            // setForceId(false) lets clone accept children without ids. The set copies the current
            // constraints, drops the image's end constraint, anchors its start to the loading
            // layout's start and applies the result back.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.setForceId(false);
            constraintSet.clone(constraintLayout);
            constraintSet.clear(R.id.iv_img, ConstraintSet.END);
            constraintSet.connect(R.id.iv_img, ConstraintSet.START, R.id.ll_loading, ConstraintSet.START);
            constraintSet.applyTo(constraintLayout);
        } else if (TextUtils.equals(productType, "3")) {
            deviceImage.setImageResource(R.drawable.ic_sbv_middle);
        } else if (TextUtils.equals(productType, "4")) {
            deviceImage.setImageResource(R.drawable.ic_battery_middle);
        }

        // The middle segment is drawn in the theme color, and both outer segments in the gray text
        // color.
        SpanUtils.with(hintText)
                .append(getContext().getString(R.string.offline_add_hint1))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append(getContext().getString(R.string.offline_add_hint2))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_theme))
                .append(getContext().getString(R.string.offline_add_hint3))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .create();
        // Rotates about the icon's center, one turn per 2000 ms at constant speed, repeating until
        // onDismiss cancels it.
        rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        loadingIcon.startAnimation(rotateAnimation);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        // The connection begins during creation, before the user does anything.
        connectDevice(device);
    }

    private void onCloseClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancelling the rotation and nulling loadingLayout must both happen here. Callbacks that
        // arrive later check the null and return early.
        rotateAnimation.cancel();
        loadingLayout = null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_offline_add;
    }


    /**
     * Sends a default BleControlParamBean as JSON with the request. Each call creates a new
     * callback whose connectingTime starts at 0.
     */
    public void connectDevice(BleRssiDevice device) {
        BleManager.getInstance().connectAndQueue(device, GsonUtils.toJson(new BleControlParamBean()), new BleCallbackAdapter() {
            private long connectingTime;
            protected final String tag = "onConnectionChanged";

            @Override
            public void onFailure(String mac) {
                // Once the popup has been dismissed, a late failure neither dismisses again nor
                // calls the listener.
                if (loadingLayout == null) return;
                OfflineAddPopup.this.dismiss();
                // Uses the MAC reported by the callback together with the serial number of the
                // device this request was made with.
                listener.bind(mac, device.getSn());
            }

            @Override
            public void onDeviceReady(BleDevice bleDevice) {
                if (bleDevice.isConnected()) {
                    LogUtils.logInfo(tag, "已连接");
                    // Records when the link came up. The disconnect branch measures against this
                    // time.
                    connectingTime = TimeUtils.getNowMills();
                } else if (bleDevice.isConnecting()) {
                    LogUtils.logInfo(tag, "连接中...");
                } else if (bleDevice.isDisconnected()) {
                    LogUtils.logInfo(tag, "断开连接");
                    // Reconnect when the link drops within a second of connecting
                    long mdiff = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), connectingTime, 1000);
                    if (mdiff < 1) {
                        // Reconnects with the popup's own device field, which creates a fresh
                        // callback and timer.
                        connectDevice(OfflineAddPopup.this.device);
                    }
                }
            }

            @Override
            public void onConnected() {
                // A connect that arrives after dismiss is ignored because loadingLayout is null.
                if (loadingLayout == null) return;
                LinearLayout layout = loadingLayout;
                layout.setVisibility(View.GONE);
                // Reports the visibility change to the analytics agent along with setting it.
                VdsAgent.onSetViewVisibility(layout, View.GONE);
            }
        });
    }

    /**
     * Called only from the failure path. It receives the MAC from the BLE callback and the
     * device's serial number.
     */
    public interface OnBindListener {
        void bind(String deviceMac, String sn);
    }
}
