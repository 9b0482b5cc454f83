/*
 * Shows the screen after a device bind or network setup fails, choosing its hint, title and
 * buttons from the shared NetConfigHolder state and from the intent flag that launch stores.
 * initView reads the holder's Wi-Fi flag, BLE flag and product type once. It keeps the Wi-Fi flag
 * in isResetWifi so reBind later knows which setup screen to return to. When the intent flag is
 * false, the hint becomes a styled span with a clickable contact link that onContactClick opens
 * through UrlOpener. exit unwinds the back stack to MainActivity.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.solnera.app.R;
import com.solnera.app.device.LanguageManager;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.base.BaseActivity;
import com.solnera.common.util.UrlOpener;

import java.util.Locale;

/**
 * Description: 绑定或配网失败
 */
public class BindFailActivity extends BaseActivity {

    @BindView(R.id.btn_rebind)
    protected Button mBtnRebind;
    @BindView(R.id.iv_bind_fail)
    protected ImageView mIvBindFail;
    @BindView(R.id.tv_exit)
    protected TextView mTvExit;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    /**
     * Copied from the holder's Wi-Fi flag in initView; reBind uses it to return to
     * ResetWifiActivity when true and to OpenDeviceActivity otherwise.
     */
    private boolean isResetWifi;

    /**
     * Stores the flag under the same key initView reads, then finishes the calling activity so
     * Back does not return to it.
     */
    public static void launch(Activity activity, boolean agPass) {
        Intent intent = new Intent(activity, BindFailActivity.class);
        intent.putExtra("commonExtraName", agPass);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_fail;
    }

    @Override
    protected void initView() {
        boolean noNeedContact = getIntent().getBooleanExtra("commonExtraName", false);
        isResetWifi = NetConfigHolder.getInstance().isWifiConnected();
        boolean bleConnect = NetConfigHolder.getInstance().isBleConnected();

        String bindFailHint = getString(R.string.bind_fail_hint1);
        // The failure code is the holder's product type. Any value other than "3", "4"
        // or "7" keeps the default hint set above.
        String failCode = NetConfigHolder.getInstance().getProductType();
        // Codes 3, 4 and 7 get the BLE-specific hint
        if (TextUtils.equals(failCode, "1"))
            bindFailHint = getString(R.string.bind_fail_hint1);
        else if (TextUtils.equals(failCode, "7") || TextUtils.equals(failCode, "3") || TextUtils.equals(failCode, "4")) {
            bindFailHint = getString(R.string.bind_fail_ble_hint1);
        }

        // A live BLE connection switches the title and the button text to connection-failure
        // wording; the hint is still chosen below.
        if (bleConnect) {
            setTitle(R.string.connect_fail);
            mBtnRebind.setText(R.string.reconnect);
        }

        // This branch replaces the span with one fixed hint and hides the rebind button, which
        // leaves exit as the only action. The text is centred only for the Chinese locale.
        if (noNeedContact) {
            mTvHint.setText(R.string.bind_fail_hint4);
            mBtnRebind.setVisibility(View.GONE);
            if (LanguageManager.isCurrentLocale(Locale.CHINESE))
                mTvHint.setGravity(Gravity.CENTER_HORIZONTAL);
            mTvHint.setMinHeight((int) getResources().getDimension(R.dimen.dp_400));
        } else {
            // Builds three segments into mTvHint: the chosen hint in grey, the contact URL in the
            // theme colour with an un-underlined click span, then hint3 in grey. create() applies
            // the result to the view.
            SpanUtils.with(mTvHint)
                    .append(bindFailHint)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                    .append("https://vendor.example/pages/contact")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_theme))
                    .setClickSpan(ContextCompat.getColor(this, R.color.color_theme), false, this::onContactClick)
                    .append(getString(R.string.bind_fail_hint3))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                    .create();
            mBtnRebind.setVisibility(View.VISIBLE);
        }
    }

    private void onContactClick(View view){
        UrlOpener.openUrl(this, "https://vendor.example/pages/contact");
    }

    @Override
    protected void initData() {

    }

    @OnClick
    void reBind() {
        // With false, finishToActivity closes every activity above the target but keeps the target
        // itself, so the user lands back on that setup screen.
        if (isResetWifi)
            ActivityUtils.finishToActivity(ResetWifiActivity.class, false);
        else
           ActivityUtils.finishToActivity(OpenDeviceActivity.class, false);
    }

    @OnClick
    void exit() {
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }
}
