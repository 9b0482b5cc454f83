/*
 * Declares a presenter request keyed by user id and a view method that displays an
 * AcOutputModeBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.common.mvp.BaseView;

public interface AcOutputModeContract {
    interface View2 extends BaseView {


        void showAcOutputMode(AcOutputModeBean data);
    }

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadAcOutputMode(int userId);
    }
}
