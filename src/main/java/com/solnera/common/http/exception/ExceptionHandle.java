/*
 * Maps a Throwable to a user-facing message from the app's string resources and to a numeric code,
 * and returns the message. The most recent result is kept in two static fields that every caller
 * and thread shares. The stack trace is always printed first. The codes are 1001 for a timeout,
 * 1004 for a refused connection or an unknown host, 1003 for parsing or argument errors, 1002 for
 * an SSL handshake failure, 1005 for ApiException and 1000 otherwise.
 */
package com.solnera.common.http.exception;

import com.google.gson.JsonParseException;
import com.solnera.common.R;
import com.solnera.common.util.LogUtils;
import com.solnera.common.app.BaseApp;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * @description: 异常统一处理类
 */
public class ExceptionHandle {

    private static int code = 1000;
    private static String message = "未知错误";

    public static String handle(Throwable e) {
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            message = BaseApp.getInstance().getString(R.string.network_connection_timed_out);
            code = 1001;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            LogUtils.logTagged("ExceptionHandle","网络连接异常：" + e.getMessage());
            message = BaseApp.getInstance().getString(R.string.network_connection_exception);
            code = 1004;
        } else if (e instanceof JSONException || e instanceof JsonParseException || e instanceof ParseException) {
            message = BaseApp.getInstance().getString(R.string.data_parsing_exception);
            code = 1003;
        } else if (e instanceof SSLHandshakeException) {
            message = BaseApp.getInstance().getString(R.string.certificate_verification_failed);
            code = 1002;
        } else if (e instanceof IllegalArgumentException) {
            message = BaseApp.getInstance().getString(R.string.parameter_error);
            code = 1003;
        } else if (e instanceof ApiException) {
            // For a business error the message is the exception's own, not a resource string.
            message = e.getMessage();
            code = 1005;
        } else {
            // Anything unmatched is logged with its message before it falls back to the generic
            // unknown-error text.
            try {
                LogUtils.logTagged("ExceptionHandle","错误: " + e.getMessage());
            } catch(Exception ex){
                LogUtils.logTagged("ExceptionHandle","未知错误 Debug 调试 ");
            }
            message = BaseApp.getInstance().getString(R.string.unknown_error);
            code = 1000;
        }
        return message;
    }
}
