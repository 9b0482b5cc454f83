/*
 * Declares a paged notice load and a call that marks notices read by id and also takes a count.
 * The view shows either a NoticeBean or a count.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.common.mvp.BaseView;

import java.util.ArrayList;

public interface NoticeContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadNotices(int page, int size);
        void markNoticesRead(int count, ArrayList<Integer> ids);
    }

    interface View2 extends BaseView {
        void showNotice(NoticeBean data);

        void showNoticeCount(int size);
    }

}
