/*
 * Callbacks a presenter uses to drive loading, content, error and message display.
 */
package com.solnera.common.mvp;

public interface BaseView {

    void hideLoading();

    void showLoading();

    void showContent();

    void showLoadingView();

    void showMessage(String msg);

    void showToast(String msg);

    void showErrorView();
}
