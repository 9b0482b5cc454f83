/*
 * Presenter that fetches firmware details through a FirmwareModel and shows them on a
 * FirmwareContract.View2. loadFirmware wraps the request in a loading indicator that both outcomes
 * hide. It then passes the firmware bean on success or toasts bizCode on failure. Each callback
 * first checks that getView() is not null.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.FirmwareContract;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.helper.FirmwareModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class FirmwarePresenter
        extends BasePresenter
        implements FirmwareContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Subclasses that override this must return a FirmwareModel, since loadFirmware casts
     * getModel() to it.
     */
    protected FirmwareModel newModel() {
        return new FirmwareModel();
    }

    @Override
    public void loadFirmware(FirmwareParamBean param) {
        if (getView() != null) {
            ((FirmwareContract.View2) getView()).showLoading();
        }
        ((FirmwareModel) getModel()).getFirmware(param, new LoginAwareCallback<BaseBean<FirmwareBean>>() {
            @Override
            protected void onSuccess(BaseBean<FirmwareBean> result) {
                if (getView() != null) {
                    ((FirmwareContract.View2) getView()).hideLoading();
                    // Null data becomes a new empty FirmwareBean, so showFirmware never receives
                    // null.
                    FirmwareBean bean = result.getData();
                    ((FirmwareContract.View2) getView()).showFirmware(bean == null ? new FirmwareBean() : bean);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((FirmwareContract.View2) getView()).hideLoading();
                    ((FirmwareContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

}
