/*
 * Fetches a teacher list from the solnera API and hands the response to a LoginAwareCallback,
 * passing the index, subcategory, type and row count through unchanged, with no checks or
 * defaults.
 */
package com.solnera.app.mvp.model.account;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.TeacherListBean;
import com.solnera.common.mvp.EmptyModel;

public class TeacherListModel extends EmptyModel {

    public void loadTeacherList(String indexId, String subCategoryId,
                                int type, int rows, LoginAwareCallback<BaseBean<TeacherListBean>> callback) {
        ApiFactory.solneraApi()
                .getTeacherList(indexId, subCategoryId, type, rows)
                .enqueue(callback);
    }
}
