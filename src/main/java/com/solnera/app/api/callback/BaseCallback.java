/*
 * Turns Retrofit's two callbacks into two outcomes for bodies shaped as ErrorBean: onSuccess with
 * the body, or onError with a string code and a message. A 2xx reply is split by errorCode, a
 * non-2xx reply is parsed from its error body, and a transport failure becomes a message from
 * ExceptionHandle. Subclasses implement only the two abstract methods.
 */
package com.solnera.app.api.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.R;
import com.solnera.app.api.response.ErrorBean;
import com.solnera.common.util.LogUtils;
import com.solnera.common.app.BaseApp;
import com.solnera.common.http.exception.ExceptionHandle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {


    private static final String TAG = "BaseCallback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T data = response.body();
            // T must be an ErrorBean type because the body is cast to it; errorCode 200 gives
            // onSuccess, while errorCode 403, for example, gives onError("403", errorMsg).
            ErrorBean errorBean = (ErrorBean) data;
            if (errorBean.getErrorCode() == 200) {
                onSuccess(data);
            } else {
                onError(String.valueOf(errorBean.getErrorCode()), errorBean.getErrorMsg());
            }
        } else {
            LogUtils.logInfo("onResponse，code：" + response.code());
            try {
                ErrorBean bean = GsonUtils.fromJson(response.errorBody().string(), ErrorBean.class);
                onError(String.valueOf(bean.getErrorCode()), bean.getErrorMsg());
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
