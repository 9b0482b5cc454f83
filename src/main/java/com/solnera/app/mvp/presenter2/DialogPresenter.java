/*
 * Presenter for a paged dialog list backed by a DialogModel, reporting to a DialogContract.View2.
 * loadDialogs uses the page-level loading and error views. markDialogsRead wraps one request in a
 * loading indicator and, on success, reports both the server's message and a caller-chosen string
 * resource. Each callback re-checks getView() because it can be null when the reply arrives, and
 * every view call casts to View2.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.DialogContract;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.app.mvp.model.helper.DialogModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;

public class DialogPresenter
        extends BasePresenter
        implements DialogContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * An override must still return a DialogModel, because both request methods cast getModel() to
     * that type.
     */
    protected DialogModel newModel() {
        return new DialogModel();
    }

    @Override
    public void loadDialogs(int current, int size) {
        if (getView() != null) {
            ((DialogContract.View2) getView()).showLoadingView();
        }
        ((DialogModel) getModel()).getDialogList(current, size, new LoginAwareCallback<BaseBean<DialogBean>>() {
            @Override
            protected void onSuccess(BaseBean<DialogBean> result) {
                if (getView() != null) {
                    // Null data becomes a new empty DialogBean, so showDialog never gets null.
                    DialogBean bean = result.getData();
                    ((DialogContract.View2) getView()).showDialog(bean == null ? new DialogBean() : bean);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((DialogContract.View2) getView()).showErrorView();
                    ((DialogContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

    @Override
    public void markDialogsRead(int stringRes, ArrayList<Integer> ids) {
        if (getView() != null) {
            ((DialogContract.View2) getView()).showLoading();
        }
        ((DialogModel) getModel()).setDialogsRead(ids, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                // The server message is shown first and the string resource second; on error
                // neither appears, only the bizCode toast.
                if (getView() != null) {
                    ((DialogContract.View2) getView()).hideLoading();
                    ((DialogContract.View2) getView()).showMessage(result.getMsg());
                    ((DialogContract.View2) getView()).showMessageRes(stringRes);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                // hideLoading runs on both outcomes, so the indicator shown at the start is
                // cleared whenever a reply arrives and the view is still attached.
                if (getView() != null) {
                    ((DialogContract.View2) getView()).hideLoading();
                    ((DialogContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

}
