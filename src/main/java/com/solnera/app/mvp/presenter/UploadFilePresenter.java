/*
 * Uploads a file through the model and passes the returned link to the view's onName. The generic
 * bounds on M and V let getModel() and getView() be used without the casts the other presenters
 * need. A loading indicator is shown before the request, and the error path hides it and shows the
 * message as a toast.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.NameContract;
import com.solnera.app.mvp.model.bean.UploadFileBean;
import com.solnera.app.mvp.model.helper.FileUploadModel;
import com.solnera.common.mvp.BasePresenter;

public class UploadFilePresenter<M extends FileUploadModel, V extends NameContract.View2> extends BasePresenter<M, V> implements NameContract.Presenter<V> {

    public void uploadFile(String fileName, String name, String type) {
        if (getView() != null) {
            getView().showLoading();
        }
        getModel().uploadFile(fileName, name, type, new LoginAwareCallback<BaseBean<UploadFileBean>>() {
            @Override
            protected void onSuccess(BaseBean<UploadFileBean> response) {
                if (getView() != null) {
                    UploadFileBean data = response.getData();
                    // A missing body yields an empty string, so onName is never passed null.
                    String link = data == null ? "" : data.getLink();
                    getView().onName(link);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }
}
