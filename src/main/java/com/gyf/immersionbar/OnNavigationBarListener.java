package com.gyf.immersionbar;

/**
 * Callback told whether the navigation bar is now shown, with its parameters.
 */
public interface OnNavigationBarListener {

    /**
     * 导航栏显示隐藏的监听
     *
     * @param show      导航栏是否显示
     * @param barParams 导航栏参数
     */
    void onNavigationBarChange(boolean show, NavigationBarType barParams);

}
