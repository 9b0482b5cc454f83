/*
 * Shows and edits two charging plans for one device: an eco plan (model type 0) and an advance
 * plan (model type 1), loaded and saved through EnergyPlanPresenter. initView reads the device id
 * from the intent and asks the presenter for the plans. The presenter answers through
 * showEnergyPlans, which keeps the returned list, picks the two beans by model type and fills the
 * text fields and check boxes. Checking one mode unchecks the other on screen, and the stepper
 * buttons, a text watcher and a keyboard-close listener hold each value within bounds. Save copies
 * the fields into the two beans, passes the list to the presenter, and onDone closes the screen.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.EnergyPlanContract;
import com.solnera.app.mvp.presenter2.EnergyPlanPresenter;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.app.mvp.ui.widget.EnergyAdvanceModePopup;
import com.solnera.common.util.ViewTouchUtils;
import com.solnera.common.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class EnergyPlanActivity extends BaseMvpActivity implements EnergyPlanContract.View2 {
    /**
     * Intent extra key written by start and read back in initView.
     */
    private final static String deviceId_BUNDLE = "deviceId";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_eco_mode_layout)
    LinearLayout mLlEcoModeLayout;
    @BindView(R.id.ll_eco_mode)
    LinearLayout mLlEcoMode;
    @BindView(R.id.cb_eco_mode)
    CheckBox mCbEcoMode;
    @BindView(R.id.et_eco_mode)
    EditText mEtEcoMode;
    @BindView(R.id.iv_eco_decrease)
    ImageView mIvEcoDecrease;
    @BindView(R.id.iv_eco_increase)
    ImageView mIvEcoIncrease;
    @BindView(R.id.tv_eco_min_value)
    TextView mTvEcoMinValue;
    @BindView(R.id.ll_eco_min_value)
    LinearLayout mLlEcoMinValue;
    @BindView(R.id.ll_advance_mode_layout)
    LinearLayout mLlAdvanceModeLayout;
    @BindView(R.id.ll_advance_mode)
    LinearLayout mLlAdvanceMode;
    @BindView(R.id.cb_advance_mode)
    CheckBox mCbAdvanceMode;
    @BindView(R.id.et_advance_mode)
    EditText mEtAdvanceMode;
    @BindView(R.id.iv_advance_decrease)
    ImageView mIvAdvanceDecrease;
    @BindView(R.id.iv_advance_increase)
    ImageView mIvAdvanceIncrease;
    @BindView(R.id.tv_advance_min_value)
    TextView mTvAdvanceMinValue;
    @BindView(R.id.ll_advance_min_value)
    LinearLayout mLlAdvanceMinValue;
    @BindView(R.id.tv_advance_mode_hint2)
    TextView mTvAdvanceModeHint2;
    @BindView(R.id.sl_edit_tou_schedule)
    ShadowLayout mSlEditTouSchedule;

    /**
     * Placeholder beans until showEnergyPlans replaces them with elements of the loaded list. The
     * popup and the save handler change whichever bean object is held at that moment.
     */
    private EnergyPlanBean ecoPlan = new EnergyPlanBean();
    private EnergyPlanBean advancePlan = new EnergyPlanBean();
    private int deviceId;
    /**
     * List passed whole to saveEnergyPlans, so edits are carried only through the bean objects it
     * contains.
     */
    private List<EnergyPlanBean> plans = new ArrayList<>();

    /**
     * Last confirmed peak and bottom times of the advance plan. An outside-click dismissal of the
     * schedule popup writes them back into advancePlan, which the popup is given directly.
     */
    private String workingDayPeakTime, workingDayBottomTime;

    /**
     * Launches the screen with the device id as an extra; initView falls back to 0 when the extra
     * is missing.
     */
    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, EnergyPlanActivity.class);
        intent.putExtra(deviceId_BUNDLE, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected EnergyPlanPresenter createPresenter() {
        return new EnergyPlanPresenter();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        super.initWithBundle(bundle);
        initStatusLayoutManager(mRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_energy_play;
    }

    @Override
    protected void initView() {
        // Read before requestPlans, which sends deviceId to the presenter.
        deviceId = getIntent().getIntExtra(deviceId_BUNDLE, 0);
        requestPlans();
    }

    @Override
    protected void initData() {
        // Load-more is switched off, so only pull-to-refresh reloads the plans.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        //刷新
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        //键盘收起时校正最小值
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardChanged);
        //保存
        getTitleBar().getRightView().setOnClickListener(this::onSaveClick);
        //无脑充电EditText
        mLlEcoMode.setOnClickListener(this::onEcoModeLayoutClick);
        mIvEcoDecrease.setOnClickListener(this::onEcoDecreaseClick);
        mIvEcoIncrease.setOnClickListener(this::onEcoIncreaseClick);
        // Each field gets its own watcher, because the watcher rewrites the EditText it was built
        // with.
        mEtEcoMode.addTextChangedListener(new RangeTextWatcher(mEtEcoMode));
        mCbEcoMode.setOnCheckedChangeListener(this::onEcoCheckedChanged);
        //自定义充电EditText
        mLlAdvanceMode.setOnClickListener(this::onAdvanceModeLayoutClick);
        mIvAdvanceDecrease.setOnClickListener(this::onAdvanceDecreaseClick);
        mIvAdvanceIncrease.setOnClickListener(this::onAdvanceIncreaseClick);
        mEtAdvanceMode.addTextChangedListener(new RangeTextWatcher(mEtAdvanceMode));
        mCbAdvanceMode.setOnCheckedChangeListener(this::onAdvanceCheckedChanged);
        //编辑
        mSlEditTouSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drag is disabled, so the popup closes only through its own save path or an
                // outside click.
                new XPopup.Builder(EnergyPlanActivity.this)
                        .enableDrag(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onClickOutside(BasePopupView popupView) {
                                super.onClickOutside(popupView);
                                // An outside click counts as cancel: the times from the last load
                                // or last confirmed save replace whatever the popup wrote into
                                // advancePlan.
                                advancePlan.setWorkingDayPeakTime(workingDayPeakTime);
                                advancePlan.setWorkingDayBottomTime(workingDayBottomTime);
                            }
                        })
                        .asCustom(new EnergyAdvanceModePopup(EnergyPlanActivity.this, advancePlan, new EnergyAdvanceModePopup.SaveListener() {
                            @Override
                            public void onSave() {
                                // Records the confirmed times so a later cancel restores these
                                // values instead of older ones.
                                workingDayPeakTime = advancePlan.getWorkingDayPeakTime();
                                workingDayBottomTime = advancePlan.getWorkingDayBottomTime();
                            }
                        }))
                        .show();
            }
        });
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        requestPlans();
    }

    /**
     * The height argument is ignored; any keyboard change is checked, and bounds are applied only
     * once the keyboard is hidden.
     */
    private void onKeyboardChanged(int height) {
        if (!KeyboardUtils.isSoftInputVisible(this)) {
            clampMinValues();
        }
    }

    private void onSaveClick(View view) {
        // A tap while the keyboard is open only hides it, which makes the keyboard listener run
        // clampMinValues. dispatchTouchEvent does not hide the keyboard for this button, so it
        // happens here, and a second tap saves the clamped values.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
            return;
        }
        ecoPlan.setIsChecked(mCbEcoMode.isChecked() ? 1 : 0);
        // parseInt expects digits; an empty field is filled with 10 by clampMinValues when the
        // keyboard closes.
        ecoPlan.setLowerLevel(Integer.parseInt(mEtEcoMode.getText().toString().trim()));
        // Model types 0 and 1 match the test showEnergyPlans uses to pick ecoPlan and advancePlan.
        ecoPlan.setModelType(0);
        ecoPlan.setDeviceId(deviceId);
        advancePlan.setIsChecked(mCbAdvanceMode.isChecked() ? 1 : 0);
        advancePlan.setLowerLevel(Integer.parseInt(mEtAdvanceMode.getText().toString().trim()));
        advancePlan.setModelType(1);
        advancePlan.setDeviceId(deviceId);
        ((EnergyPlanPresenter) presenter).saveEnergyPlans(plans);
    }

    private void onEcoModeLayoutClick(View view) {
        // setChecked from code does not pass the isPressed check in onEcoCheckedChanged, so the UI
        // update is called here directly.
        mCbEcoMode.setChecked(!mCbEcoMode.isChecked());
        updateEcoModeUi(mCbEcoMode.isChecked());
    }

    private void onEcoDecreaseClick(View view) {
        adjustValue(true, mEtEcoMode);
    }

    private void onEcoIncreaseClick(View view) {
        adjustValue(false, mEtEcoMode);
    }

    private void onEcoCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a real tap on the box continues. Programmatic setChecked calls, from
        // showEnergyPlans or the mutual exclusion in the update methods, are ignored here so they
        // do not run the UI update again.
        if (!buttonView.isPressed()) return;
        updateEcoModeUi(isChecked);
    }

    private void onAdvanceModeLayoutClick(View view) {
        mCbAdvanceMode.setChecked(!mCbAdvanceMode.isChecked());
        updateAdvanceModeUi(mCbAdvanceMode.isChecked());
    }

    private void onAdvanceDecreaseClick(View view) {
        adjustValue(true, mEtAdvanceMode);
    }

    private void onAdvanceIncreaseClick(View view) {
        adjustValue(false, mEtAdvanceMode);
    }

    private void onAdvanceCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        updateAdvanceModeUi(isChecked);
    }

    @Override
    public void showLoadingView() {
        // The full-screen loading view is skipped while the pull-to-refresh spinner is already
        // showing.
        if (!mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading())
            super.showLoadingView();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Every load outcome (content, empty, error) ends the refresh spinner.
        refreshData();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        refreshData();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        refreshData();
    }

    public void refreshData() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showEnergyPlans(List<EnergyPlanBean> energyPlanBeans) {
        // With fewer than two plans the call is ignored, and the fields and plans stay as they
        // were.
        if (energyPlanBeans.size() < 2) return;
        plans = energyPlanBeans;
        //无脑充电
        if (energyPlanBeans.get(0).getModelType() == 0) {
            ecoPlan = energyPlanBeans.get(0);
        } else {
            advancePlan = energyPlanBeans.get(0);
        }
        if (energyPlanBeans.get(1).getModelType() == 0) {
            ecoPlan = energyPlanBeans.get(1);
        } else {
            advancePlan = energyPlanBeans.get(1);
        }
        // setText passes through RangeTextWatcher, so a loaded value of 95 shows as 90 while the
        // bean still holds 95 until save.
        mEtEcoMode.setText(String.valueOf(ecoPlan.getLowerLevel()));
        mCbEcoMode.setChecked(ecoPlan.getIsChecked() == 1);
        // Eco is updated before advance. If both plans arrive checked, updateAdvanceModeUi
        // unchecks eco, so advance wins.
        updateEcoModeUi(mCbEcoMode.isChecked());
        mEtAdvanceMode.setText(String.valueOf(advancePlan.getLowerLevel()));
        mCbAdvanceMode.setChecked(advancePlan.getIsChecked() == 1);
        updateAdvanceModeUi(mCbAdvanceMode.isChecked());

        // Snapshot that the popup's outside-click handler restores from.
        workingDayPeakTime = advancePlan.getWorkingDayPeakTime();
        workingDayBottomTime = advancePlan.getWorkingDayBottomTime();
    }

    @Override
    public void onDone() {
        finish();
    }

    private void requestPlans() {
        ((EnergyPlanPresenter) presenter).loadEnergyPlans(deviceId);
    }

    /**
     * Checking eco hides the advance rows and clears its box. Unchecking eco leaves advance
     * untouched, so both can end up unchecked.
     */
    private void updateEcoModeUi(boolean isChecked) {
        mLlEcoModeLayout.setBackgroundResource(isChecked ? R.color.color_theme_5 : R.color.color_white);
        mTvEcoMinValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mLlEcoMinValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        //互斥
        if (isChecked) {
            mLlAdvanceModeLayout.setBackgroundResource(R.color.color_white);
            mCbAdvanceMode.setChecked(false);
            mTvAdvanceMinValue.setVisibility(View.GONE);
            mLlAdvanceMinValue.setVisibility(View.GONE);
            mTvAdvanceModeHint2.setVisibility(View.GONE);
            mSlEditTouSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of updateEcoModeUi; only the advance side also shows the hint and the schedule edit
     * button.
     */
    private void updateAdvanceModeUi(boolean isChecked) {
        mLlAdvanceModeLayout.setBackgroundResource(isChecked ? R.color.color_theme_5 : R.color.color_white);
        mTvAdvanceMinValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mLlAdvanceMinValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mTvAdvanceModeHint2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mSlEditTouSchedule.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        //互斥
        if (isChecked) {
            mLlEcoModeLayout.setBackgroundResource(R.color.color_white);
            mCbEcoMode.setChecked(false);
            mTvEcoMinValue.setVisibility(View.GONE);
            mLlEcoMinValue.setVisibility(View.GONE);
        }
    }

    /**
     * An empty field counts as 0, and a step is applied only when the result stays within 10..90.
     * For example, 10 minus one gives 9, which is rejected and the field stays 10; plus on an
     * empty field gives 1, which is also rejected. The cursor is moved to the end after a change.
     */
    private void adjustValue(boolean isSubtract, EditText view) {
        String content = view.getText().toString();
        content = TextUtils.isEmpty(content) ? "0" : content;
        int value = Integer.parseInt(content);
        if (isSubtract) {
            value--;
        } else {
            value++;
        }

        if (value >= 10 && value <= 90) {
            view.setText(String.valueOf(value));
            view.setSelection(view.getText().toString().length());
        }
    }

    /**
     * Raises each field below 10, including an empty one read as 0, to 10. The upper limit of 90
     * is kept by RangeTextWatcher.
     */
    private void clampMinValues() {
        //无脑充电最小值
        String ecoText = mEtEcoMode.getText().toString().trim();
        int ecoValue = Integer.parseInt(TextUtils.isEmpty(ecoText) ? "0" : ecoText);
        if (ecoValue < 10) {
            mEtEcoMode.setText(String.valueOf(10));
            mEtEcoMode.setSelection(mEtEcoMode.getText().toString().length());
        }
        //自定义充电最小值
        String advanceText = mEtAdvanceMode.getText().toString().trim();
        int advanceValue = Integer.parseInt(TextUtils.isEmpty(advanceText) ? "0" : advanceText);
        if (advanceValue < 10) {
            mEtAdvanceMode.setText(String.valueOf(10));
            mEtAdvanceMode.setSelection(mEtAdvanceMode.getText().toString().length());
        }
    }

    /**
     * 范围0-90，不得小于0
     */
    static class RangeTextWatcher implements TextWatcher {

        /**
         * Field this watcher rewrites. Each setText re-enters afterTextChanged, and the second
         * pass stops on "0" or "90".
         */
        EditText editText;

        public RangeTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field is left alone here; clampMinValues or adjustValue handle it later.
            if (TextUtils.isEmpty(s.toString())) {
                return;
            }

            // Multi-digit text with a leading zero collapses to "0". For example, typing "07"
            // gives "0", which is raised to 10 when the keyboard closes.
            if (s.toString().length() > 1 && s.toString().startsWith("0")) {
                editText.setText("0");
                editText.setSelection(editText.getText().toString().length());
                return;
            }

            // For example, "95" becomes "90"; values from 0 to 90 stay as typed.
            if (Integer.parseInt(s.toString()) > 90) {
                editText.setText(String.valueOf(90));
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    /**
     * 按下时若触点落在当前焦点输入框以外，则收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, compared against the save button's bounds on screen.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        //如果点击确定保存按钮,不执行键盘关闭
        if (ViewTouchUtils.isInView(getTitleBar().getRightView(), x, y)) {
            return super.dispatchTouchEvent(ev);
        }
        // Only the initial press decides; ViewTouchUtils.shouldHideKeyboard judges it against the
        // focused view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewTouchUtils.shouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(EnergyPlanActivity.this);
            }
        }
        // The event is always passed on, so tapped views still receive it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}
