/*
 * Tells the user to power on the chosen device, with a product picture and a three-part hint
 * picked by product type. start writes all setup values into the NetConfigHolder singleton, and
 * initView reads the name and type back. start must therefore run before this screen is shown. The
 * next button opens ResetWifiActivity.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.R;
import com.solnera.common.base.BaseActivity;

public class OpenDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_device_img)
    ImageView mIvDeviceImg;

    private String deviceName;

    /**
     * Values go into the NetConfigHolder singleton instead of intent extras, and each call
     * overwrites the last.
     */
    public static void start(Context context, String productName, String productType, int productModelId, boolean isBleConnected, String sn, String token, boolean isStartWifi) {
        NetConfigHolder.getInstance().setProductName(productName);
        NetConfigHolder.getInstance().setProductType(productType);
        NetConfigHolder.getInstance().setProductModelId(productModelId);
        NetConfigHolder.getInstance().setBleConnected(isBleConnected);
        NetConfigHolder.getInstance().setSn(sn);
        NetConfigHolder.getInstance().setToken(token);
        NetConfigHolder.getInstance().setWifiConnected(isStartWifi);

        Intent intent = new Intent(context, OpenDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_device;
    }

    @Override
    protected void initView() {
        deviceName = NetConfigHolder.getInstance().getProductName();
        String productKey = NetConfigHolder.getInstance().getProductType();
        // Stays empty for product types not listed below, so the hint then ends after its second
        // part.
        String colorText = "";

        // The image must sit in a LinearLayout, or this cast fails. The params are changed in the
        // branches and applied at the end.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvDeviceImg.getLayoutParams();

        // Types 1, 7, 3 and 4 use the third hint ending with a right-aligned picture, and 5 uses
        // the fourth ending, right-aligned. Type 8 uses the fourth ending with the picture on the
        // left. Any other type keeps the layout's image and gravity and gets no ending. For
        // example, type 8 gives hint1 + hint2 + hint4 with the picture on the left.
        if (TextUtils.equals(productKey, "1") || TextUtils.equals(productKey, "7")) {
            colorText = getString(R.string.open_device_hint3);
            mIvDeviceImg.setImageResource(R.drawable.ic_open_device_sbp);
            params.gravity = Gravity.RIGHT;

        } else if (TextUtils.equals(productKey, "3")) {
            colorText = getString(R.string.open_device_hint3);
            mIvDeviceImg.setImageResource(R.drawable.ic_open_device_sbv);
            params.gravity = Gravity.RIGHT;

        } else if (TextUtils.equals(productKey, "4")) {
            colorText = getString(R.string.open_device_hint3);
            mIvDeviceImg.setImageResource(R.drawable.ic_open_device_sbb);
            params.gravity = Gravity.RIGHT;

        } else if (TextUtils.equals(productKey, "5")) {
            colorText = getString(R.string.open_device_hint4);
            mIvDeviceImg.setImageResource(R.drawable.ic_open_device_hp);
            params.gravity = Gravity.RIGHT;

        } else if (TextUtils.equals(productKey, "8")) {
            colorText = getString(R.string.open_device_hint4);
            mIvDeviceImg.setImageResource(R.drawable.ic_open_device_sf);
            params.gravity = Gravity.LEFT;

        }

        // Only the middle part takes the theme color, and the first and last parts share one color
        // resource.
        SpanUtils.with(mTvHint)
                .append(getString(R.string.open_device_hint1))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .append(getString(R.string.open_device_hint2))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(colorText)
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .create();

        // Setting the params back on the view makes the new gravity take effect.
        mIvDeviceImg.setLayoutParams(params);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    /**
     * Runs when the next button is tapped and opens the Wi-Fi reset screen.
     */
    @OnClick
    void startAboutActivity() {
        ResetWifiActivity.start(this);
    }
}
