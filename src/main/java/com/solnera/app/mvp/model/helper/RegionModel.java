/*
 * Loads the list of regions from the getActivityCountries endpoint and hands the parsed list of
 * RegionBean to the callback asynchronously.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.RegionBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

public class RegionModel extends EmptyModel {
    public void getRegionList(LoginAwareCallback<BaseBean<List<RegionBean>>> callback) {
        ApiFactory.solneraApi().getActivityCountries().enqueue(callback);
    }
}
