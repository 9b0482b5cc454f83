/*
 * Lets the user share one device with another account by email. startForResult passes the device
 * id, name and product type, and initView reads them back to pick a device picture and build the
 * hint. confirm sends the id and the email to DeviceOrderPresenter. When the presenter calls
 * onDone, the screen returns RESULT_OK to the caller and closes.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.PageContract;
import com.solnera.app.mvp.presenter.DeviceOrderPresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

import java.util.ArrayList;

/**
 * 添加共享
 */
public class AddShareActivity extends BaseMvpActivity implements PageContract.View2 {
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.iv_device)
    ImageView mIvDevice;
    @BindView(R.id.tv_add_share_hint)
    TextView mTvAddShareHint;
    /**
     * Read from the intent in initView, and 0 when the extra is missing.
     */
    private int deviceId;

    public static void startForResult(Activity context, int deviceId, String deviceName, String productType) {
        Intent starter = new Intent(context, AddShareActivity.class);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("productType", productType);
        // Request code 100. The caller's onActivityResult receives it together with RESULT_OK from
        // onDone.
        context.startActivityForResult(starter, 100);
    }

    @Override
   protected BasePresenter createPresenter() {
        return createAddSharePresenter();
    }

    /**
     * confirm casts presenter back to DeviceOrderPresenter, so whatever this returns must be one.
     */
    protected DeviceOrderPresenter createAddSharePresenter() {
        return new DeviceOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_share;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getIntExtra("deviceId", 0);
        String deviceName = getIntent().getStringExtra("deviceName");
        String productType = getIntent().getStringExtra("productType");
        // Product types "1" and "7" share one picture, while "3" and "4" each have their own. Any
        // other value falls back to the placeholder, including null, since TextUtils.equals
        // accepts null.
        if (TextUtils.equals(productType, "1") || TextUtils.equals(productType, "7")) {
            mIvDevice.setImageResource(R.drawable.ic_device_add_share_sbp);
        } else if (TextUtils.equals(productType, "3")) {
            mIvDevice.setImageResource(R.drawable.ic_device_add_share_sbv);
        } else if (TextUtils.equals(productType, "4")) {
            mIvDevice.setImageResource(R.drawable.ic_device_add_share_sbb);
        } else {
            mIvDevice.setImageResource(R.drawable.img_placeholder);
        }
        // The hint reads as prefix text, then the device name in the theme colour, then suffix
        // text. Both text parts are grey.
        SpanUtils.with(mTvAddShareHint)
                .append(getString(R.string.add_share_hint1)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .append(deviceName).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(getString(R.string.add_share_hint2)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .create();
    }

    @OnClick
    void confirm() {
        String email = mEtEmail.getText().toString();
        // Only an empty field is rejected here. No format check is made before the request.
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.email_not_empty));
            return;
        }
        // The presenter takes a list of device ids, and this screen always sends a list of exactly
        // one.
        ArrayList<Integer> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        ((DeviceOrderPresenter) presenter).updateDeviceOrder(deviceIds, email);
    }

    @Override
    public void onDone() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
