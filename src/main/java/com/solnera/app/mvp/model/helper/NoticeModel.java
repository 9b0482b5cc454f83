/*
 * Fetches notice pages and marks notices as read through asynchronous requests. Marking as read
 * lives in the static sendHasReadIds, so it can be called without an instance; setNoticesRead only
 * delegates to it.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.app.mvp.model.bean.SetHasReadParamBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.ArrayList;

public class NoticeModel extends EmptyModel {

    /**
     * Notice list
     */
    public void getNoticeList(int currentPage, int pageSize,LoginAwareCallback<BaseBean<NoticeBean>> callback) {
        ApiFactory.solneraApi().getNotices(currentPage, pageSize)
                .enqueue(callback);
    }

    /**
     * set Notices Read
     */
    public void setNoticesRead(ArrayList<Integer> idsList,LoginAwareCallback<BaseBean> callback) {
        sendHasReadIds(idsList,callback);
    }

    /**
     * Builds a comma-joined id string without a trailing comma, so [12, 40] becomes "12,40", and
     * posts it to setAdviceHasRead. An empty list posts an empty string, and a null list throws
     * NullPointerException at size().
     */
    public static void sendHasReadIds(ArrayList<Integer> idsList,LoginAwareCallback<BaseBean> callback) {
        SetHasReadParamBean beanParam = new SetHasReadParamBean();
        String ids = "";
        for(int i = 0 ; i<idsList.size();i++) {
            if(idsList.size()>1 && (i!=idsList.size()-1)){
                ids = ids + String.valueOf(idsList.get(i)) + ",";
            }else{
                ids = ids + String.valueOf(idsList.get(i));
            }
        }
        beanParam.setIds(ids);
        ApiFactory.solneraApi().setAdviceHasRead(beanParam)
                .enqueue(callback);
    }
}
