/*
 * Lazily creates one shared HttpManager, which creates Retrofit service proxies and caches them.
 * getService first looks in a ConcurrentHashMap. On a miss it builds the proxy under a class-wide
 * lock, using double-checked locking. Every Retrofit it builds shares one OkHttpClient, which
 * buildClient creates on first use, and one Gson converter from GsonFactory. Callers need only
 * getInstance followed by getService.
 */
package com.solnera.common.http;

import com.solnera.common.app.BaseApp;
import com.solnera.common.http.gson.GsonFactory;
import com.solnera.common.http.interceptor.CacheInterceptor;
import com.solnera.common.http.interceptor.HeaderInterceptor;
import com.solnera.common.http.interceptor.TimeoutInterceptor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description: Retrofit 实例管理器
 */
public class HttpManager {

    /**
     * The key is the service interface's canonical name, and the value is the proxy Retrofit
     * created for that interface.
     */
    private Map<String, Object> serviceCache = new ConcurrentHashMap<>();

    private HttpManager() {
    }

    /**
     * The holder class is loaded only when getInstance first reads it, so the singleton is built
     * once, on first use, without explicit locking.
     */
    private static final class SingletonHolder {
        private static final HttpManager instance = new HttpManager();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(String baseUrl, Class<T> service) {
        // The base URL is not part of the key. A later call for the same interface returns the
        // proxy built with the first base URL, whatever URL it passes.
        Object cacheService = serviceCache.get(service.getCanonicalName());
        if (cacheService == null) {
            synchronized (HttpManager.class) {
                // The map is read again inside the lock, so two threads that both miss build only
                // one proxy.
                cacheService = serviceCache.get(service.getCanonicalName());
                if (cacheService == null) {
                    cacheService = buildRetrofit(baseUrl).create(service);
                    serviceCache.put(service.getCanonicalName(), cacheService);
                }
            }
        }
        return (T) cacheService;
    }

    /**
     * 构建 Retrofit 实例
     * @return Retrofit
     */
    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
                .build();
    }

    private OkHttpClient client;

    /**
     * 构建 OkHttp 实例
     * @return OkHttpClient
     */
    private OkHttpClient buildClient() {
        // The field is set once and then reused. The only shown caller runs inside getService's
        // synchronized block.
        if (client != null) {
            return client;
        }
        File cacheFile = new File(BaseApp.getInstance().getCacheDir(), "http_cache");
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache under the app's cache directory.
        int cacheSize = 50 * 1024 * 1024;
        Cache cache = new Cache(cacheFile, cacheSize);
        return client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new CacheInterceptor())
                .build();
    }
}
