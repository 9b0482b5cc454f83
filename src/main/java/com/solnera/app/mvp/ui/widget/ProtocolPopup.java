/*
 * Centered consent dialog for the user agreement and privacy policy. The body text holds two
 * clickable links that open a web screen with URLs from LanguageManager, each titled with its link
 * text. Declining finishes the hosting activity and closes the dialog. Agreeing notifies the
 * listener and then closes it.
 */
package com.solnera.app.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.device.LanguageManager;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;

public class ProtocolPopup extends CenterPopupView {
    private OnAgreeListener listener;

    public ProtocolPopup(Context context, OnAgreeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_tittle = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_tittle.setText(getContext().getString(R.string.splash_protocol1));

        // Builds five segments that alternate gray and theme color. Only the two theme-colored
        // segments, the agreement and privacy-policy names, carry click spans, and false means
        // they are drawn without an underline.
        SpanUtils.with(tv_content).append(getContext().getString(R.string.splash_protocol2))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append(getContext().getString(R.string.resgiter_protocol2))
                .setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(getContext(), R.color.color_theme), false, this::onUserAgreementClick)
                .append(getContext().getString(R.string.resgiter_protocol3))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .append(getContext().getString(R.string.resgiter_protocol4))
                .setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(getContext(), R.color.color_theme), false, this::onPrivacyPolicyClick)
                .append(getContext().getString(R.string.splash_protocol3))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .create();

        findViewById(R.id.tv_cancel).setOnClickListener(this::onDisagreeClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onAgreeClick);
    }

    private void onUserAgreementClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // The link text is reused as the web page title.
        CommonWebActivity.start(getContext(), LanguageManager.getTermsUrl(), getContext().getString(R.string.resgiter_protocol2));
    }

    private void onPrivacyPolicyClick(View view) {
        VdsAgent.lambdaOnClick(view);
        CommonWebActivity.start(getContext(), LanguageManager.getPrivacyPolicyUrl(), getContext().getString(R.string.resgiter_protocol4));
    }

    /**
     * getContext() must be an Activity here or the cast throws ClassCastException. The activity is
     * finished first and the popup dismissed after.
     */
    private void onDisagreeClick(View v) {
        VdsAgent.lambdaOnClick(v);
        ((Activity) getContext()).finish();
        dismiss();
    }

    private void onAgreeClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // The listener runs before dismiss and must not be null.
        listener.agree();
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_protocol;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at the dp_335 dimension, converted to whole pixels.
        return (int) getResources().getDimension(R.dimen.dp_335);
    }

    public interface OnAgreeListener {
        void agree();
    }
}
