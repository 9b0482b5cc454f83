/*
 * Fetches the region list through RegionModel and hands it to the view. showLoadingView runs
 * before the request, and showErrorView plus a toast run when it fails.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.RegionContract;
import com.solnera.app.mvp.model.bean.RegionBean;
import com.solnera.app.mvp.model.helper.RegionModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;
import java.util.List;

public class RegionPresenter extends BasePresenter implements RegionContract.Presenter {

    @Override
    protected Model createModel() {
        return createRegionModel();
    }

    /**
     * Protected factory behind createModel. loadRegions casts getModel() to RegionModel, so a
     * model of another type fails there with ClassCastException.
     */
    protected RegionModel createRegionModel() {
        return new RegionModel();
    }

    /**
     * A null list becomes an empty ArrayList, so onRegions never receives null. On failure the
     * error view is shown before the message.
     */
    public void loadRegions() {
        if (getView() != null) {
            ((RegionContract.View2) getView()).showLoadingView();
        }
        RegionModel model = (RegionModel) getModel();
        // The request takes no arguments, so the whole list comes back in one response, with no
        // paging parameters.
        model.getRegionList(new LoginAwareCallback<BaseBean<List<RegionBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<RegionBean>> response) {
                // If the view has detached before the response arrives, nothing reaches it,
                // including the list.
                if (getView() != null) {
                    List<RegionBean> data = response.getData();
                    ((RegionContract.View2) getView()).onRegions(data == null ? new ArrayList<>() : data);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((RegionContract.View2) getView()).showErrorView();
                    ((RegionContract.View2) getView()).showToast(message);
                }
            }
        });
    }
    
}
