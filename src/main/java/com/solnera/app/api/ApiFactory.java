package com.solnera.app.api;

import com.solnera.app.network.api.ApiService;
import com.solnera.app.network.api.WanAndroidApi;
import com.solnera.common.http.HttpManager;

/**
 * Builds the Retrofit services through HttpManager. Runs and tests point the base URLs at a local
 * backend with the settings below.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static ApiService solneraApi() {
        return HttpManager.getInstance().getService(
                System.getProperty("solnera.api.baseUrl", "https://api.vendor.example/"), ApiService.class);
    }

    public static WanAndroidApi wanAndroidApi() {
        return HttpManager.getInstance().getService(
                System.getProperty("solnera.wanandroid.baseUrl", "https://www.wanandroid.example/"), WanAndroidApi.class);
    }
}
