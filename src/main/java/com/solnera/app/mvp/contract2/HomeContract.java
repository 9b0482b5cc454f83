/*
 * Gathers the home screen's separate requests on one presenter: devices, weather by latitude and
 * longitude passed as strings, global rank, version info, SIM notices, and marking SIM notices
 * read by id. Each kind of data has its own show method on the view, so each result reaches the
 * view on its own.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.common.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadHomeDevices(boolean showLoading);
        void loadWeather(String latitude, String longitude);
        void loadGlobalRank();
        void loadVersionInfo();
        void loadSimNotices();
        void markSimNoticesRead(ArrayList<Integer> ids);
    }

    interface View2 extends BaseView {

        /**
         * The online flag travels with the device list, so the view receives both in one call.
         */
        void showHomeDevices(List<HomeDeviceBean> data, boolean isOnline);

        void showSimCardNotices(List<SimCardNoticeBean> data);

        void showWeather(WeatherBean data);

        void showVersionInfo(VersionInfoBean data);

        void showGlobalRank(GlobalRankBean data);
    }

}
