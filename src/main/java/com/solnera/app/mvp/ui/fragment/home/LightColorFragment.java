/*
 * Controls a light's ambient brightness and color from the DeviceDetailBean passed through its
 * arguments. Ten preset colors fill a five-column grid, next to a color bar and a brightness seek
 * bar. Color picks are forwarded to the hosting LightActivity's setAmbientColor. Brightness is
 * written directly, over BLE when the held device matches the serial number and over MQTT
 * otherwise. refreshUi copies the bean's brightness and color into the controls. While a slider is
 * being dragged, touch handling locks the activity's ViewPager and the scroll view. initView must
 * run before initData, because refreshUi and the listeners use lightActivity.
 */
package com.solnera.app.mvp.ui.fragment.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lihang.ShadowLayout;
import com.solnera.app.ble.BleManager;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.LightColorBean;
import com.solnera.app.mvp.ui.activity.home.LightActivity;
import com.solnera.app.mvp.ui.adapter2.LightColorAdapter;
import com.solnera.common.base.BaseFragment;
import com.solnera.common.widget.CanCtrlSlideNestedScrollView;
import com.solnera.common.widget.ColorBarView;
import com.solnera.common.widget.GridEdgeDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LightColorFragment extends BaseFragment {
    @BindView(R.id.cl_control_content)
    CanCtrlSlideNestedScrollView mNestedScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;//亮度
    @BindView(R.id.sl_selected_color)
    ShadowLayout mSlSelectedColor;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.color_bar_view)
    ColorBarView mColorBarView;

    private LightColorAdapter colorAdapter;

    /**
     * Read from the arguments in initData and used by refreshUi and sendAmbientLight. It stays
     * null until initData runs.
     */
    DeviceDetailBean deviceDetail;
    private LightActivity lightActivity;
    private BleRssiDevice bleDevice;

    /**
     * Position i in the color grid is colorResIds[i], because initData builds the beans in this
     * order. onColorItemClick relies on that match.
     */
    int[] colorResIds = new int[]{
            R.color.color_white,
            R.color.color_ff3fc2,
            R.color.color_ae00ff,
            R.color.color_0c00ff,
            R.color.color_0090ff,
            R.color.color_00fff6,
            R.color.color_00ff0e,
            R.color.color_e4ff00,
            R.color.color_ff6c00,
            R.color.color_ff0000
    };

    public static LightColorFragment newInstance(DeviceDetailBean deviceDetailBean) {
        LightColorFragment lightColorFragment = new LightColorFragment();
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable argument under this key, and initData reads it back
        // with the same key.
        bundle.putSerializable("commonExtraName", deviceDetailBean);
        lightColorFragment.setArguments(bundle);
        return lightColorFragment;
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(activity, 5);
        mRecyclerView.setLayoutManager(manager);
        colorAdapter = new LightColorAdapter();
        GridEdgeDividerItemDecoration spaceDecoration = new GridEdgeDividerItemDecoration((int) getResources().getDimension(R.dimen.dp_16), ContextCompat.getColor(activity, R.color.white));
        mRecyclerView.addItemDecoration(spaceDecoration);
        mRecyclerView.setAdapter(colorAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The cast requires the host to be a LightActivity. Color changes and ViewPager locking go
        // through this reference.
        lightActivity = (LightActivity) getActivity();
    }

    @Override
    protected void initData() {
        deviceDetail = (DeviceDetailBean) getArguments().getSerializable("commonExtraName");
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        List<LightColorBean> lightColorBeans = new ArrayList<>();
        for (int i = 0; i < colorResIds.length; i++) {
            LightColorBean lightColorBean = new LightColorBean();
            lightColorBean.setColor(colorResIds[i]);
            lightColorBeans.add(lightColorBean);
        }
        colorAdapter.setNewData(lightColorBeans);
        // Runs after the preset beans exist, so the selection loop in refreshUi has items to mark.
        refreshUi();
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(this::onColorItemClick);
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag. The device command waits for
                // onStopTrackingTouch, so each drag sends one value.
                mTvProgress.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int progress = seekBar.getProgress();
                sendAmbientLight(progress);
            }
        });
        setTouchSlideListener(mSbLight);
        setTouchSlideListener(mColorBarView);
        mColorBarView.setOnColorChangerListener(new ColorBarView.OnColorChangerListener() {
            private int lastColor;

            @Override
            public void onColorChanging(int color) {
                // Skips repeats of the last in-drag color, so setAmbientColor with false runs only
                // on a real change. onColorChanged always forwards the final color with true.
                if (lastColor == color) return;
                lastColor = color;
                lightActivity.setAmbientColor(color, false);
            }

            @Override
            public void onColorChanged(int color) {
                lightActivity.setAmbientColor(color, true);
            }
        });
    }

    private void onColorItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Maps the grid position to its preset resource and resolves it to a color int before
        // sending it as a final choice.
        lightActivity.setAmbientColor(ContextCompat.getColor(lightActivity, colorResIds[position]), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_light_color;
    }

    public void refreshUi() {
        // Returns before the views are bound, so calling it early does nothing.
        if (mTvProgress == null) return;
        mTvProgress.setText(deviceDetail.getAmbientLightNess() + "%");
        mSbLight.setProgress(deviceDetail.getAmbientLightNess());
        // Fallback color, kept if converting the stored value throws.
        int currSelectColor = ContextCompat.getColor(lightActivity, R.color.color_00ff20);
        try {
            // Passes the stored color through an RGB string, which keeps only its red, green and
            // blue parts before it is parsed back to an int.
            currSelectColor = ColorUtils.string2Int(ColorUtils.int2RgbString(deviceDetail.getAmbientLightColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mColorBarView.setCurrentColor(currSelectColor);
        mSlSelectedColor.setLayoutBackground(currSelectColor);

        for (int i = 0; i < colorAdapter.getData().size(); i++) {
            LightColorBean lightColorBean = (LightColorBean) colorAdapter.getData().get(i);
            // A preset counts as selected only when its resolved color equals the current color
            // exactly, so a color picked on the bar may leave no preset selected.
            lightColorBean.setSelected(currSelectColor == ContextCompat.getColor(activity, lightColorBean.getColor()));
        }
        colorAdapter.notifyDataSetChanged();
    }

    private void setTouchSlideListener(View view) {
        view.setOnTouchListener(this::onSlideTouch);
    }

    // Stop the surrounding containers from scrolling while a slider is dragged
    private boolean onSlideTouch(View slideView, MotionEvent event) {
        // DOWN locks sliding of both containers, and UP or CANCEL unlocks it. CANCEL matters
        // because it also restores sliding when a parent takes over the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lightActivity.getViewPager().setCanSlide(false);
            mNestedScrollView.setCanSlide(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lightActivity.getViewPager().setCanSlide(true);
            mNestedScrollView.setCanSlide(true);
        }
        // Returning false leaves the event to the view's own handling, so the slider still moves.
        return false;
    }

    protected void sendAmbientLight(int lightness) {
        // The BLE path is used only when the held BLE device is this device by serial number.
        // Otherwise the value is published to the device's MQTT property-write topic, built from
        // its product and device keys.
        if (BleManager.getInstance().isSameDevice(bleDevice, deviceDetail.getSnNumber())) {
            String message = DeviceMessageHelper.buildWriteIntProperty(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightNess", lightness);
            BleManager.getInstance().writeMessage((BleDevice) bleDevice, message);
        } else {
            String topic = MqttHelper.buildPropertiesWriteTopic(deviceDetail.getProductKey(), deviceDetail.getDeviceKey());
            String message = DeviceMessageHelper.buildIntPropertyReport(String.valueOf(deviceDetail.getDeviceKey()), "ambientLightNess", lightness);
            MqttHelper.publish2(topic, message);
        }
    }
}
