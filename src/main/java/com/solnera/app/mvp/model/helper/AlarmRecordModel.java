/*
 * Requests one page of alarm records asynchronously. currentPage and pageSize pass straight to
 * getAlarmRecords, and the LoginAwareCallback receives the parsed BaseBean.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;
import com.solnera.common.mvp.EmptyModel;

/**
 * Alarm record model for fetching alarm record list.
 */
public class AlarmRecordModel extends EmptyModel {

    public void getAlarmRecordList(int currentPage, int pageSize,
            LoginAwareCallback<BaseBean<AlarmRecordListBean>> callback) {
        ApiFactory.solneraApi().getAlarmRecords(currentPage, pageSize)
                .enqueue(callback);
    }
}
