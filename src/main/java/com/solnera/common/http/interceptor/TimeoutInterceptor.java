/*
 * Applies a per-call timeout taken from the @Timeout annotation on the Retrofit service method.
 * Retrofit tags each request with an Invocation that carries that method. When the annotation is
 * present, its value and unit set the connect, read and write timeouts for this call only.
 * Requests without the tag or without the annotation keep the client's defaults: 15 seconds to
 * connect and 30 seconds to read and write.
 */
package com.solnera.common.http.interceptor;

import com.solnera.common.http.Timeout;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

/**
 * @description: 设置请求超时时长拦截器
 */
public class TimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Invocation tag = request.tag(Invocation.class);
        Method method = tag != null ? tag.method() : null;
        Timeout timeout = method != null ? method.getAnnotation(Timeout.class) : null;
        if (timeout != null) {
            return chain
                    .withConnectTimeout(timeout.value(), timeout.unit())
                    .withReadTimeout(timeout.value(), timeout.unit())
                    .withWriteTimeout(timeout.value(), timeout.unit())
                    .proceed(request);
        } else {
            return chain.proceed(request);
        }
    }
}
