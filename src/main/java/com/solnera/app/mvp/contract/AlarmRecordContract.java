/*
 * Pairs a presenter with no methods of its own with a view that receives an AlarmRecordListBean
 * through onAlarmRecords.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.AlarmRecordListBean;

public interface AlarmRecordContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onAlarmRecords(AlarmRecordListBean records);
    }
}
