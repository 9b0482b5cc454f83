/*
 * Declares a presenter request driven by a FirmwareParamBean and a view method that receives a
 * FirmwareBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.common.mvp.BaseView;

public interface FirmwareContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadFirmware(FirmwareParamBean param);
    }

    interface View2 extends BaseView {
        void showFirmware(FirmwareBean data);
    }

}
