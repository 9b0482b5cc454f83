/*
 * Supplies the home screen's solnera API calls: bound devices, weather for a location, the global
 * rank, an app version check and SIM expiry reminders, plus marking notices read through
 * NoticeModel. Each call hands its result to a LoginAwareCallback and keeps no state.
 */
package com.solnera.app.mvp.model.device;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.GetWeatherBean;
import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.VersionInfoParamBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.app.mvp.model.helper.NoticeModel;
import com.solnera.common.mvp.EmptyModel;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends EmptyModel {

    public void getHomeDevices(LoginAwareCallback<BaseBean<List<HomeDeviceBean>>> callback) {
        ApiFactory.solneraApi()
                .getHomeDevices()
                .enqueue(callback);
    }

    /**
     * Longitude and latitude are strings placed into GetWeatherBean as given, with no parsing or
     * range check.
     */
    public void getWeather(String longitude, String latitude, LoginAwareCallback<BaseBean<WeatherBean>> callback) {
        GetWeatherBean bean = new GetWeatherBean();
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        ApiFactory.solneraApi()
                .getWeather(bean)
                .enqueue(callback);
    }

    public void getGlobalRank(LoginAwareCallback<BaseBean<GlobalRankBean>> callback) {
        ApiFactory.solneraApi()
                .getGlobalRank()
                .enqueue(callback);
    }

    public void checkVersion(LoginAwareCallback<BaseBean<VersionInfoBean>> callback) {
        VersionInfoParamBean paramBean = new VersionInfoParamBean();
        // The installed app's version name is sent, with type fixed at 1.
        paramBean.setVersion(AppUtils.getAppVersionName());
        paramBean.setType(1);
        // Both arguments are fixed literals that differ, so isGoogle is always false and appStore
        // is sent as 1; it would be 0 only if the two strings matched.
        boolean isGoogle = TextUtils.equals("yingyongbao", "google");
        paramBean.setAppStore(isGoogle ? 0 : 1);
        ApiFactory.solneraApi()
                .findAppVersion(paramBean)
                .enqueue(callback);
    }

    public void getSimCardNotice(LoginAwareCallback<BaseBean<List<SimCardNoticeBean>>> callback) {
        // Both arguments are fixed values sent unchanged on every call.
        ApiFactory.solneraApi()
                .getSimExpireReminders("03008", "NO")
                .enqueue(callback);
    }

    public void submitDeviceIds(ArrayList<Integer> deviceIds, LoginAwareCallback<BaseBean> callback) {
        // Delegates to the static NoticeModel.sendHasReadIds, which receives the same list and
        // callback.
        NoticeModel.sendHasReadIds(deviceIds, callback);
    }
}
