/*
 * Pairs a presenter that adds no methods with a view that receives a ShareRecordListBean through
 * onShareRecords and a separate int through onShareCount.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.ShareRecordListBean;

public interface ShareRecordContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }

    interface View2 extends com.solnera.common.mvp.BaseView {
        void onShareRecords(ShareRecordListBean records);
        void onShareCount(int count);
    }
}
