/*
 * Pairs a presenter with no methods of its own with a view that receives a list of RegionBean
 * through onRegions.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.RegionBean;

import java.util.List;

public interface RegionContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }

    interface View2 extends com.solnera.common.mvp.BaseView {

        void onRegions(List<RegionBean> regions);
    }
}
