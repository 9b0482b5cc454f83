/*
 * Settings screen for push notices, display language, region and time zone. initView fills the
 * rows from the UserInfoBean passed through start(). The language row opens a dialog, while the
 * region and time zone rows open picker screens whose results arrive in onActivityResult and go to
 * AccountPresenter. The zone and region fields carry the picked values from onActivityResult to
 * the callbacks: onDone applies the region, onShow applies the zone, and onToggle restarts the app
 * after a language change. The region and zone callbacks also post a ProfileData on EventBus.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnera.app.device.LanguageManager;
import com.solnera.app.device.AppUtils;
import com.solnera.app.event.ProfileData;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.ToggleContract;
import com.solnera.app.mvp.presenter.AccountPresenter;
import com.solnera.app.mvp.model.bean.SwitchLanguageParamBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.util.ActivityStack;
import com.solnera.common.widget.SettingBar;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseMvpActivity implements ToggleContract.View2 {

    @BindView(R.id.switch_notice)
    Switch mSwitchNotice;
    @BindView(R.id.sb_language)
    SettingBar mSbLanguage;
    @BindView(R.id.sb_utc)
    SettingBar mSbUtc;
    @BindView(R.id.sb_region)
    SettingBar mSbRegion;

    /**
     * Set in onActivityResult and read in onDone and onShow; each holds the last picked value and
     * is null before any pick.
     */
    private String zone;
    private String regionName;
    private String regionCode;

    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    /**
     * The user info extra may be absent; initView then fills only the language row.
     */
    public static void start(Context context, UserInfoBean info) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("user_info_bean", info);
        context.startActivity(intent);
    }

    protected AccountPresenter createSettingPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // The language label comes from LanguageManager, not from the user info, so it is set even
        // without the extra.
        mSbLanguage.getRightView().setText(LanguageManager.getLanguageName(this));
        //用户信息
        UserInfoBean infoBean = (UserInfoBean) getIntent().getSerializableExtra("user_info_bean");
        if (infoBean != null) {
            mSwitchNotice.setChecked(infoBean.isPushMobMessage());
            String localZone = TimeZone.getDefault().getID();
            mSbRegion.getRightView().setText(infoBean.getCountryAlias());
            // An empty stored zone falls back to the device's default zone id, for example
            // "Europe/Berlin".
            mSbUtc.getRightView().setText(TextUtils.isEmpty(infoBean.getZone()) ? localZone : infoBean.getZone());
        }
    }

    @Override
    protected void initData() {
        // A lambda routes switch changes to onPushSwitchChanged, where only user-made changes
        // reach the presenter.
        mSwitchNotice.setOnCheckedChangeListener((buttonView, isChecked) -> onPushSwitchChanged(buttonView, isChecked));
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the switch, so changes made in code,
        // such as setChecked in initView, send no request.
        if (!buttonView.isPressed()) return;
        ((AccountPresenter) presenter).setLoginState(isChecked);
    }

    @OnClick
    void selectLanguage() {
        // needReStart is passed to the presenter unchanged; onToggle later decides whether to
        // restart.
        LanguageManager.showLanguageDialog(this, new LanguageManager.LanguageCallback() {
            @Override
            public void onLanguageApplied(String language, boolean needReStart) {
                SwitchLanguageParamBean params = new SwitchLanguageParamBean();
                params.setLanguage(language);
                ((AccountPresenter) presenter).switchLanguage(params, needReStart);
            }
        });
    }

    @OnClick
    void selectRegion() {
        SelectRegionActivity.start(this);
    }

    @OnClick
    void selectTimeZone() {
        // The current label is handed to the picker so it can show the present zone.
        SelectTimeZoneActivity.start(this, mSbUtc.getRightView().getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request code 100 is read as a region result, and every
        // other OK result as a time zone.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                regionName = data.getStringExtra("name");
                // A missing "id" extra gives -1, which is still passed to loadLanguages.
                int nationalityId = data.getIntExtra("id", -1);
                regionCode = data.getStringExtra("countryCode");
                ((AccountPresenter) presenter).loadLanguages(nationalityId);
            } else {
                zone = data.getStringExtra("zone");
                String zoneOffset = data.getStringExtra("zone_offset");
                ((AccountPresenter) presenter).updateUserInfo(zone, zoneOffset);
            }
        }
    }

    @Override
    public void onDone() {
        // Subscribers to the posted ProfileData read the region name from its avatar field and the
        // region code from its name field.
        AppUtils.setCountryCode(regionCode);
        mSbRegion.getRightView().setText(regionName);
        ProfileData profileData = new ProfileData();
        profileData.setAvatar(regionName);
        profileData.setName(regionCode);
        EventBus.getDefault().post(profileData);
    }

    @Override
    public void onShow() {
        // zone is the value from the last time zone result, so the label and the posted region
        // match what was sent to updateUserInfo.
        mSbUtc.getRightView().setText(zone);
        ProfileData profileData = new ProfileData();
        profileData.setRegion(zone);
        EventBus.getDefault().post(profileData);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onToggle(boolean checking) {
        // true clears every stacked activity and reopens MainActivity with a fade, so the whole UI
        // is rebuilt; false does nothing.
        if (checking) {
            ActivityStack.getInstance().finishAllActivities();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            finish();
        }
    }

}
