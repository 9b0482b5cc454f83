/*
 * Fetches a page of activities and marks a set of activities as read, both as asynchronous calls
 * whose results arrive on the given LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.app.mvp.model.bean.SetHasReadParamBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.ArrayList;

public class ActivityModel extends EmptyModel {

    public void getActivityList(int currentPage, int pageSize,LoginAwareCallback<BaseBean<ActivityBean>> callback) {
        ApiFactory.solneraApi().getActivities(currentPage, pageSize)
                .enqueue(callback);
    }

    public void setActivitiesRead(ArrayList<Integer> idsList, LoginAwareCallback<BaseBean> callback) {
        SetHasReadParamBean beanParam = new SetHasReadParamBean();
        String ids = "";
        // Joins the ids with commas and no trailing separator: [3, 7, 9] gives "3,7,9", [5] gives
        // "5", and an empty list sends an empty string.
        for(int i = 0 ; i<idsList.size();i++) {
            if(idsList.size()>1 && (i!=idsList.size()-1)){
                ids = ids + String.valueOf(idsList.get(i)) + ",";
            }else{
                ids = ids + String.valueOf(idsList.get(i));
            }
        }
        beanParam.setIds(ids);
        ApiFactory.solneraApi().setActivityHasRead(beanParam)
                .enqueue(callback);
    }
}
