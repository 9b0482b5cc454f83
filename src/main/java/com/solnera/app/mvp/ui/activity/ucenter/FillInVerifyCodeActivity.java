/*
 * Asks for a verification code sent to an email address or phone number and submits it through a
 * LoginPresenter. initView reads the two extras and builds a two-colour hint whose first part
 * depends on isEmail. initData makes the code widget copy its text into verifyCode. The confirm
 * click reads that shared field, refuses an empty code, and otherwise calls login. When the
 * presenter reports success through onDone, the next screen opens with the same isEmail flag.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.RefreshContract;
import com.solnera.app.mvp.presenter.LoginPresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.VerificationCodeView;

/**
 * @Description 输入验证码页面
 */
public class FillInVerifyCodeActivity extends BaseMvpActivity implements RefreshContract.View2 {

    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationcodeview;
    @BindView(R.id.tv_fill_in_verify_code_hint)
    TextView mTvFillInVerifyCodeHint;

    /**
     * Holds whichever of email or phone the caller passed; isEmail says which, and both go
     * unchanged to login.
     */
    private String email; // 邮箱/电话号码
    private String verifyCode;
    private boolean isEmail;

    /**
     * initView reads these extras back under the same keys; a missing isEmail counts as false, so
     * the value is treated as a phone number.
     */
    public static void start(Context context, String email, boolean isEmail) {
        Intent intent = new Intent(context, FillInVerifyCodeActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("isEmail", isEmail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_verify_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply its own LoginPresenter;
     * getVerifyCode casts presenter back to this type.
     */
    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initWithBundle(Bundle b) {
        super.initWithBundle(b);
    }

    @Override
    protected void initView() {
        email = getIntent().getStringExtra("email");
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        // Both branches add the same second sentence in the theme colour; only the grey first part
        // differs, with the address or number put into its format string.
        if (isEmail) {
            SpanUtils.with(mTvFillInVerifyCodeHint)
                    .append(String.format(getString(R.string.fill_in_verify_code_hint), email))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                    .append(getString(R.string.fill_in_verify_code_hint2))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                    .create();
        } else {
            SpanUtils.with(mTvFillInVerifyCodeHint)
                    .append(String.format(getString(R.string.fill_in_verify_code_hint_phone), email))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                    .append(getString(R.string.fill_in_verify_code_hint2))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                    .create();
        }
    }

    @Override
    protected void initData() {
        // Both callbacks store the text, so a partly typed code is kept too; verifyCode stays null
        // until the first change, which getVerifyCode treats as empty.
        mVerificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                verifyCode = content;
            }

            @Override
            public void onComplete(View view, String content) {
                verifyCode = content;
            }
        });
    }

    @OnClick()
    void getVerifyCode() {
        // A null or empty code stops here with a toast and sends no request.
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.verified_code_not_empty));
            return;
        }
        ((LoginPresenter) presenter).login(email, verifyCode, isEmail);
    }

    /**
     * Called by the presenter after login; passes false and the original isEmail flag on.
     */
    @Override
    public void onDone() {
        ModifyEmailActivity.start(this,false, isEmail);
    }
}
