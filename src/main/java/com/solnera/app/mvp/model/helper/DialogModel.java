/*
 * Model for paged dialog messages. getDialogList wraps the page index and size in a
 * GetDialogListParamBean. setDialogsRead turns a list of ids into one comma-joined string and then
 * marks those ids read. Each method builds its bean, queues a single ApiFactory call and leaves
 * reply handling to the LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.app.mvp.model.bean.GetDialogListParamBean;
import com.solnera.app.mvp.model.bean.SetHasReadParamBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.ArrayList;

public class DialogModel
        extends EmptyModel {

    public void getDialogList(int current, int size, LoginAwareCallback<BaseBean<DialogBean>> callback) {
        GetDialogListParamBean param = new GetDialogListParamBean();
        param.setCurrent(current);
        param.setSize(size);
        ApiFactory.solneraApi().getDialogList(param).enqueue(callback);
    }

    public void setDialogsRead(ArrayList<Integer> ids, LoginAwareCallback<BaseBean> callback) {
        SetHasReadParamBean param = new SetHasReadParamBean();
        // Joins the ids into a comma-separated list
        String paramIds = "";
        // Only the last element is appended without a trailing comma. For example, ids [3, 7, 9]
        // build "3,", then "3,7,", then "3,7,9". A single id [5] gives "5" because the size check
        // fails, and an empty list sends an empty string.
        for (int i = 0; i < ids.size(); i++) {
            if (ids.size() > 1 && i != ids.size() - 1) {
                paramIds = paramIds + ids.get(i) + ",";
            } else {
                paramIds = paramIds + ids.get(i);
            }
        }
        param.setIds(paramIds);
        ApiFactory.solneraApi().setConsumerMessageHasRead(param).enqueue(callback);
    }

}
