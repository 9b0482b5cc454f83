/*
 * Method annotation kept at runtime. TimeoutInterceptor reads it to set the connect, read and
 * write timeouts of one call.
 */
package com.solnera.common.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * @description: 设置请求超时时长注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {

    int value();

    TimeUnit unit();
}
