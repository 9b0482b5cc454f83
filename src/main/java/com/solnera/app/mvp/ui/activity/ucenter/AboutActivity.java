/*
 * Shows the about screen: the app's version name and one line of text linking to the user
 * agreement and the privacy policy. BaseActivity supplies the layout through getLayoutId and calls
 * initView, where both bound text views are filled. initWithBundle and initData have nothing to do
 * here.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.LanguageManager;
import com.solnera.common.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The software_version string is a format pattern that AppUtils.getAppVersionName fills,
        // so the pattern must hold exactly one string slot.
        mTvVersion.setText(String.format(getString(R.string.software_version), AppUtils.getAppVersionName()));
        // Builds one styled text from three pieces: the agreement title, a joining symbol in grey,
        // and the policy title. Each title gets the theme colour and a click span whose false
        // argument turns off underlining.
        SpanUtils.with(mTvProtocol)
                .append(getString(R.string.user_protocol))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the terms page from LanguageManager in the shared web screen,
                        // titled with the same string shown in the link.
                        CommonWebActivity.start(AboutActivity.this, LanguageManager.getTermsUrl(),
                                getString(R.string.user_protocol));
                    }
                })
                .append(getString(R.string.symbol_yu))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
                .append(getString(R.string.privacy_policy))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Same as the agreement link, but with the privacy policy URL and title.
                        CommonWebActivity.start(AboutActivity.this, LanguageManager.getPrivacyPolicyUrl(),
                                getString(R.string.privacy_policy));
                    }
                })
                .create();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

}
