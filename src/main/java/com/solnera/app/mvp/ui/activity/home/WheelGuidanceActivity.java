/*
 * Shows a guide screen for wheel driving before WheelControlActivity opens. initView reads a
 * first-launch preference, picks the heading text and shows or hides the title-bar right action,
 * then writes the preference back as false, so only the first visit counts as first launch.
 * initData wires the buttons using the isFirstLaunch and deviceBean values that initView stored.
 * On first launch both the title action and the got-it button open wheel control and close the
 * guide. On later visits the got-it button only closes it.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.SpUtils;

public class WheelGuidanceActivity extends BaseActivity {
    /**
     * Stores the device under "commonExtraName", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, DeviceDetailBean deviceBean) {
        Intent intent = new Intent(context, WheelGuidanceActivity.class);
        intent.putExtra("commonExtraName", deviceBean);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_drive_sbv)
    TextView mTvDriveSbv;

    /**
     * Keeps the preference value as read in initView, because the stored preference is already
     * false once initView has run.
     */
    private boolean isFirstLaunch;
    private DeviceDetailBean deviceBean;

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wheel_guidance;
    }

    @Override
    protected void initView() {
        deviceBean = (DeviceDetailBean)getIntent().getSerializableExtra("commonExtraName");
        // Defaults to true, so a missing key counts as the first launch.
        isFirstLaunch = SpUtils.getInstance().getBoolean("is_first_launch_wheel_control", true);
        if (isFirstLaunch) {
            mTvDriveSbv.setText(R.string.welcome_to_drive_sbv);
            TextView rightView = getTitleBar().getRightView();
            rightView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightView, View.VISIBLE);
        } else {
            mTvDriveSbv.setText(R.string.learn_how_to_drive_sbv);
            TextView rightView = getTitleBar().getRightView();
            rightView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightView, View.GONE);
        }
        // 已经启动过了 直接设置为false
        SpUtils.getInstance().put("is_first_launch_wheel_control", false);
    }

    @Override
    protected void initData() {
        // This view is only made visible on first launch, so this handler normally runs only then.
        getTitleBar().getRightView().setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            WheelControlActivity.start(this, deviceBean);
            finish();
        });

        findViewById(R.id.btn_got_it).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // On later visits the guide closes without starting wheel control.
            if (isFirstLaunch) {
                WheelControlActivity.start(this, deviceBean);
            }
            finish();
        });
    }
}
