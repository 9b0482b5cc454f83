/*
 * Model for account settings requests: region, time zone, language and a zone-list fetch.
 * updateRegion and updateTimeZone wrap their plain arguments in new param beans, while
 * switchLanguage takes a ready bean. Each method then queues one ApiFactory call and hands the
 * BaseBean reply to the caller's LoginAwareCallback. The class keeps no fields, so its calls do
 * not depend on each other or on their order.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.SwitchLanguageParamBean;
import com.solnera.app.mvp.model.bean.UpdateRegionParamBean;
import com.solnera.app.mvp.model.bean.UpdateTimeZoneParamBean;
import com.solnera.common.mvp.EmptyModel;

public class AccountSettingsModel
        extends EmptyModel {

    public void updateRegion(int id, LoginAwareCallback<BaseBean> callback) {
        UpdateRegionParamBean param = new UpdateRegionParamBean();
        param.setId(id);
        ApiFactory.solneraApi().updateRegion(param).enqueue(callback);
    }

    /**
     * The zone name and its UTC form are sent together in one bean, and neither value is checked
     * here.
     */
    public void updateTimeZone(String zone, String zoneUtc, LoginAwareCallback<BaseBean> callback) {
        UpdateTimeZoneParamBean param = new UpdateTimeZoneParamBean();
        param.setZone(zone);
        param.setZoneUtc(zoneUtc);
        ApiFactory.solneraApi().updateTimeZone(param).enqueue(callback);
    }

    /**
     * Takes no parameters and queues the setPushSwitch request; its BaseBean reply goes straight
     * to the callback.
     */
    public void getZoneList(LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi().setPushSwitch().enqueue(callback);
    }

    public void switchLanguage(SwitchLanguageParamBean param, LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi().switchLanguage(param).enqueue(callback);
    }

}
