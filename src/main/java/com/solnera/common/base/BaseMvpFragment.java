/*
 * Creates a presenter for each new view in onViewCreated and detaches it in onDestroyView, so
 * every view gets a fresh presenter. The other overrides only forward to BaseFragment and fulfil
 * BaseView.
 */
package com.solnera.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnera.common.mvp.BaseView;
import com.solnera.common.mvp.Presenter;

public abstract class BaseMvpFragment<P extends Presenter> extends BaseLazyFragment implements BaseView {

    protected P presenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // super.onViewCreated has already run initView, so initView sees presenter as null.
        // initData, initListener and lazyLoad run later and see it attached.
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
        super.showTip(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached after super.onDestroyView, which has already unbound the views and cleared
        // rootView.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    protected abstract P createPresenter();
}
