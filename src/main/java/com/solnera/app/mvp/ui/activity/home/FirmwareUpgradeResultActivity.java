/*
 * Shows the outcome of a firmware upgrade and sends the user back into the upgrade flow. A caller
 * opens it through start, which puts a success flag and the firmware entry into the intent.
 * initView reads both back and sets the icon, message, colour and which buttons are visible. The
 * back key does nothing, so the page can only be left through its buttons, and each button unwinds
 * the activity stack to an earlier upgrade screen.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.common.base.BaseActivity;

/**
 * 功能描述：固件更新结果页
 */
public class FirmwareUpgradeResultActivity extends BaseActivity {

    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.btn_reupgrade)
    Button mBtnReupgrade;
    @BindView(R.id.tv_exit)
    TextView mTvExit;

    /**
     * The extra keys must match the ones initView reads, and the bean is read back with
     * getSerializableExtra, so it has to survive that round trip.
     */
    public static void start(Activity activity, boolean isUpgradeSuccess, FirmwareBean.FirmwareListBean bean) {
        Intent intent = new Intent(activity, FirmwareUpgradeResultActivity.class);
        intent.putExtra("isUpgradeSuccess", isUpgradeSuccess);
        intent.putExtra("commonExtraName", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        // Hides the title bar's left view, in line with the disabled back key below.
        getTitleBar().getLeftView().setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firmware_upgrade_result;
    }

    @Override
    protected void initView() {
        // A missing flag defaults to false, so a launch without it shows the failure state.
        boolean isUpgradeSuccess = getIntent().getBooleanExtra("isUpgradeSuccess", false);
        FirmwareBean.FirmwareListBean bean = (FirmwareBean.FirmwareListBean) getIntent().getSerializableExtra("commonExtraName");
        mIvResult.setImageResource(isUpgradeSuccess ? R.drawable.ic_bind_success : R.drawable.ic_bind_fail);
        mTvResult.setText(isUpgradeSuccess ? R.string.upgrade_complete : R.string.upgrade_fail_hint);
        mTvResult.setTextColor(isUpgradeSuccess ? ContextCompat.getColor(this, R.color.color_theme) :
                ContextCompat.getColor(this, R.color.color_ef2626));

        // On success only the complete button is visible. On failure the re-upgrade button and the
        // exit text replace it.
        mBtnComplete.setVisibility(isUpgradeSuccess ? View.VISIBLE : View.GONE);
        mBtnReupgrade.setVisibility(isUpgradeSuccess ? View.GONE : View.VISIBLE);
        mTvExit.setVisibility(isUpgradeSuccess ? View.GONE : View.VISIBLE);
        // Without a bean, the title and description keep their layout text. For example, an
        // upgradeVersion of 3 is turned into "3" and placed in the firmware_upgrade_detail
        // pattern.
        if (bean != null) {
            mTvTitle.setText(String.format(getString(R.string.firmware_upgrade_detail), String.valueOf(bean.getUpgradeVersion())));
            mTvDesc.setText(bean.getRemark());
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_complete)
    void complete() {
        // With false, finishToActivity closes every activity above FirmwareUpgradeActivity but
        // keeps that one open.
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(FirmwareUpgradeActivity.class, false);
    }

    @OnClick(R.id.btn_reupgrade)
    void reupgrade() {
        // Stops at the detail screen rather than the list, so the user can start the upgrade again
        // from there.
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(FirmwareUpgradeDetailActivity.class, false);
    }

    @OnClick(R.id.tv_exit)
    void exit() {
        // Exit lands on the same screen as complete.
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(FirmwareUpgradeActivity.class, false);
    }

    /**
     * Overriding without calling super swallows the back key.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键，只能通过页面按钮离开
    }
}
