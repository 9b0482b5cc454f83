/*
 * Adds common headers to every request before it proceeds. Blade-Auth, with the value "bearer "
 * followed by the token, is added only when the app's token is non-empty. Accept-Language and
 * appVersion are always attempted. Because the additions sit in one try block, an exception from
 * any lookup is printed and the request continues with whatever headers were already added.
 * addHeader appends rather than replaces, so a header of the same name already on the request is
 * kept alongside the new one.
 */
package com.solnera.common.http.interceptor;

import android.text.TextUtils;

import com.solnera.common.util.LanguageUtils;
import com.solnera.common.app.BaseApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description: 统一添加公共请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        try {
            String token = BaseApp.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("Blade-Auth", "bearer " + token);
            }
            builder.addHeader("Accept-Language", LanguageUtils.getLanguageCode());
            builder.addHeader("appVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Response proceed = chain.proceed(builder.build());
        return proceed;
    }
}
