package com.airbnb.lottie;

/**
 * 监听器
 *
 * @param <T> 监听器返回的内容类型
 */
public interface O000<T> {
    /**
     * Delivers one result of type T.
     */
    void OOOO(T result);
}
