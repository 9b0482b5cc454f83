/*
 * Pages through a device's share records, passing device id, limit and offset straight to the
 * solnera API and the ShareRecordListBean response to the callback; the paging values are not
 * checked.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.common.mvp.EmptyModel;

public class ShareRecordModel extends EmptyModel {

    public void getShareRecords(int deviceId, int limit, int offset,
                                LoginAwareCallback<BaseBean<ShareRecordListBean>> callback) {
        ApiFactory.solneraApi()
                .getShareRecordList(deviceId, limit, offset)
                .enqueue(callback);
    }
}
