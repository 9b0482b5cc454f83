/*
 * Resets a forgotten password. The user enters an email or phone and asks for a code, then types
 * the new password twice and the code. getVerifyCode sends the non-empty address to the
 * presenter's checkCode, and onDone, called back afterwards, starts the countdown on the code
 * button. resetPassword checks the inputs in a fixed order, builds a ForgotPasswordParamBean and
 * passes it to the presenter, whose onFinish callback closes the page. Two eye icons toggle
 * whether each password field shows its text.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.DoubleActionContract;
import com.solnera.app.mvp.presenter.ForgotPasswordPresenter;
import com.solnera.app.mvp.model.bean.ForgotPasswordParamBean;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.CountdownView;

/**
 * @Description 忘记密码页面
 */
public class ForgotPasswordActivity extends BaseMvpActivity implements DoubleActionContract.View2 {

    @BindView(R.id.et_email_phone)
    EditText mEtEmailPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.ll_verified_code)
    LinearLayout mLlVerifiedCode;
    @BindView(R.id.et_verified_code)
    EditText mEtVerifyCode;
    @BindView(R.id.cv_get_verify_code)
    CountdownView mCvGetVerifyCode;
    @BindView(R.id.iv_show_hide_psw)
    ImageView mIvShowHidePsw;
    @BindView(R.id.iv_show_hide_psw2)
    ImageView mIvShowHidePsw2;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply its own presenter; both click
     * handlers cast presenter back to ForgotPasswordPresenter.
     */
    protected ForgotPasswordPresenter newPresenter() {
        return new ForgotPasswordPresenter();
    }

    @Override
    protected void initWithBundle(Bundle b) {
        super.initWithBundle(b);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @OnClick()
    void getVerifyCode() {
        // Only emptiness is checked here; the email-or-phone format is not tested before
        // checkCode.
        String emailPhone = mEtEmailPhone.getText().toString();
        if (TextUtils.isEmpty(emailPhone)) {
            showToast(getString(R.string.email_or_phone_not_empty));
            return;
        }
        ((ForgotPasswordPresenter) presenter).checkCode(emailPhone);
    }

    /**
     * Checks run in this order and stop at the first failure with one toast: empty address, either
     * password empty, either shorter than 8 characters, empty code, then passwords that differ.
     * For example, "abc12345" and "abc1234" fail on length before the mismatch check is reached.
     */
    @OnClick()
    void resetPassword() {
        String emailPhone = mEtEmailPhone.getText().toString();
        String password = mEtPassword.getText().toString();
        String password2 = mEtPassword2.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(emailPhone)) {
            showToast(getString(R.string.email_or_phone_not_empty));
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
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.verified_code_not_empty));
            return;
        }
        if (!password.equals(password2)) {
            showToast(getString(R.string.password_does_not_match));
            return;
        }

        ForgotPasswordParamBean paramBean = new ForgotPasswordParamBean();
        // Exactly one of phone or email is set, depending on whether RegexUtils.isMobileSimple accepts the input.
        if (RegexUtils.isMobileSimple(emailPhone)) {
            paramBean.setPhone(emailPhone);
        } else {
            paramBean.setEmail(emailPhone);
        }
        paramBean.setPassword(password);
        paramBean.setVerifyCode(verifyCode);
        ((ForgotPasswordPresenter) presenter).resetPassword(paramBean);
    }

    /**
     * Runs after checkCode succeeds; the countdown starts only here, not on the click itself.
     */
    @Override
    public void onDone() {
        mCvGetVerifyCode.start();
    }

    /**
     * Runs after the reset succeeds and closes the page.
     */
    @Override
    public void onFinish() {
        finish();
    }


    @OnClick(R.id.iv_show_hide_psw)
    void showOrHidePassword() {
        // Only the value 144 counts as the shown state. Any other input type, including whatever
        // the layout starts with, counts as hidden, so the first tap switches to 144 and the
        // open-eye icon.
        if (mEtPassword.getInputType() == 144) {
            mIvShowHidePsw.setImageResource(R.drawable.ic_can_not_see);
            mEtPassword.setInputType(129);
        } else {
            mIvShowHidePsw.setImageResource(R.drawable.ic_can_see);
            mEtPassword.setInputType(144);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the typed
        // text.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    /**
     * Same toggle as showOrHidePassword, for the confirmation field and its own icon; the two
     * fields switch independently.
     */
    @OnClick(R.id.iv_show_hide_psw2)
    void showOrHidePassword2() {
        if (mEtPassword2.getInputType() == 144) {
            mIvShowHidePsw2.setImageResource(R.drawable.ic_can_not_see);
            mEtPassword2.setInputType(129);
        } else {
            mIvShowHidePsw2.setImageResource(R.drawable.ic_can_see);
            mEtPassword2.setInputType(144);
        }
        mEtPassword2.setSelection(mEtPassword2.getText().toString().length());
    }
}
