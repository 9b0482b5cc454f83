/*
 * Shows a circuit status screen: a two-column grid filled with twelve items from TestDataFactory,
 * plus fixed output and usage numbers. Tapping the title bar's right view shows a History message.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnera.app.R;
import com.solnera.app.device.TestDataFactory;
import com.solnera.app.mvp.ui.adapter2.CircuitsAdapter;
import com.solnera.common.base.BaseActivity;

/**
 * Description: 电路状态
 */
public class CircuitsActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_output)
    TextView mTvOutput;
    @BindView(R.id.tv_usage)
    TextView mTvUsage;

    private CircuitsAdapter adapter;

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        // initView passes data to the adapter created here, so this setup has to run first.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CircuitsAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circuits;
    }

    @Override
    protected void initView() {
        // These are fixed values and are not read from any device.
        mTvOutput.setText("0.45");
        mTvUsage.setText("12.5");

        adapter.setNewData(TestDataFactory.createTestData(12));
    }

    @Override
    protected void initData() {
        getTitleBar().getRightView().setOnClickListener(this::onHistoryClick);
    }

    private void onHistoryClick(View view) {
        showMessage("History");
    }
}
