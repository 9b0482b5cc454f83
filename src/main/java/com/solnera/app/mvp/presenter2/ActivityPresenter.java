/*
 * Drives an ActivityContract.View2 with two requests that both go through ActivityModel.
 * loadActivities fetches activity data and uses the full-screen loading and error views.
 * loadActivitiesByIds sends a set of ids to be marked read and uses the showLoading and
 * hideLoading indicator pair with a message or a toast. Each callback returns early once the view
 * has detached.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.ActivityContract;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.app.mvp.model.helper.ActivityModel;
import com.solnera.common.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * Presenter that loads activities for a user and marks a set of activities as read, reporting to
 * an ActivityContract.View2.
 */
public class ActivityPresenter extends BasePresenter
        implements ActivityContract.Presenter {

    @Override
    protected ActivityModel createModel() {
        return new ActivityModel();
    }

    @Override
    public void loadActivities(int userId, int activityId) {
        // Both userId and activityId are forwarded unchanged to getActivityList.
        if (getView() != null) ((ActivityContract.View2) getView()).showLoadingView();
        ((ActivityModel) getModel()).getActivityList(userId, activityId, new LoginAwareCallback<BaseBean<ActivityBean>>() {
            @Override
            protected void onSuccess(BaseBean<ActivityBean> bean) {
                if (getView() == null) return;
                ActivityBean data = bean.getData();
                // A null payload is replaced by an empty ActivityBean, so showActivity never
                // receives null.
                if (data == null) {
                    ((ActivityContract.View2) getView()).showActivity(new ActivityBean());
                } else {
                    ((ActivityContract.View2) getView()).showActivity(data);
                }
            }

            // On failure showErrorView is called before the toast with the server message.
            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((ActivityContract.View2) getView()).showErrorView();
                ((ActivityContract.View2) getView()).showToast(errorMessage);
            }
        });
    }

    /**
     * Only activityIds reach the model, through setActivitiesRead. userId is used solely after
     * success, when it is passed to showActivityCount.
     */
    @Override
    public void loadActivitiesByIds(int userId, ArrayList<Integer> activityIds) {
        // This path uses the showLoading and hideLoading pair, and every callback branch calls
        // hideLoading before it shows anything else.
        if (getView() != null) ((ActivityContract.View2) getView()).showLoading();
        ((ActivityModel) getModel()).setActivitiesRead(activityIds, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                // On success the server's msg text is shown first, and then showActivityCount is
                // called with the same userId given to this method.
                if (getView() == null) return;
                ((ActivityContract.View2) getView()).hideLoading();
                ((ActivityContract.View2) getView()).showMessage(data.getMsg());
                ((ActivityContract.View2) getView()).showActivityCount(userId);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((ActivityContract.View2) getView()).hideLoading();
                ((ActivityContract.View2) getView()).showToast(errorMessage);
            }
        });
    }
}
