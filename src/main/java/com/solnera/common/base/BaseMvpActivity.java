/*
 * Creates the presenter in initWithBundle, so it is attached before initView and initData run, and
 * detaches it after super.onDestroy. The remaining overrides only forward to BaseActivity and
 * fulfil the BaseView interface.
 */
package com.solnera.common.base;

import android.os.Bundle;

import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.BaseView;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P presenter;

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {

        // If getLayoutId returns 0, initWithBundle is never called and presenter stays null. A
        // null from createPresenter is also tolerated here and in onDestroy.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showLoadingDialogWithText(String message) {
        super.showLoadingDialogWithText(message);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void showTip(String message) {
        // Calls showToast directly instead of super.showTip; both paths end in
        // ToastUtil.showToast.
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    protected abstract P createPresenter();
}
