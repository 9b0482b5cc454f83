/*
 * Loads one page of alarm records through AlarmRecordModel and hands it to the view. The view
 * shows its loading state before the request. Success delivers the page through onAlarmRecords,
 * and failure switches to the error view and then toasts the message.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.AlarmRecordContract;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;
import com.solnera.app.mvp.model.helper.AlarmRecordModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class AlarmRecordPresenter extends BasePresenter implements AlarmRecordContract.Presenter {

    @Override
    protected Model createModel() {
        return createAlarmRecordModel();
    }

    protected AlarmRecordModel createAlarmRecordModel() {
        return new AlarmRecordModel();
    }

    /**
     * currentPage and pageSize pass to the model unchanged, and nothing here checks their range.
     */
    public void loadAlarmRecords(int currentPage, int pageSize) {
        if (getView() != null) {
            ((AlarmRecordContract.View2) getView()).showLoadingView();
        }
        AlarmRecordModel model = (AlarmRecordModel) getModel();
        model.getAlarmRecordList(currentPage, pageSize, new LoginAwareCallback<BaseBean<AlarmRecordListBean>>() {
            @Override
            protected void onSuccess(BaseBean<AlarmRecordListBean> response) {
                if (getView() != null) {
                    // A missing data body becomes an empty AlarmRecordListBean, so onAlarmRecords
                    // never receives null.
                    AlarmRecordListBean bean = response.getData();
                    ((AlarmRecordContract.View2) getView()).onAlarmRecords(bean == null ? new AlarmRecordListBean() : bean);
                }
            }

            @Override
            protected void onError(String code, String message) {
                // The error code is ignored, and only the message reaches the user.
                if (getView() != null) {
                    ((AlarmRecordContract.View2) getView()).showErrorView();
                    ((AlarmRecordContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
