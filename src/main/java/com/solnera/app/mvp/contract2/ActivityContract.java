/*
 * Declares two presenter requests under a user id, one for a single activity id and one for a list
 * of ids. The view has one method for an ActivityBean and one for a plain count.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.common.mvp.BaseView;

import java.util.ArrayList;

public interface ActivityContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadActivities(int userId, int activityId);
        void loadActivitiesByIds(int userId, ArrayList<Integer> activityIds);
    }

    interface View2 extends BaseView {
        void showActivity(ActivityBean data);

        void showActivityCount(int size);
    }

}
