/*
 * Unchecked exception for business request errors; ExceptionHandle returns its message.
 */
package com.solnera.common.http.exception;

/**
 * @description: 业务请求错误异常
 */
public class ApiException extends RuntimeException {

    private int code;
}
