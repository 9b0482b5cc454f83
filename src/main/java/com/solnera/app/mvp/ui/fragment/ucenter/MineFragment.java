/*
 * Shows the signed-in user's name, email and avatar, and a four-column grid of extra services.
 * User info and services are requested on the first lazy load and again each time the fragment is
 * unhidden. A userInfo copy is kept and edited in place by ProfileData events. After each such
 * event it is written as JSON to the disk cache on a background thread. The same object is passed
 * to the settings screens. An AccountLinkEvent marks the last tapped service and reloads the
 * service list.
 */
package com.solnera.app.mvp.ui.fragment.ucenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.solnera.app.event.ProfileData;
import com.solnera.app.event.AccountLinkEvent;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.UserInfoServiceContract;
import com.solnera.app.mvp.presenter.HomePresenter;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.ui.adapter.item.MoreServiceAdapter;
import com.solnera.app.mvp.ui.activity.ucenter.AboutActivity;
import com.solnera.app.mvp.ui.activity.ucenter.AlarmRecordActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.app.mvp.ui.activity.ucenter.DeviceShareActivity;
import com.solnera.app.mvp.ui.activity.ucenter.PersonalSettingActivity;
import com.solnera.app.mvp.ui.activity.ucenter.ServiceAuthorizeActivity;
import com.solnera.app.mvp.ui.activity.ucenter.SettingActivity;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.base.BaseMvpFragment;
import com.solnera.common.widget.GridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<HomePresenter>
        implements UserInfoServiceContract.View2 {

    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.ivAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.rvMoreService)
    RecyclerView mRvMoreService;
    @BindView(R.id.llMoreServices)
    LinearLayout mLlMoreServices;
    @BindView(R.id.tvMoreServices)
    TextView mTvMoreServices;

    protected MoreServiceAdapter serviceAdapter;
    /**
     * Last service tapped, kept so changeServiceStatus can mark it after the linking screen
     * reports success.
     */
    private MoreServiceBean selectedService;
    /**
     * Null until the first onUserInfo. modifyUserInfo and startPersonalSettingActivity check it
     * before use.
     */
    private UserInfoBean userInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mRvMoreService.setLayoutManager(layoutManager);
        // Grid spacing comes from the dp_21 dimension, and the divider is drawn in white.
        GridDividerItemDecoration decoration = new GridDividerItemDecoration((int)getResources().getDimension(R.dimen.dp_21),
                ContextCompat.getColor(activity, R.color.color_white));
        mRvMoreService.addItemDecoration(decoration);
        serviceAdapter = new MoreServiceAdapter();
        mRvMoreService.setAdapter(serviceAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        serviceAdapter.setOnItemClickListener((quickAdapter, view, pos) -> onServiceItemClick(quickAdapter, view, pos));
    }

    private void onServiceItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int pos) {
        selectedService = (MoreServiceBean) quickAdapter.getItem(pos);
        ServiceAuthorizeActivity.start(activity, selectedService);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void lazyLoad() {
        presenter.loadUserInfo();
        presenter.loadMoreServices();
    }

    @Override
    public void onUserInfo(UserInfoBean data) {
        userInfo = data;
        // The avatar shown here comes from getNewAvatar, while modifyUserInfo stores updates
        // through setAvatar.
        loadAvatar(data.getNewAvatar());
        mTvName.setText(data.getName());
        mTvEmail.setText(data.getEmail());
    }

    @Override
    public void onMoreServices(List<MoreServiceBean> data) {
        // An empty list leaves the section untouched, so a section shown earlier keeps its
        // previous items visible.
        if (data.size() > 0) {
            mTvMoreServices.setVisibility(View.VISIBLE);
            mLlMoreServices.setVisibility(View.VISIBLE);
            serviceAdapter.setNewData(data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloading whenever the tab becomes visible picks up changes made on other screens while
        // it was hidden.
        if (!hidden) {
            presenter.loadUserInfo();
            presenter.loadMoreServices();
        }
    }

    private void loadAvatar(String avatar) {
        // Both branches use the default drawable. With an empty avatar it is passed as an extra
        // argument as well.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getInstance().load(activity, avatar,
                    mIvAvatar, R.drawable.ic_avatar_default);
        } else {
            ImageLoader.getInstance().load(activity, avatar,
                    mIvAvatar, R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Registers this fragment with EventBus so the two @Subscribe handlers below receive
        // events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserInfo(ProfileData profileData) {
        String userName = profileData.getUserName();
        String avatar = profileData.getPhone();
        String countryAlias = profileData.getAvatar();
        String zone = profileData.getRegion();
        String phone = profileData.getAddress();
        String email = profileData.getNickname();
        boolean pushMobileMessage = profileData.isEnabled();

        // Only the first non-empty value in this chain is applied, in the order userName, avatar,
        // countryAlias, zone, phone. For example, an event carrying both userName and phone
        // updates only the name.
        if (!TextUtils.isEmpty(userName)) {
            mTvName.setText(userName);
            if (null != userInfo) {
                userInfo.setName(userName);
            }
        } else if (!TextUtils.isEmpty(avatar)) {
            loadAvatar(avatar);
            if (null != userInfo) {
                userInfo.setAvatar(avatar);
            }
        } else if (!TextUtils.isEmpty(countryAlias)) {
            if (null != userInfo) {
                userInfo.setCountryAlias(countryAlias);
            }
        } else if (!TextUtils.isEmpty(zone)) {
            if (null != userInfo) {
                userInfo.setZone(zone);
            }
        } else if (!TextUtils.isEmpty(phone)) {
            if (null != userInfo) {
                userInfo.setPhone(phone);
            }
        }

        // Email is handled apart from the chain above. When it is empty, the pushMobileMessage
        // flag is copied into userInfo instead.
        if (!TextUtils.isEmpty(email)) {
            mTvEmail.setText(email);
            if (null != userInfo) {
                userInfo.setEmail(email);
            }
        } else if (null != userInfo) {
            userInfo.setPushMobMessage(pushMobileMessage);
        }

        // userInfo is serialized on the main thread, so the cached-pool task writes a fixed string
        // under the "userInfo" key and the disk write stays off the UI thread.
        if (null != userInfo) {
            String json = com.blankj.utilcode.util.GsonUtils.toJson(userInfo);
            ThreadUtils.getCachedPool().execute(() -> saveUserInfo(json));
        }
    }

    private static void saveUserInfo(String json) {
        CacheDiskStaticUtils.put("userInfo", json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeServiceStatus(AccountLinkEvent event) {
        // Marks the last tapped service with status 1 before the list reload. AccountLinkPresenter
        // posts the event once a link succeeds.
        if (null != selectedService) {
            selectedService.setStatus(1);
        }

        presenter.loadMoreServices();
    }

    @OnClick
    void startPersonalSettingActivity() {
        // Without loaded user info there is nothing to edit, so a no-network message is shown
        // instead.
        if (null == userInfo) {
            showMessage(getString(R.string.status_layout_manager_no_net));
            return;
        }
        PersonalSettingActivity.launch(activity, userInfo);
    }

    @OnClick
    void startDeviceShareActivity() {
        DeviceShareActivity.start(activity);
    }

    @OnClick
    void startAlarmRecordActivity() {
        AlarmRecordActivity.start(activity);
    }

    @OnClick
    void startSettingActivity() {
        // userInfo is passed as it stands, which is null before the first onUserInfo.
        SettingActivity.start(activity, userInfo);
    }

    @OnClick
    void startHelpFeedbackActivity() {
        CommonWebActivity.start(activity, "https://app.vendor.example/h5#/pages/help-center/index", "");
    }

    @OnClick
    void startAboutActivity() {
        AboutActivity.start(activity);
    }
}
