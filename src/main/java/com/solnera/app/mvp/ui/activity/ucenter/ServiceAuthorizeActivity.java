/*
 * Shows whether an external voice service is linked to the account and runs the account-linking
 * flow for it. initView takes the MoreServiceBean passed through start() and draws the connected
 * or unconnected state. The button either opens an authorization page tagged with a fresh random
 * state or, once linked, goes back. A returned authorization code is accepted in onNewIntent only
 * when its state matches, and is then passed to the presenter. onDone redraws as linked, and
 * onClose offers a retry that opens a new authorization. Only the "alexa" client has behaviour;
 * the "google" branches do nothing.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.NavigateContract;
import com.solnera.app.mvp.presenter.AccountLinkPresenter;
import com.solnera.app.mvp.model.bean.AccountLinkStatusParamBean;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.ui.widget.MessagePopup;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.LogUtils;
import com.solnera.common.base.BaseMvpActivity;

import java.util.UUID;

public class ServiceAuthorizeActivity extends BaseMvpActivity implements NavigateContract.View2 {

    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.ll_no_connect)
    LinearLayout mLlNoConnect;
    @BindView(R.id.ll_connected)
    LinearLayout mLlConnected;
    @BindView(R.id.btn_connect)
    Button mBtnConnect;
    @BindView(R.id.tv_cancel_connect_hint)
    TextView mTvCancelConnectHint;
    private final String logTag = "alexaLog";
    /**
     * Replaced in initView by the bean from the intent; onDone writes its status.
     */
    private MoreServiceBean serviceBean = new MoreServiceBean();
    /**
     * Sent with the authorization page this screen opened; a returned code is taken only with it.
     */
    private String authState;

    @Override
    protected BasePresenter createPresenter() {
        return createAccountLinkPresenter();
    }

    /**
     * The bean travels under "commonExtraName", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, MoreServiceBean serviceBean) {
        Intent intent = new Intent(context, ServiceAuthorizeActivity.class);
        intent.putExtra("commonExtraName", serviceBean);
        context.startActivity(intent);
    }

    /**
     * createPresenter delegates here, and onNewIntent casts presenter back to
     * AccountLinkPresenter, so an override must still return that type.
     */
    protected AccountLinkPresenter createAccountLinkPresenter() {
        return new AccountLinkPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_authorize;
    }

    @Override
    protected void initView() {
        serviceBean = (MoreServiceBean) getIntent().getSerializableExtra("commonExtraName");
        // The bean's own connected flag decides the first drawing; "alexa" is the only client
        // value that changes the view.
        updateStatus(serviceBean.getClient(), serviceBean.isConncet());
    }

    @Override
    protected void initData() {
        getTitleBar().getRightView().setVisibility(View.GONE);
    }

    /**
     * Runs when an intent is delivered to this already existing instance; intents without a "code"
     * extra are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!intent.hasExtra("code"))
            return;
        String authCode = intent.getStringExtra("code");
        String returnState = intent.getStringExtra("state");
        // A null authState means this instance never opened an authorization page, so any code is
        // dropped. For example, a page opened with state "A" that returns state "B" is ignored.
        if (authState == null || !authState.equals(returnState))
            return;
        LogUtils.logInfo(logTag, "Amazon Authorization code received");
        AccountLinkStatusParamBean paramBean = new AccountLinkStatusParamBean();
        paramBean.setCode(authCode);
        ((AccountLinkPresenter) presenter).queryAccountLinkStatus(paramBean);
    }

    @Override
    public void onDone() {
        // Sets status 1 on the bean and redraws as connected for the bean's client.
        serviceBean.setStatus(1);
        updateStatus(serviceBean.getClient(), true);
    }

    @Override
    public void onClose() {
        // The popup closes neither on back nor on an outside touch. Its retry action calls
        // retryConnect, which starts a new authorization with a new state.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new MessagePopup(this, getString(R.string.alexa_connect_fail), getString(R.string.please_try_again), R.drawable.ic_error, getString(R.string.retry), () -> ServiceAuthorizeActivity.this.retryConnect())).show();
    }

    private void retryConnect() {
        startAuthorize();
    }

    /**
     * Client values other than "alexa" leave the view unchanged.
     */
    private void updateStatus(String outType, boolean status) {
        if ("alexa".equals(outType)) {
            updateConnectView(status);
        } else if ("google".equals(outType)) {

        }
    }

    /**
     * Exactly one of the two blocks is visible. When not linked, the cancel hint is INVISIBLE, not
     * GONE, so it keeps its space in the layout.
     */
    private void updateConnectView(boolean status) {
        if (status) {
            mIvStatus.setImageResource(R.drawable.ic_control_samples);
            mLlConnected.setVisibility(View.VISIBLE);
            mLlNoConnect.setVisibility(View.GONE);
            mBtnConnect.setText(R.string.back2);
            mTvCancelConnectHint.setVisibility(View.VISIBLE);
        } else {
            mIvStatus.setImageResource(R.drawable.ic_app_connection);
            mLlConnected.setVisibility(View.GONE);
            mLlNoConnect.setVisibility(View.VISIBLE);
            mBtnConnect.setText(R.string.connect);
            mTvCancelConnectHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound to btn_connect by the generated binding. It uses the bean's connected flag: not linked
     * starts authorization, linked leaves the screen.
     */
    @OnClick
    void connect() {
        if (!serviceBean.isConncet()) {
            startAuthorize();
        } else {
            onBackPressed();
        }
    }

    private void startAuthorize() {
        if ("alexa".equals(serviceBean.getClient())) {
            launchAuthPage();
        } else if ("google".equals(serviceBean.getClient())) {

        }
    }

    /**
     * A new UUID on each launch means a code returned from an earlier attempt fails the state
     * check in onNewIntent.
     */
    private void launchAuthPage() {
        // Link through the Alexa app when it is present, otherwise through the web page
        authState = UUID.randomUUID().toString();
        if (!AppUtils.isAppInstalled("com.amazon.dee.app")) {
            // The web route takes the bean's law URL and the app route takes its auth URL; both
            // carry the state parameter.
            LinkMiddleWebActivity.start(this, withState(serviceBean.getLawUrl()), "");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(withState(serviceBean.getAuthUrl())));
            startActivity(intent);
        }
    }

    /**
     * appendQueryParameter encodes the value and adds it after any existing query, so a URL with
     * query a=1 becomes a=1&state=<uuid>.
     */
    private String withState(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("state", authState).build().toString();
    }
}
