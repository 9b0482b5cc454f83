/*
 * Shares one or more devices with a user identified by email, through a single request to
 * shareDeviceToConsumer.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ShareDeviceParamBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.ArrayList;

public class ShareDeviceModel extends EmptyModel {

    public void shareDevice(ArrayList<Integer> idsList,String userEmail,LoginAwareCallback<BaseBean> callback) {
        ShareDeviceParamBean beanParam = new ShareDeviceParamBean();

        String ids = "";
        // Device ids are comma-joined with no trailing comma, so [4, 8] is sent as "4,8". An empty
        // list sends an empty id string alongside the email.
        for(int i = 0 ; i<idsList.size();i++) {
            if(idsList.size()>1 && (i!=idsList.size()-1)){
                ids = ids + String.valueOf(idsList.get(i)) + ",";
            }else{
                ids = ids + String.valueOf(idsList.get(i));
            }
        }
        beanParam.setDeviceIds(ids);
        beanParam.setEmail(userEmail);
        ApiFactory.solneraApi().shareDeviceToConsumer(beanParam)
                .enqueue(callback);
    }
}
