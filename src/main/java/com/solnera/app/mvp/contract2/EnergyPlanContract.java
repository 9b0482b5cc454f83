/*
 * Declares a load of energy plans by id and a save of a plan list, with view methods that show
 * plans and signal completion through onDone.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.common.mvp.BaseView;

import java.util.List;

public interface EnergyPlanContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadEnergyPlans(int id);
        void saveEnergyPlans(List<EnergyPlanBean> params);
    }

    interface View2 extends BaseView {
        void showEnergyPlans(List<EnergyPlanBean> data);

        void onDone();
    }

}
