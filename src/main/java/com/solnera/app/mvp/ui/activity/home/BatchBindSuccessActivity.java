/*
 * Shows the outcome of a batch add: the device list and success count come from the intent, and a
 * result line repeats them. A clickable text opens MoreServicePopup, which uses services fetched
 * by onDone. Because the fetch is asynchronous, moreServices stays null until it succeeds, and the
 * popup gets whatever the field holds at the moment of the click. The complete button returns to
 * MainActivity.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.R;
import com.solnera.app.mvp.model.helper.ProfileModel;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.ui.adapter2.BatchBindSuccessAdapter;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.widget.MoreServicePopup;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.widget.LinearDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class BatchBindSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    TextView mTvResult;

    @BindView(R.id.tv_bind)
    TextView mTvBind;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private BatchBindSuccessAdapter adapter;
    /**
     * Created on the first onDone call and reused after that.
     */
    private ProfileModel moreServiceModel;
    /**
     * Written only by the onSuccess callback; stays null if the request fails or has not yet
     * returned.
     */
    private List<MoreServiceBean> moreServices;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_bind_success;
    }


    /**
     * Devices go in as JSON under "commonExtraName", and the success count goes in as "addNum".
     */
    public static void start(Context context, List<BleRssiDevice> devices, int addNum) {
        Intent starter = new Intent(context, BatchBindSuccessActivity.class);
        starter.putExtra("commonExtraName", GsonUtils.toJson(devices));
        starter.putExtra("addNum", addNum);
        context.startActivity(starter);
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        LinearDividerItemDecoration linearDividerItemDecoration = new LinearDividerItemDecoration(this, 1, false);
        mRecyclerView.addItemDecoration(linearDividerItemDecoration);
        adapter = new BatchBindSuccessAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String devicesJson = getIntent().getStringExtra("commonExtraName");
        BleRssiDevice[] bleRssiDevices = GsonUtils.fromJson(devicesJson, BleRssiDevice[].class);
        List<BleRssiDevice> devices = Arrays.asList(bleRssiDevices);
        // Falls back to 0 when the launcher did not supply "addNum".
        int addNum = getIntent().getIntExtra("addNum", 0);
        mTvResult.setText(getString(R.string.ble_config_net_result, String.valueOf(devices.size()), String.valueOf(addNum)));
        setupBindLink();
        adapter.setNewData(devices);
        // Starts the service fetch after the screen is set up, so the link can be tapped before
        // the list has arrived.
        onDone();
    }

    @OnClick(R.id.btn_complete)
    void complete() {
        // false keeps MainActivity and finishes only the screens above it.
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    private void setupBindLink() {
        BatchBindSuccessActivity context = this;

        // Builds two segments: a grey prompt and a theme-colored link whose click opens the popup;
        // create() writes the result into mTvBind.
        SpanUtils.with(mTvBind)
                .append(getString(R.string.ble_config_net_bind_alexa_google_home))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
                .append(getString(R.string.go_bind))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false, view -> {
                    context.showMoreServicePopup(view);
                })
                .create();
    }

    private void showMoreServicePopup(View view) {
        XPopup.Builder builder = new XPopup.Builder(this);
        // With false for both settings, the popup cannot be closed with the back key or by
        // touching outside it, only from its own content.
        Boolean disabled = false;
        builder.enableDrag(false)
                .dismissOnBackPressed(disabled)
                .dismissOnTouchOutside(disabled)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        super.onDismiss(basePopupView);
                        // Rebuilds the bind link each time the popup's onDismiss callback runs.
                        BatchBindSuccessActivity.this.setupBindLink();
                    }
                })
                .asCustom(new MoreServicePopup(this, moreServices))
                .show();
    }


    protected void onDone() {
        if (moreServiceModel == null) {
            moreServiceModel = new ProfileModel();
        }
        moreServiceModel.getMoreServices(new LoginAwareCallback<BaseBean<List<MoreServiceBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<MoreServiceBean>> response) {
                BatchBindSuccessActivity.this.moreServices = response.getData();
            }

            @Override
            protected void onError(String code, String msg) {
                // On failure, moreServices keeps its earlier value and only the message is shown.
                BatchBindSuccessActivity.this.showToast(msg);
            }
        });
    }

}
