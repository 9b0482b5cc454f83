/*
 * Presenter that loads and saves energy plans through an EnergyPlanModel and updates an
 * EnergyPlanContract.View2. loadEnergyPlans moves the view from its loading view to content and
 * then hands over the list; on failure it shows the error view with a toast. saveEnergyPlans wraps
 * the upload in a loading indicator and, on success, shows the server message and calls onDone.
 * The callbacks check getView() for null before touching the view.
 */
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

public class EnergyPlanPresenter
        extends BasePresenter
        implements EnergyPlanContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Overrides must return an EnergyPlanModel, because both request methods cast getModel() to
     * that type.
     */
    protected EnergyPlanModel newModel() {
        return new EnergyPlanModel();
    }

    @Override
    public void loadEnergyPlans(int id) {
        if (getView() != null) {
            ((EnergyPlanContract.View2) getView()).showLoadingView();
        }
        ((EnergyPlanModel) getModel()).getEnergyPlans(id, new LoginAwareCallback<BaseBean<List<EnergyPlanBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<EnergyPlanBean>> result) {
                if (getView() != null) {
                    ((EnergyPlanContract.View2) getView()).showContent();
                    // showContent has already run at this point, so the view leaves its loading
                    // state before the list arrives. A null list becomes an empty ArrayList, so
                    // showEnergyPlans gets an empty list instead of null.
                    List<EnergyPlanBean> list = result.getData();
                    ((EnergyPlanContract.View2) getView()).showEnergyPlans(list == null ? new ArrayList<>() : list);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((EnergyPlanContract.View2) getView()).showErrorView();
                    ((EnergyPlanContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

    @Override
    public void saveEnergyPlans(List<EnergyPlanBean> params) {
        if (getView() != null) {
            ((EnergyPlanContract.View2) getView()).showLoading();
        }
        ((EnergyPlanModel) getModel()).saveEnergyPlans(params, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                // Loading is hidden first, then the server message is shown, and onDone comes last
                // to signal that the save finished.
                if (getView() != null) {
                    ((EnergyPlanContract.View2) getView()).hideLoading();
                    ((EnergyPlanContract.View2) getView()).showMessage(result.getMsg());
                    ((EnergyPlanContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                // On failure the view only loses its loading indicator and shows bizCode; onDone
                // is not called.
                if (getView() != null) {
                    ((EnergyPlanContract.View2) getView()).hideLoading();
                    ((EnergyPlanContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

}
