/*
 * Declares a presenter request for teachers by authorization, branch id, page and page size, and a
 * view that receives a TeacherListBean.
 */
package com.solnera.app.mvp.contract.general;

import com.solnera.app.mvp.model.bean.TeacherListBean;
import com.solnera.common.mvp.BaseView;

public interface TeacherListContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadTeacherList(String authorization, String branchId, int page, int pageSize);
    }

    interface View2 extends BaseView {
        void showTeacherList(TeacherListBean data);
    }

}
