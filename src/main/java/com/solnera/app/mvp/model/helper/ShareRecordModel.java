/*
 * Model for share records. getShareRecordList pages through records using page, size and a type
 * value, and agreeOrCancelShareRecord answers one record by id. The answer uses the same
 * agreeOrCancelShare call and bean as DeviceReceiveModel.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AgreeOrCancelShareParamBean;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.common.mvp.EmptyModel;

public class ShareRecordModel
        extends EmptyModel {

    public void getShareRecordList(
            int current,
            int size,
            int type,
            LoginAwareCallback<BaseBean<ShareRecordListBean>> callback
    ) {
        // All three values go into the call unchanged, and no range checks are made here.
        ApiFactory.solneraApi().getShareRecordList(current, size, type).enqueue(callback);
    }

    public void agreeOrCancelShareRecord(int id, String flag, LoginAwareCallback<BaseBean> callback) {
        AgreeOrCancelShareParamBean param = new AgreeOrCancelShareParamBean();
        param.setId(id);
        param.setFlag(flag);
        ApiFactory.solneraApi().agreeOrCancelShare(param).enqueue(callback);
    }

}
