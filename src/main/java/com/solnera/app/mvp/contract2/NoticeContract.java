package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.common.mvp.BaseView;

/**
 * The view gets a NoticeBean and, through a separate call, an integer count.
 */
public interface NoticeContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }

    interface View2 extends BaseView {
        void showNotice(NoticeBean data);

        void showNoticeCount(int size);
    }

}
