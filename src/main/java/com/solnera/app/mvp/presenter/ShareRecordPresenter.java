/*
 * Handles share records through ShareRecordModel. loadShareRecords fetches one page filtered by
 * share status, and updateShareStatus agrees to or cancels a single record. Loading a page uses
 * the view's loading and error views. A status update uses a loading indicator, with the server
 * message on success and a toast on failure.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.ShareRecordContract;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.app.mvp.model.helper.ShareRecordModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class ShareRecordPresenter extends BasePresenter implements ShareRecordContract.Presenter {

    @Override
    protected Model createModel() {
        return createShareRecordModel();
    }

    protected ShareRecordModel createShareRecordModel() {
        return new ShareRecordModel();
    }

    /**
     * shareStatus, currentPage and pageSize pass to the model unchanged. A null data body becomes
     * an empty ShareRecordListBean, so onShareRecords never receives null.
     */
    public void loadShareRecords(int shareStatus, int currentPage, int pageSize) {
        if (getView() != null) {
            ((ShareRecordContract.View2) getView()).showLoadingView();
        }
        ShareRecordModel model = (ShareRecordModel) getModel();
        model.getShareRecordList(shareStatus, currentPage, pageSize, new LoginAwareCallback<BaseBean<ShareRecordListBean>>() {
            @Override
            protected void onSuccess(BaseBean<ShareRecordListBean> response) {
                if (getView() != null) {
                    ShareRecordListBean bean = response.getData();
                    ((ShareRecordContract.View2) getView()).onShareRecords(bean == null ? new ShareRecordListBean() : bean);
                }
            }

            @Override
            protected void onError(String code, String message) {
                // The error view is shown before the message, and the error code is ignored.
                if (getView() != null) {
                    ((ShareRecordContract.View2) getView()).showErrorView();
                    ((ShareRecordContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * shareId and mode go to agreeOrCancelShareRecord. index is never sent; it is only handed back
     * through onShareCount after success, so the view gets back the same index it passed in.
     */
    public void updateShareStatus(int shareId, String mode, int index) {
        if (getView() != null) {
            ((ShareRecordContract.View2) getView()).showLoading();
        }
        ShareRecordModel model = (ShareRecordModel) getModel();
        model.agreeOrCancelShareRecord(shareId, mode, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ShareRecordContract.View2) getView()).hideLoading();
                    ((ShareRecordContract.View2) getView()).showMessage(response.getMsg());
                    ((ShareRecordContract.View2) getView()).onShareCount(index);
                }
            }

            // On failure index is dropped, and the view gets only the toast.
            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ShareRecordContract.View2) getView()).hideLoading();
                    ((ShareRecordContract.View2) getView()).showToast(message);
                }
            }
        });
    }

}
