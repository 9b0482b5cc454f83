/*
 * Handles responses the same way as the ErrorBean-based callback, but reads BaseBean's code and
 * msg and adds one branch. A 2xx reply whose code is 401 shows the login_invadate toast and calls
 * App.loginOut, and neither abstract method runs. Non-2xx replies, including an HTTP 401, are
 * parsed from the error body and go to onError. Transport failures reach onError with code "1000".
 */
package com.solnera.app.api.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.R;
import com.solnera.app.app.App;
import com.solnera.app.api.response.BaseBean;
import com.solnera.common.util.ToastUtil;
import com.solnera.common.util.LogUtils;
import com.solnera.common.app.BaseApp;
import com.solnera.common.http.exception.ExceptionHandle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LoginAwareCallback<T> implements Callback<T> {


    private static final String TAG = "LoginAwareCallback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T data = response.body();
            // T must be a BaseBean type; for example, code 200 gives onSuccess, 401 gives a toast
            // and logout with no callback, and 500 gives onError("500", msg).
            BaseBean baseBean = (BaseBean) data;
            if (baseBean.getCode() == 200) {
                onSuccess(data);
            } else if (baseBean.getCode() == 401) {
                ToastUtil.showToast(R.string.login_invadate);
                App.loginOut();
            } else {
                onError(String.valueOf(baseBean.getCode()), baseBean.getMsg());
            }
        } else {
            LogUtils.logInfo("onResponse，code：" + response.code());
            try {
                BaseBean bean = GsonUtils.fromJson(response.errorBody().string(), BaseBean.class);
                onError(String.valueOf(bean.getCode()), bean.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                String errorMsg = BaseApp.getInstance().getString(R.string.unknown_error);
                onError(String.valueOf(1000), errorMsg);
            }
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.logInfo("onFailure，detailMessage：" + t.getMessage());
        String errorMsg = ExceptionHandle.handle(t);
        onError(String.valueOf(1000), errorMsg);
    }

    protected abstract void onSuccess(T bean);

    protected abstract void onError(String code, String errorMsg);
}
