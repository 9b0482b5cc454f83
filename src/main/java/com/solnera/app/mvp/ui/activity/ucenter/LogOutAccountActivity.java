/*
 * Confirms and requests deletion of the signed-in account. start passes a user name, which
 * initView stores. The logOut click shows a dialog whose message is formatted with that name, and
 * only its confirm button calls the presenter's deleteAccount. The request is keyed by
 * AppUtils.getUserId, not by the name shown.
 */
package com.solnera.app.mvp.ui.activity.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.solnera.app.device.AppUtils;
import com.solnera.app.R;
import com.solnera.app.mvp.contract.EmptyContract;
import com.solnera.app.mvp.presenter.AccountDeletePresenter;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.common.widget.dialog.CommonDialog2;

/**
 * @Description 注销账号页面
 */
public class LogOutAccountActivity extends BaseMvpActivity implements EmptyContract.View2 {

    private String accountName;

    /**
     * The key "commonExtraName" must match the one initView reads; a missing name is formatted
     * into the dialog message as the text null.
     */
    public static void start(Context context, String userName) {
        Intent intent = new Intent(context, LogOutAccountActivity.class);
        intent.putExtra("commonExtraName", userName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_out_account;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply its own presenter; the confirm
     * handler casts presenter back to AccountDeletePresenter.
     */
    protected AccountDeletePresenter newPresenter() {
        return new AccountDeletePresenter();
    }

    @Override
    protected void initWithBundle(Bundle b) {
        super.initWithBundle(b);
    }

    @Override
    protected void initView() {
        accountName = getIntent().getStringExtra("commonExtraName");
    }

    @Override
    protected void initData() {

    }

    @OnClick()
    void logOut() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        // is_log_out is used as a format string, so the account name fills its placeholder.
        builder.setMessage(String.format(getString(R.string.is_log_out), accountName))
                .setConfirmText(R.string.common_confirm)
                .setCancelText(R.string.common_cancel)
                .setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        ((AccountDeletePresenter) presenter).deleteAccount(AppUtils.getUserId());
                    }

                    // Cancel sends nothing to the presenter, so no request is made.
                    @Override
                    public void onCancel(CommonDialog2 dialog) {

                    }
                })
                .show();

    }
}
