/*
 * Declares a presenter request taking a bind id and a view method that receives a
 * ConfigNetTokenBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.common.mvp.BaseView;

public interface ConfigNetTokenContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadConfigNetToken(int bindId);
    }

    interface View2 extends BaseView {
        void showNetToken(ConfigNetTokenBean data);
    }

}
