/*
 * Demo MVP screen with a login form, image loading, an event-bus message to a fragment and a
 * crash-report test. Button clicks arrive through the generated binding's doClick, which
 * dispatches on the view id. Login input is checked locally before LoginPresenter.login is called,
 * and results come back through the ActionContract.View2 callbacks. isEventBusEnabled returns true
 * to opt in to event-bus handling in the base class. The screen posts Content events outward and
 * shows incoming Caption events.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.solnera.app.R;
import com.solnera.app.event.Caption;
import com.solnera.app.event.Content;
import com.solnera.app.mvp.contract.general.ActionContract;
import com.solnera.app.mvp.presenter.general.LoginPresenter;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.base.BaseMvpActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class CommonExampleActivity extends BaseMvpActivity
        <LoginPresenter> implements ActionContract.View2 {
    /**
     * View fields are package-private because the generated binding class assigns and clears them
     * directly.
     */
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.iv_img)
    ImageView mIvImg;

    @BindView(R.id.tv_result_activity)
    TextView mTvResultActivity;
    @BindView(R.id.tv_result_fragment)
    TextView mTvResultFragment;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initWithBundle(Bundle extras) {
        super.initWithBundle(extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_example;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.btn_login, R.id.btn_show_img,
            R.id.btn_send_to_fragment, R.id.btn_test_java_crash})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_show_img:
                ImageLoader.getInstance()
                        .load(this,
                                "https://www.wanandroid.com/resources/image/pc/logo.png",
                                mIvImg);
                break;
            case R.id.btn_send_to_fragment:
                sendMessageToFragment();
                break;
            case R.id.btn_test_java_crash:
                // Deliberately throws a Java crash so that crash reporting can be checked.
                CrashReport.testJavaCrash();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onDone() {
        // The empty string selects a String overload of showMessage inherited from the base class,
        // not the Caption subscriber below.
        showMessage("");
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showContent() {

    }

    /**
     * Username is checked before password, so only one message is shown. For example, username "a"
     * with an empty password gives the password_not_empty toast. TextUtils.isEmpty only catches
     * zero length, so whitespace-only input still reaches the presenter.
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.username_or_password_not_empty));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.password_not_empty));
        } else {
            presenter.login(username, password);
        }
    }

    public void sendMessageToFragment() {
        // Posts a Content event with an empty value to the default bus, where any registered
        // subscriber receives it.
        EventBus.getDefault().post(new Content(""));
    }

    // Shows caption events from the event bus on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessage(Caption caption) {
        mTvResultActivity.setText(caption.getValue());
    }

}
