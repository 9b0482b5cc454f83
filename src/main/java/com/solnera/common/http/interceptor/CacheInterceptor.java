package com.solnera.common.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description: 统一添加缓存控制拦截器
 */
public class CacheInterceptor implements Interceptor {

    /**
     * 缓存标识字段
     */
    public final String cacheHeaderName = "cache";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The cache header is only a marker set on the request. It forces a cached response only
        // when NetworkUtils.isAvailable() is false.
        if (!NetworkUtils.isAvailable() && !TextUtils.isEmpty(request.header(cacheHeaderName))) {
            // 4 * 7 * 24 * 60 * 60 = 2,419,200 seconds, that is four weeks of allowed staleness.
            int maxStale = 4 * 7 * 24 * 60 * 60;
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        // The marker is stripped in every case, so it never reaches the server.
        Request newRequest = request.newBuilder().removeHeader(cacheHeaderName).build();
        return chain.proceed(newRequest);
    }
}
