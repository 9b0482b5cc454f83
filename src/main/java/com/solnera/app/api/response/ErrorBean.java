/*
 * Response envelope read by BaseCallback: errorCode 200 routes to onSuccess, any other value
 * becomes onError's string code with errorMsg, and data carries the payload.
 */
package com.solnera.app.api.response;

import java.io.Serializable;

public class ErrorBean<T> implements Serializable {

    private int errorCode;//状态码
    private String errorMsg;//提示语
    private T data;//数据

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
