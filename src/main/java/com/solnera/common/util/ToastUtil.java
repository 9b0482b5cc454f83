package com.solnera.common.util;

import com.blankj.utilcode.util.ToastUtils;

public final class ToastUtil {

    /**
     * 显示短时间的ToastUtil
     *
     * @param resourceId 资源Id
     */
    public static void showToast(int resourceId) {
        ToastUtils.showShort(resourceId);
    }

    /**
     * 显示短时间的ToastUtil
     *
     * @param text 文本
     */
    public static void showToast(CharSequence text) {
        ToastUtils.showShort(text);
    }

    /**
     * 显示长时间的ToastUtil
     *
     * @param resourceId 资源Id
     */
    public static void showLong(int resourceId) {
        ToastUtils.showLong(resourceId);
    }

    /**
     * 显示长时间的ToastUtil
     *
     * @param text 文本
     */
    public static void showLong(CharSequence text) {
        ToastUtils.showLong(text);
    }
}
