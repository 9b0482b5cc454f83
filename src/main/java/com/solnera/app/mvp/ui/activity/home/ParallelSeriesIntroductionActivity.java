/*
 * Shows a read-only explanation of parallel or series mode. The title, image and heading come from
 * the shared FlagSingleton flag rather than from intent extras. The caller must set that flag
 * before starting this page; ParallelSeriesSetupActivity.start sets it, and that activity's
 * onDestroy resets it. initView fills the views, including two multi-coloured texts built with
 * SpanUtils, and initData wires the one button, which closes the page.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.FlagSingleton;
import com.solnera.common.base.BaseActivity;

/**
 * 并联/串联说明页
 */
public class ParallelSeriesIntroductionActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.tv_prepare_content)
    TextView mTvPrepareContent;

    /**
     * Carries no extras, so the mode comes only from FlagSingleton.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ParallelSeriesIntroductionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // true selects the parallel resources and false the series ones. This one value drives
        // every choice below.
        boolean isParallel = FlagSingleton.getInstance().isFlag();
        setTitle(isParallel ? R.string.parallel_mode : R.string.series_mode);

        mIvImg.setImageResource(isParallel ? R.drawable.ic_rv_charge : R.drawable.ic_house_charge);
        mTvHint2.setText(isParallel ? R.string.parallel_mode_introduction_title : R.string.series_mode_introduction_title);
        // Each setForegroundColor applies to the segment appended just before it. The four pieces
        // therefore get the color_31b1e8, grey, theme and grey colours in that order.
        SpanUtils.with(mTvHint)
                .append(getString(R.string.y_shaped_communication_cable_hint1)).setForegroundColor(ContextCompat.getColor(this, R.color.color_31b1e8))
                .append(getString(R.string.and)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .append(getString(R.string.y_shaped_communication_cable_hint2)).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(getString(R.string.y_shaped_communication_cable_hint3)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .create();

        // The purchase string appears twice in the theme colour between grey text. The closing
        // parenthesis is appended as its own grey segment.
        SpanUtils.with(mTvPrepareContent)
                .append(getString(R.string.prepare_content1)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .append(getString(R.string.purchase)).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(getString(R.string.prepare_content2)).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .append(getString(R.string.purchase)).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .append(")").setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .create();
    }

    @Override
    protected void initData() {
        // Only closes this page; nothing is written back.
        findViewById(R.id.btn_got_it).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallel_series_introduction;
    }

    /**
     * Left empty because nothing is read from the intent or from saved state.
     */
    @Override
    protected void initWithBundle(Bundle bundle) {

    }

}
