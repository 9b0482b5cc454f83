/*
 * Settings screen that shows a fixed device name and, when the name row is tapped, opens the name
 * editor with the name currently shown.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.R;
import com.solnera.common.base.BaseActivity;

public class HpSettingActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // The name is a fixed text, not read from any device data.
        mTvName.setText("MYHomePanel");
    }

    @Override
    protected void initData() {

    }

    /**
     * No id is given here; the binding class attaches this method to the ll_name row.
     */
    @OnClick
    void startHpSettingActivity() {
        // Passes 0 and the text currently in the name view to the editor screen.
        ModifyDeviceNameActivity.start(this, 0, mTvName.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hp_setting;
    }
}
