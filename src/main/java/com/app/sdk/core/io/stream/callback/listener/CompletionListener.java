package com.app.sdk.core.io.stream.callback.listener;

/**
 * 写入完毕
 */
public interface CompletionListener {
    //写完毕
    void onComplete();

    //写失败
    void onError(Exception e);
}
