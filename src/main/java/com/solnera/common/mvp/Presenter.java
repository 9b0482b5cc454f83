package com.solnera.common.mvp;

/**
 * presenter层
 *
 */
public interface Presenter<V extends BaseView> {

    /**
     * 与视图绑定
     *
     * @param view 层目标视图
     */
    void attachView(V view);

    /**
     * 与视图解绑
     */
    void detachView();
}
