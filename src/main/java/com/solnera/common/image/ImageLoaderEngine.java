package com.solnera.common.image;

import android.content.Context;

/**
 * 请求策略接口
 */
public interface ImageLoaderEngine<T extends ImageOptions> {

    /**
     * 请求加载图片
     */
    void load(Context context, T options);

}
