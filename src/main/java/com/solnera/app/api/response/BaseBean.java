/*
 * Generic response envelope read by LoginAwareCallback: code picks the branch, msg is handed to
 * onError, and data carries the payload.
 */
package com.solnera.app.api.response;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    private int code;//状态码
    private String msg;//提示语
    private T data;//数据
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }


    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
