/*
 * Runs the sign-up screen. The user first picks a region in SelectRegionActivity, and that result
 * sets regionId and inChina. The user then asks for a verification code and submits the form.
 * getVerifyCode and submit each check the fields locally, stop at the first failure with a toast,
 * and pass work to RegisterPresenter only when every check passes. The View2 callbacks onDone and
 * onLoadMore start the code countdown and close the screen. Location is read after the location
 * permission is granted, and the coordinates go into the registration request as strings.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.LanguageManager;
import com.solnera.app.mvp.contract.PageListContract;
import com.solnera.app.mvp.model.bean.RegisterParamBean;
import com.solnera.app.mvp.presenter.RegisterPresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.util.AccountUtils;
import com.solnera.common.widget.CountdownView;
import com.solnera.wifi.LocationUtils;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RegisterActivity extends BaseMvpActivity implements PageListContract.View2 {

    /**
     * Uses a plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @BindView(R.id.et_email_phone)
    EditText mEtEmailPhone;
    @BindView(R.id.ll_password)
    LinearLayout mLlPassword;
    @BindView(R.id.ll_password2)
    LinearLayout mLlPassword2;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.ll_verified_code)
    LinearLayout mLlVerifiedCode;
    @BindView(R.id.et_verified_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.cv_get_verify_code)
    CountdownView mCvGetVerifyCode;
    @BindView(R.id.iv_show_hide_psw)
    ImageView mIvShowHidePsw;
    @BindView(R.id.iv_show_hide_psw2)
    ImageView mIvShowHidePsw2;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_select_region)
    TextView mTvSelectRegion;

    /**
     * -1 means no region has been chosen, and submit refuses to continue while it holds.
     * onActivityResult also falls back to -1 when the "id" extra is absent, so a missing id keeps
     * the form blocked.
     */
    private int regionId = -1;
    /**
     * True only when the chosen region's countryCode is exactly "CN". It decides which account
     * formats getVerifyCode accepts and which hint the account field shows.
     */
    private boolean inChina;
    /**
     * Both coordinates stay 0.0 unless loadLocation reads a two-element cache. submit then sends
     * them as the strings "0.0".
     */
    private double longitude;
    private double latitude;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);
        // getDimension returns pixels while setTextSize(float) expects sp. px2sp converts back, so
        // German text gets the sp_16 size rather than a size scaled twice.
        if (LanguageManager.isCurrentLocale(Locale.GERMAN)){
            mEtVerifyCode.setTextSize(ConvertUtils.px2sp(getResources().getDimension(R.dimen.sp_16)));
        }
    }

    @Override
    protected void initView() {
        // Builds the agreement sentence from four strings. Parts 1 and 3 are grey. Parts 2 and 4
        // use the theme colour and are clickable spans that open the terms page and the privacy
        // policy page.
        SpanUtils.with(mTvProtocol)
                .append(getString(R.string.resgiter_protocol1))
                .setForegroundColor(ContextCompat.getColor(this,R.color.color_999999))
                .append(getString(R.string.resgiter_protocol2))
                .setForegroundColor(ContextCompat.getColor(this,R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(this,R.color.color_theme), false, this::openUserAgreement)
                .append(getString(R.string.resgiter_protocol3))
                .setForegroundColor(ContextCompat.getColor(this,R.color.color_999999))
                .append(getString(R.string.resgiter_protocol4))
                .setForegroundColor(ContextCompat.getColor(this,R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(this,R.color.color_theme), false, this::openPrivacyPolicy)
                .create();
        // Location is requested while the view is set up, so the coordinates can be ready by the
        // time submit builds the request.
        requestLocationPermission();
    }

    private void openUserAgreement(View v) {
        // Reports the click through VdsAgent before opening the page, as every click handler in
        // this class does.
        VdsAgent.lambdaOnClick(v);
        CommonWebActivity.start(this, LanguageManager.getTermsUrl(), getString(R.string.resgiter_protocol2));
    }

    private void openPrivacyPolicy(View v) {
        VdsAgent.lambdaOnClick(v);
        CommonWebActivity.start(this, LanguageManager.getPrivacyPolicyUrl(), getString(R.string.resgiter_protocol4));
    }

    private void toggleProtocolCheck(View v) {
        VdsAgent.lambdaOnClick(v);
        mCbProtocol.setChecked(!mCbProtocol.isChecked());
    }

    @Override
    protected void initData() {
        // Tapping the agreement text flips the checkbox, so the user does not have to hit the
        // small box itself.
        findViewById(R.id.tv_protocol).setOnClickListener(this::toggleProtocolCheck);

        // Each listener copies the field's focus onto the wrapping layout's selected state, so the
        // row can style itself while its field has focus.
        mEtPassword.setOnFocusChangeListener(this::onPasswordFocusChange);
        mEtPassword2.setOnFocusChangeListener(this::onPassword2FocusChange);
        mEtVerifyCode.setOnFocusChangeListener(this::onVerifyCodeFocusChange);
    }

    private void onPasswordFocusChange(View v, boolean focused) {
        mLlPassword.setSelected(focused);
    }

    private void onPassword2FocusChange(View v, boolean focused) {
        mLlPassword2.setSelected(focused);
    }

    private void onVerifyCodeFocusChange(View v, boolean focused) {
        mLlVerifiedCode.setSelected(focused);
    }

    /**
     * With the permission already granted, location is read at once. Otherwise a request runs and
     * loadLocation is called only on grant. Denial does nothing, so the coordinates keep their 0.0
     * defaults.
     */
    public void requestLocationPermission() {
        if (PermissionUtils.isGranted(new String[]{"LOCATION"})) {
            loadLocation();
        } else {
            PermissionUtils.permission("LOCATION")
                    .rationale(RegisterActivity::handlePermissionRequest)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            loadLocation();
                        }

                        @Override
                        public void onDenied(List<String> denied, List<String> neverAsk) {
                        }
                    })
                    .request();
        }
    }

    private void loadLocation() {
        int state = LocationUtils.checkLocationAvailability(this);
        // Any availability result other than exactly 1000 ends the read, leaving the coordinates
        // unchanged.
        if (state != 1000) {
            return;
        }
        // Checks the permission again before touching the location cache.
        if (!PermissionUtils.isGranted(new String[]{"LOCATION"})) {
            return;
        }

        // Holds longitude at index 0 and latitude at index 1
        double[] cache = AccountUtils.getLocation(this);
        // A cache of any other length, including an empty one, leaves longitude and latitude at
        // their current values.
        if (cache.length == 2) {
            longitude = cache[0];
            latitude = cache[1];
        }
    }

    @OnClick
    void selectRegion() {
        SelectRegionActivity.start(this);
    }

    @OnClick
    void getVerifyCode() {
        String account = mEtEmailPhone.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.email_or_phone_not_empty));
            return;
        }
        // For China, an account passes if RegexUtils.isMobileSimple accepts it or it contains a dot. Elsewhere it
        // needs a dot, so "name@host" with no dot is refused.
        if (inChina) {
            if (!RegexUtils.isMobileSimple(account) && !account.contains(".")) {
                showToast(getString(R.string.email_or_phone_error));
                return;
            }
        } else {
            if (!account.contains(".")) {
                showToast(getString(R.string.email_error));
                return;
            }
        }
        ((RegisterPresenter) presenter).login(account, inChina);
    }

    @OnClick
    void submit() {
        String emailPhone = mEtEmailPhone.getText().toString();
        String userName = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String password2 = mEtPassword2.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        if (regionId == -1) {
            showToast(getString(R.string.region_not_empty));
            return;
        }
        if (TextUtils.isEmpty(emailPhone)) {
            showToast(getString(R.string.email_or_phone_not_empty));
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showToast(getString(R.string.user_name_not_empty));
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            showToast(getString(R.string.password_not_empty));
            return;
        }
        if (password.length() < 8 || password2.length() < 8) {
            showToast(getString(R.string.password_length_error));
            return;
        }
        if (!password.equals(password2)) {
            showToast(getString(R.string.password_does_not_match));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.verified_code_not_empty));
            return;
        }
        if (!mCbProtocol.isChecked()) {
            showToast(getString(R.string.please_tick_the_agreement));
            return;
        }
        RegisterParamBean registerBean = new RegisterParamBean();
        registerBean.setRegion(regionId);
        // The same RegexUtils.isMobileSimple test picks the field. Anything that fails it is sent as an email,
        // whatever the region.
        if (RegexUtils.isMobileSimple(emailPhone)) {
            registerBean.setPhone(emailPhone);
        } else {
            registerBean.setEmail(emailPhone);
        }
        registerBean.setName(userName);
        registerBean.setPassword(password);
        registerBean.setVerifyCode(verifyCode);
        // These are 0.0 when no location was read.
        registerBean.setLatitude(String.valueOf(latitude));
        registerBean.setLongitude(String.valueOf(longitude));
        // The zone is the device's default time-zone ID, such as "Europe/Berlin", and is
        // independent of the region the user picked.
        TimeZone timeZone = TimeZone.getDefault();
        String zone = timeZone.getID();
        registerBean.setZone(zone);
        ((RegisterPresenter) presenter).register(registerBean);
    }

    @Override
    public void onLoadMore() {
        finish();
    }

    @Override
    public void onDone() {
        // Starts the countdown on the get-code button.
        mCvGetVerifyCode.start();
    }

    @OnClick
    void showOrHidePassword() {
        // Compares the whole input type with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone, which is
        // exactly what the else branch sets. The hidden state uses CLASS_TEXT|VARIATION_PASSWORD,
        // so the two values alternate on each tap.
        if (mEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            mIvShowHidePsw.setImageResource(R.drawable.ic_can_not_see);
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mIvShowHidePsw.setImageResource(R.drawable.ic_can_see);
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor after the last character once the input type has changed, so typing
        // continues at the end.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    @OnClick
    void showOrHidePassword2() {
        if (mEtPassword2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            mIvShowHidePsw2.setImageResource(R.drawable.ic_can_not_see);
            mEtPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mIvShowHidePsw2.setImageResource(R.drawable.ic_can_see);
            mEtPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        mEtPassword2.setSelection(mEtPassword2.getText().toString().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries a choice. A cancel leaves the region, inChina and the account
        // text as they were.
        if (resultCode == RESULT_OK) {
            String region = data.getStringExtra("name");
            regionId = data.getIntExtra("id", -1);
            String countryCode = data.getStringExtra("countryCode");
            inChina = "CN".equals(countryCode);
            // The account is cleared because the accepted formats and the hint may have changed
            // with the region.
            mEtEmailPhone.setText("");
            if (inChina) {
                mEtEmailPhone.setHint(R.string.email_or_phone);
            } else {
                mEtEmailPhone.setHint(R.string.input_email);
            }
            mTvSelectRegion.setText(region);
            mTvSelectRegion.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
    }

    // No rationale is shown before the permission request
    private static void handlePermissionRequest(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Continues straight to the system permission request.
        shouldRequest.again(true);
    }
}
