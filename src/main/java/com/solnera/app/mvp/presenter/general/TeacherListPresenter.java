/*
 * Loads one page of a branch's teachers through TeacherListModel and shows it on a
 * TeacherListContract.View2. loadTeacherList shows the loading view, then passes the authorization
 * string, branch id, page and page size straight to the model. The LoginAwareCallback reply either
 * hands a list to the view or switches to the error view with a toast. Both reply paths return
 * early once the view has detached.
 */
package com.solnera.app.mvp.presenter.general;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.general.TeacherListContract;
import com.solnera.app.mvp.model.account.TeacherListModel;
import com.solnera.app.mvp.model.bean.TeacherListBean;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that loads one page of teachers for a branch and hands the result to a
 * TeacherListContract.View2.
 */
public class TeacherListPresenter extends BasePresenter
        implements TeacherListContract.Presenter {
    @Override
    protected TeacherListModel createModel() {
        return new TeacherListModel();
    }

    @Override
    public void loadTeacherList(String authorization, String branchId, int page, int pageSize) {
        // No hideLoading call follows anywhere in this presenter, so the loading view is left only
        // through showTeacherList or showErrorView.
        if (getView() != null) ((TeacherListContract.View2) getView()).showLoadingView();
        ((TeacherListModel) getModel()).loadTeacherList(authorization, branchId, page, pageSize, new LoginAwareCallback<BaseBean<TeacherListBean>>() {
            @Override
            protected void onSuccess(BaseBean<TeacherListBean> o) {
                if (getView() == null) return;
                TeacherListBean data = o.getData();
                // A response with no data is turned into an empty TeacherListBean, so
                // showTeacherList is never handed null; for example, a successful reply with a
                // null payload still renders as an empty page.
                if (data == null) {
                    ((TeacherListContract.View2) getView()).showTeacherList(new TeacherListBean());
                } else {
                    ((TeacherListContract.View2) getView()).showTeacherList(data);
                }
            }

            // On failure showErrorView is called before the toast with the server message, and
            // nothing is passed to showTeacherList.
            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((TeacherListContract.View2) getView()).showErrorView();
                ((TeacherListContract.View2) getView()).showToast(errorMessage);
            }
        });
    }
}
