/*
 * Checks that HomePresenter.loadHomeDevices(true) hands the device list to the view and also
 * writes it as JSON to the disk cache under "homeDeviceList". The test parses that cache back and
 * compares both against the same serial and flag strings. HomeView records only showHomeDevices
 * and ignores the other home callbacks.
 */
package com.solnera.app.mvp.presenter2;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.mvp.contract2.HomeContract;
import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.app.mvp.presenter.PresenterTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterTest extends PresenterTest {

    private static class HomeView extends RecordingView implements HomeContract.View2 {
        volatile List<HomeDeviceBean> devices;

        @Override
        public void showHomeDevices(List<HomeDeviceBean> data, boolean isOnline) {
            record("showHomeDevices " + isOnline);
            devices = data;
        }

        @Override
        public void showSimCardNotices(List<SimCardNoticeBean> data) {
        }

        @Override
        public void showWeather(WeatherBean data) {
        }

        @Override
        public void showVersionInfo(VersionInfoBean data) {
        }

        @Override
        public void showGlobalRank(GlobalRankBean data) {
        }
    }

    /**
     * Reduces each device to "serial onlineFlag" so lists compare as plain strings.
     */
    private static List<String> sns(List<HomeDeviceBean> devices) {
        List<String> out = new ArrayList<>();
        for (HomeDeviceBean d : devices) {
            out.add(d.getSnNumber() + " " + d.getOnlineFlag());
        }
        return out;
    }

    @Test
    public void deviceListIsShownAndCachedForTheNextReader() {
        int pro = backend.addDevice("SBP0101", "dk-101", "pk-sbp", 71, "7", "SuperBase Pro");
        int v = backend.addDevice("SBV0102", "dk-102", "pk-sbv", 31, "3", "SuperBase V");
        backend.bind(pro, account);
        backend.bind(v, account);
        backend.setOnline(v, true);

        HomeView view = new HomeView();
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(view);
        presenter.loadHomeDevices(true);
        // Waits for both results, since the view update and the cache write may finish at
        // different moments.
        await(() -> view.devices != null && CacheDiskStaticUtils.getString("homeDeviceList") != null);

        // Devices are expected in the order they were added. The V device, the only one setOnline
        // marked, is the one expected with 00601.
        List<String> expected = List.of("SBP0101 00602", "SBV0102 00601");
        assertEquals(expected, sns(view.devices));
        // Exactly two view calls, in this order; the loading view comes first.
        assertEquals(List.of("showLoadingView", "showHomeDevices true"), view.calls);
        HomeDeviceBean[] cached = GsonUtils.fromJson(CacheDiskStaticUtils.getString("homeDeviceList"), HomeDeviceBean[].class);
        assertEquals(expected, sns(List.of(cached)));
    }
}
