/*
 * Shows the user's profile header and menu rows. The first lazy load, and each later time the
 * fragment is shown again, asks HomePresenter for user info, and onUserInfo fills the avatar, name
 * and email views and keeps the bean. ProfileData events from EventBus patch those views and the
 * kept bean on the main thread, then serialize the bean to JSON and write it to the disk cache on
 * a background pool. Click handlers open other screens, and some of them pass the kept bean; the
 * personal-settings handler refuses until a bean has arrived.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.R;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.UserInfoServiceContract;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.presenter.HomePresenter;
import com.solnera.app.mvp.ui.activity.ucenter.AboutActivity;
import com.solnera.app.mvp.ui.activity.ucenter.AlarmRecordActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.activity.ucenter.DeviceShareActivity;
import com.solnera.app.mvp.ui.activity.ucenter.PersonalSettingActivity;
import com.solnera.app.mvp.ui.activity.ucenter.SettingActivity;
import com.solnera.common.base.BaseMvpFragment;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.mvp.Presenter;
import com.solnera.common.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragmentV1 extends BaseMvpFragment implements UserInfoServiceContract.View2 {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_email)
    TextView mTvEmail;

    /**
     * Holds the last bean delivered to onUserInfo and is null until the first load returns.
     * ProfileData edits change it in place, so screens opened later get the edited values.
     */
    private UserInfoBean userInfo;

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter; lazyLoad and
        // onHiddenChanged cast presenter to HomePresenter, so any override must still return that
        // type.
        return newPresenter();
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_v1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the first user-info request; the answer comes back through onUserInfo.
     */
    @Override
    protected void lazyLoad() {
        ((HomePresenter) presenter).loadUserInfo();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // modifyUserInfo is an EventBus subscriber, and this flag asks the base class to register
        // the fragment so it receives ProfileData events.
        return true;
    }

    @Override
    public void onUserInfo(UserInfoBean bean) {
        // Expects a non-null bean, since the next line dereferences it, and replaces any earlier
        // userInfo.
        this.userInfo = bean;
        // Reads getNewAvatar here, while modifyUserInfo stores avatar edits with setAvatar.
        loadAvatar(bean.getNewAvatar());
        mTvName.setText(bean.getName());
        mTvEmail.setText(bean.getEmail());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible after being hidden it reloads, and the answer
        // again replaces userInfo and the header views.
        if (!hidden) {
            ((HomePresenter) presenter).loadUserInfo();
        }
    }

    private void loadAvatar(String avatar) {
        // A non-empty URL passes the default drawable once. An empty or null URL uses the overload
        // that takes the default drawable twice.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().load(activity, avatar, mIvAvatar, R.drawable.ic_avatar_default);
        } else {
            ImageLoader.getInstance().load(activity, avatar, mIvAvatar, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        }
    }

    /**
     * The more-services list is ignored; this layout has no view for it.
     */
    @Override
    public void onMoreServices(List<MoreServiceBean> list) {

    }

    /**
     * Runs on the main thread, which lets it write to the TextViews and ImageView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserInfo(ProfileData data) {
        String newName = data.getName();
        String newAvatar = data.getAvatar();
        String newCountryAlias = data.getCountryAlias();//国家
        String newZone = data.getZone();//区域号码
        String newPhone = data.getPhone();//手机号码
        String newEmail = data.getEmail();
        boolean pushMobEnable = data.isPushMobMessage();

        // Only the first non-empty value among name, avatar, country alias, zone and phone is
        // applied for each event. For example, an event with name "A" and phone "123" updates only
        // the name. Country alias, zone and phone change the bean only and are not shown on
        // screen.
        if (!TextUtils.isEmpty(newName)) {
            mTvName.setText(newName);
            if (this.userInfo != null)
                this.userInfo.setName(newName);

        } else if (!TextUtils.isEmpty(newAvatar)) {
            loadAvatar(newAvatar);
            if (this.userInfo != null)
                this.userInfo.setAvatar(newAvatar);

        } else if (!TextUtils.isEmpty(newCountryAlias)) {

            if (this.userInfo != null)
                this.userInfo.setCountryAlias(newCountryAlias);

        } else if (!TextUtils.isEmpty(newZone)) {

            if (this.userInfo != null)
                this.userInfo.setZone(newZone);

        } else if (!TextUtils.isEmpty(newPhone)) {

            if (this.userInfo != null)
                this.userInfo.setPhone(newPhone);

        }

        // Email is checked apart from the chain above. The push flag is written only when the
        // email is empty, so an event that carries an email leaves pushMobMessage unchanged.
        if (!TextUtils.isEmpty(newEmail)) {
            mTvEmail.setText(newEmail);
            if (this.userInfo != null)
                this.userInfo.setEmail(newEmail);

        } else {
            if (this.userInfo != null)
                this.userInfo.setPushMobMessage(pushMobEnable);
        }

        // With no loaded bean, the views above are still updated, but nothing is saved to disk.
        if (this.userInfo == null)
            return;
        // The JSON is built on the main thread before the handoff, so the background write never
        // reads the bean while a later event is changing it.
        String json = GsonUtils.toJson(this.userInfo);
        ThreadUtils.getCachedPool().execute(() -> saveUserInfo(json));
    }

    private static void saveUserInfo(String json) {
        // Replaces any earlier entry under the key "userInfo" with the latest snapshot.
        CacheDiskStaticUtils.put("userInfo", json);
    }

    //====================================以下跳转===============================================//

    //跳转到个人信息
    @OnClick({R.id.iv_avatar, R.id.tv_name})
    void startPersonalSettingActivity() {
        // Needs the bean from onUserInfo; until it arrives, a toast is shown instead of opening
        // the screen.
        if (this.userInfo == null) {
            ToastUtil.showToast(R.string.status_layout_manager_no_net);
            return;
        }
        PersonalSettingActivity.launch(activity, userInfo);
    }

    //跳转到分享设备列表
    @OnClick(R.id.sb_share)
    void startDeviceShareActivity() {
        DeviceShareActivity.start(activity);
    }

    //跳转到告警记录列表
    @OnClick(R.id.sb_alarm_record)
    void startAlarmRecordActivity() {
        AlarmRecordActivity.start(activity);
    }

    //跳转到设置中心
    @OnClick(R.id.sb_setting)
    void startSettingActivity() {
        // Passes userInfo as it stands, and it is null before the first load returns.
        SettingActivity.start(activity, userInfo);
    }

    //帮助与反馈
    @OnClick(R.id.sb_help_and_feedback)
    void startHelpFeedbackActivity() {
        // Opens a fixed help page in the in-app web screen and passes an empty second argument.
        CommonWebActivity.start(activity, "https://app.company.example/h5#/pages/help-center/index", "");
    }

    //跳转到关于中心
    @OnClick(R.id.sb_about)
    void startAboutActivity() {
        AboutActivity.start(activity);
    }


}
