package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.common.mvp.BaseView;

/**
 * The view gets the activity bean and, through a separate call, an integer count.
 */
public interface ActivityContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }

    interface View2 extends BaseView {
        void showActivity(ActivityBean data);

        void showActivityCount(int size);
    }

}
