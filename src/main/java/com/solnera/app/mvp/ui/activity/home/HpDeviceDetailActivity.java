/*
 * Shows a device's energy flow as three animated links, each with a power reading: left for AC
 * input, right for DC input and center for output. It also shows a discharging panel.
 * initWithBundle sets the static icons and labels. initView builds one flow animator per link,
 * posts a colour reset for each link's views, and fills the discharging panel with fixed text.
 * Each showDeviceDetail call first lets the base class update its state. It then selects the icons
 * according to the online flag, prints the three powers, and turns a link on only when the device
 * is online and that power is positive. onDestroy cancels the three animators.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solnera.app.R;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.FlowAnimator;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.ui.widget.ElectricView;

/**
 * online is not declared here, so it comes from BaseDeviceDetailActivity; it drives every icon,
 * text and flow state in this class.
 */
public class HpDeviceDetailActivity extends BaseDeviceDetailActivity {

    @BindView(R.id.mElectricViewLeft)
    ElectricView mElectricViewLeft;
    @BindView(R.id.mIvEnergyLeft)
    ImageView mIvEnergyLeft;
    @BindView(R.id.mIvElectricLeft)
    ImageView mIvElectricLeft;
    @BindView(R.id.mTvEnergyLeftHint)
    TextView mTvEnergyLeftHint;
    @BindView(R.id.mTvEnergyLeft)
    TextView mTvEnergyLeft;
    @BindView(R.id.mIvEnergyRight)
    ImageView mIvEnergyRight;
    @BindView(R.id.mIvElectricRight)
    ImageView mIvElectricRight;
    @BindView(R.id.mTvEnergyRightHint)
    TextView mTvEnergyRightHint;
    @BindView(R.id.mTvEnergyRight)
    TextView mTvEnergyRight;
    @BindView(R.id.mElectricViewRight)
    ElectricView mElectricViewRight;
    @BindView(R.id.mTvEnergyCenter)
    TextView mTvEnergyCenter;
    @BindView(R.id.mTvEnergyBottom)
    TextView mTvEnergyBottom;
    @BindView(R.id.mIvElectricCenter)
    ImageView mIvElectricCenter;
    @BindView(R.id.mTvEnergyBottomHint)
    TextView mTvEnergyBottomHint;
    @BindView(R.id.mElectricViewCenter)
    ElectricView mElectricViewCenter;
    @BindView(R.id.mIvEnergyBottom)
    ImageView mIvEnergyBottom;
    @BindView(R.id.mIvEnergyCenter)
    ImageView mIvEnergyCenter;
    @BindView(R.id.mTvDischargingTime)
    TextView mTvDischargingTime;
    @BindView(R.id.mTvEnergy)
    TextView mTvEnergy;
    @BindView(R.id.mLlDischarging)
    LinearLayout mLlDischarging;
    @BindView(R.id.mTvCharging)
    TextView mTvCharging;
    @BindView(R.id.mLlReconnectToGrid)
    LinearLayout mLlReconnectToGrid;
    @BindView(R.id.mLlGoOffGrid)
    LinearLayout mLlGoOffGrid;
    @BindView(R.id.mViewLineGoOffGrid)
    View mViewLineGoOffGrid;
    @BindView(R.id.mClEnergyFlow)
    ConstraintLayout mClEnergyFlow;

    /**
     * One animator per link. They are created in initView and cancelled in onDestroy, so onDestroy
     * relies on initView having run.
     */
    private ValueAnimator leftFlowAnimator;
    private ValueAnimator rightFlowAnimator;
    private ValueAnimator centerFlowAnimator;

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        mClEnergyFlow.setBackgroundResource(R.color.color_white);
        mTvEnergyLeftHint.setVisibility(View.VISIBLE);
        mTvEnergyRightHint.setVisibility(View.VISIBLE);
        mTvEnergyBottom.setVisibility(View.VISIBLE);
        mTvEnergyBottomHint.setVisibility(View.VISIBLE);


        // These are selector drawables, and showDeviceDetail toggles their selected state with the
        // online flag. The reset methods set the same drawables again.
        mIvEnergyLeft.setImageResource(R.drawable.selector_grid);
        mIvEnergyRight.setImageResource(R.drawable.selector_sbv);
        mIvEnergyCenter.setImageResource(R.drawable.selector_hp);
        mIvEnergyBottom.setImageResource(R.drawable.selector_home_usage_hp);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each animator ties a dot, an energy icon and an ElectricView together. The center one
        // pairs its dot with the bottom home-usage icon, while setFlowActive for the center link
        // is given the center icon.
        leftFlowAnimator = FlowAnimator.createFlowAnimator(this, 5, mIvElectricLeft, mIvEnergyLeft, mElectricViewLeft);
        rightFlowAnimator = FlowAnimator.createFlowAnimator(this, 6, mIvElectricRight, mIvEnergyRight, mElectricViewRight);
        centerFlowAnimator = FlowAnimator.createFlowAnimator(this, 7, mIvElectricCenter, mIvEnergyBottom, mElectricViewCenter);
        // post queues each reset on the UI thread to run once the view is attached, rather than
        // during initView.
        mElectricViewLeft.post(() -> postLeftReset());
        mElectricViewRight.post(() -> postRightReset());
        mElectricViewCenter.post(() -> postCenterReset());
        setDischargingInfo();
    }

    private void postLeftReset() {
        resetLeftFlow();
    }

    private void postRightReset() {
        resetRightFlow();
    }

    private void postCenterReset() {
        resetCenterFlow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hp_device_detail;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animators are cancelled after super.onDestroy; without this they would keep driving
        // the views of a finished activity.
        leftFlowAnimator.cancel();
        centerFlowAnimator.cancel();
        rightFlowAnimator.cancel();
    }

    @Override
    public void showDeviceDetail(DeviceDetailBean bean, boolean connected) {
        super.showDeviceDetail(bean, connected);
        // A null mTvTitle means the views are no longer bound, so a result that arrives late stops
        // here before touching any of the fields below.
        if (mTvTitle == null) {
            return;
        }
        // All four icons share one selected state, taken from online.
        mIvEnergyLeft.setSelected(online);
        mIvEnergyRight.setSelected(online);
        mIvEnergyCenter.setSelected(online);
        mIvEnergyBottom.setSelected(online);
        // When offline, each reading shows the w3 string instead of a formatted power. When online
        // with an AC input of 0, the formatted zero is printed, but the left link stays off
        // because the check below needs a value above 0.
        mTvEnergyLeft.setText(online ? AppUtils.formatPower(this, bean.getAcInputPower()) : getString(R.string.w3));
        mTvEnergyRight.setText(online ? AppUtils.formatPower(this, bean.getDcInputPower()) : getString(R.string.w3));
        mTvEnergyCenter.setText(online ? AppUtils.formatPower(this, bean.getOutputPower()) : getString(R.string.w3));
        //根据交流输入功率,切换左侧图标和动画
        FlowAnimator.setFlowActive(online && bean.getAcInputPower() > 0, mIvEnergyLeft, leftFlowAnimator, mIvElectricLeft);
        //根据直流输入功率,切换右侧图标和动画
        FlowAnimator.setFlowActive(online && bean.getDcInputPower() > 0, mIvEnergyRight, rightFlowAnimator, mIvElectricRight);
        //根据输出功率,切换中间图标和动画
        FlowAnimator.setFlowActive(online && bean.getOutputPower() > 0, mIvEnergyCenter, centerFlowAnimator, mIvElectricCenter);
    }

    // ================= 设置流动状态 =================
    private void resetLeftFlow() {
        // The null check covers a posted reset that runs after the views have been unbound.
        if (mIvEnergyLeft == null) {
            return;
        }
        mIvEnergyLeft.setImageResource(R.drawable.selector_grid);
        mIvElectricLeft.setImageResource(R.drawable.ic_grey_dot);
        // The colours depend on online at the moment the posted reset runs, which may be before
        // the first showDeviceDetail call.
        mElectricViewLeft.setGradientColors(online, false, R.color.color_e0e0e0);
    }

    private void resetRightFlow() {
        if (mIvEnergyRight == null) {
            return;
        }
        mIvEnergyRight.setImageResource(R.drawable.selector_sbv);
        mIvElectricRight.setImageResource(R.drawable.ic_green_dot);
        mElectricViewRight.setGradientColors(online, false, R.color.color_bae3da);
    }

    private void resetCenterFlow() {
        if (mIvEnergyCenter == null) {
            return;
        }
        mIvEnergyCenter.setImageResource(R.drawable.selector_hp);
        mIvElectricCenter.setImageResource(R.drawable.ic_color_b4efdb_dot);
        // Only the center link passes true as the second argument.
        mElectricViewCenter.setGradientColors(online, true, R.color.color_b4efdb);
    }

    public boolean isOnline() {
        // Exposes the inherited online flag to callers outside the class.
        return online;
    }

    private void setDischargingInfo() {
        // The panel text is fixed and is set only from initView; showDeviceDetail does not update
        // it.
        mTvDischargingTime.setText("Remaining discharging time: 8 Hours 15 Minutes");
        mTvEnergy.setText("5.1 kWh produced today");
        mTvCharging.setVisibility(View.GONE);

        mLlDischarging.setVisibility(View.VISIBLE);
        mTvDischargingTime.setVisibility(View.VISIBLE);
        // The panel offers the reconnect-to-grid row and hides the go-off-grid row along with its
        // divider.
        mLlReconnectToGrid.setVisibility(View.VISIBLE);//重新连接电网
        mLlGoOffGrid.setVisibility(View.GONE);
        mViewLineGoOffGrid.setVisibility(View.GONE);
    }
}
