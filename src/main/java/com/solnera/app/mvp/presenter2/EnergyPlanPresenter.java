package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.EnergyPlanContract;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.app.mvp.model.device.EnergyPlanModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that loads and saves energy plans through EnergyPlanModel.
 */
public class EnergyPlanPresenter
        extends BasePresenter
        implements EnergyPlanContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected EnergyPlanModel newModel() {
        return new EnergyPlanModel();
    }

    /**
     * Fetches the plan list for id. A failed load closes the page first and then toasts the
     * business code.
     */
    @Override
    public void loadEnergyPlans(int id) {
        if (getView() != null) {
            ((EnergyPlanContract.View) getView()).showError();
        }
        ((EnergyPlanModel) getModel()).getEnergyPlans(id, new LoginAwareCallback<BaseBean<List<EnergyPlanBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<EnergyPlanBean>> result) {
                if (getView() != null) {
                    ((EnergyPlanContract.View) getView()).showEmpty();
                    // A missing list is passed on as an empty ArrayList, so showEnergyPlans never
                    // receives null.
                    List<EnergyPlanBean> list = result.getData();
                    ((EnergyPlanContract.View) getView()).showEnergyPlans(list == null ? new ArrayList<>() : list);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((EnergyPlanContract.View) getView()).closePage();
                    ((EnergyPlanContract.View) getView()).showToast(bizCode);
                }
            }
        });
    }

    /**
     * Saves the whole list in one request. Success shows the server message and calls onDone.
     * Failure only toasts the business code and leaves the page open.
     */
    @Override
    public void saveEnergyPlans(List<EnergyPlanBean> params) {
        if (getView() != null) {
            ((EnergyPlanContract.View) getView()).hideLoading();
        }
        ((EnergyPlanModel) getModel()).saveEnergyPlans(params, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (getView() != null) {
                    ((EnergyPlanContract.View) getView()).showLoading();
                    ((EnergyPlanContract.View) getView()).showMessage3(result.getMsg());
                    ((EnergyPlanContract.View) getView()).onDone();
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((EnergyPlanContract.View) getView()).showLoading();
                    ((EnergyPlanContract.View) getView()).showToast(bizCode);
                }
            }
        });
    }

}
