/*
 * Loads the home screen's data from HomeModel into a HomeContract.View2: the device list, weather,
 * global ranking, version info and SIM card notices. A separate call submits IDs to mark SIM
 * notices read. Null payloads become empty objects or lists before they reach the view. Only the
 * device list and the SIM notices show a loading view, and only the device list reports failure;
 * the other loads fail silently. A non-null device list is also turned into JSON with GsonUtils
 * and written to the disk cache on a background thread.
 */
package com.solnera.app.mvp.presenter2;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.HomeContract;
import com.solnera.app.mvp.model.bean.GlobalRankBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;
import com.solnera.app.mvp.model.bean.VersionInfoBean;
import com.solnera.app.mvp.model.bean.WeatherBean;
import com.solnera.app.mvp.model.device.HomeModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的 Presenter，负责管理设备列表、天气、排行榜、版本信息等主页数据的加载。
 */
public class HomePresenter extends BasePresenter
		implements HomeContract.Presenter {

	@Override
	protected Model createModel() {
		return createHomeModel();
	}

	/**
	 * 创建 HomeModel 实例
	 */
	protected HomeModel createHomeModel() {
		return new HomeModel();
	}

	@Override
	public void loadHomeDevices(boolean showLoading) {
		// showLoadingView precedes the request and only failure calls showErrorView. showLoading is just
		// forwarded to showHomeDevices.
		if (getView() != null) {
			((HomeContract.View2) getView()).showLoadingView();
		}
		// 加载主页设备列表
		((HomeModel) getModel()).getHomeDevices(new LoginAwareCallback<BaseBean<List<HomeDeviceBean>>>() {
			@Override
			protected void onSuccess(BaseBean<List<HomeDeviceBean>> response) {
				if (getView() != null) {
					List<HomeDeviceBean> list = response.getData();
					// 回传数据，为空时给默认空集合
					((HomeContract.View2) getView()).showHomeDevices((list == null) ? new ArrayList<HomeDeviceBean>() : list, showLoading);
					// 列表非空时在后台线程以 "homeDeviceList" 为键保存
					if (list != null) {
						// The JSON string is built on the callback's thread and captured as a
						// final value. Only the cache write moves to ThreadUtils' cached pool,
						// which keeps disk I/O off this thread.
						final String s = com.blankj.utilcode.util.GsonUtils.toJson(list);
						// Each successful load overwrites the "homeDeviceList" entry. An empty
						// list is still written, because only null is skipped.
						ThreadUtils.getCachedPool().execute(() -> CacheDiskStaticUtils.put("homeDeviceList", s));
					}
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((HomeContract.View2) getView()).showErrorView();
					((HomeContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

	/**
	 * Latitude and longitude are passed on as strings, with no parsing or range check here.
	 */
	@Override
	public void loadWeather(String latitude, String longitude) {
		((HomeModel) getModel()).getWeather(latitude, longitude, new LoginAwareCallback<BaseBean<WeatherBean>>() {
			@Override
			protected void onSuccess(BaseBean<WeatherBean> response) {
				if (getView() != null) {
					// 回传数据，为空时给默认空对象
					WeatherBean bean = response.getData();
					((HomeContract.View2) getView()).showWeather((bean == null) ? new WeatherBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					// 天气信息加载失败不弹错误提示
				}
			}
		});
	}

	/**
	 * No loading view is shown for the ranking, and the view hears back only on success.
	 */
	@Override
	public void loadGlobalRank() {
		// 加载全球排行
		((HomeModel) getModel()).getGlobalRank(new LoginAwareCallback<BaseBean<GlobalRankBean>>() {
			@Override
			protected void onSuccess(BaseBean<GlobalRankBean> response) {
				if (getView() != null) {
					// 回传数据，为空时给默认空对象
					GlobalRankBean bean = response.getData();
					((HomeContract.View2) getView()).showGlobalRank((bean == null) ? new GlobalRankBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					// 全球排行加载失败不弹错误提示
				}
			}
		});
	}

	/**
	 * A null payload still yields a new VersionInfoBean, so the view can receive one with default
	 * field values.
	 */
	@Override
	public void loadVersionInfo() {
		// 检查版本信息
		((HomeModel) getModel()).checkVersion(new LoginAwareCallback<BaseBean<VersionInfoBean>>() {
			@Override
			protected void onSuccess(BaseBean<VersionInfoBean> response) {
				if (getView() != null) {
					// 回传数据，为空时给默认空对象
					VersionInfoBean bean = response.getData();
					((HomeContract.View2) getView()).showVersionInfo((bean == null) ? new VersionInfoBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					// 版本信息加载失败不弹错误提示
				}
			}
		});
	}

	@Override
	public void loadSimNotices() {
		// Failure makes no view callback, so nothing follows this showLoadingView when the request
		// fails.
		if (getView() != null) {
			((HomeContract.View2) getView()).showLoadingView();
		}
		// 加载 SIM 卡公告
		((HomeModel) getModel()).getSimCardNotice(new LoginAwareCallback<BaseBean<List<SimCardNoticeBean>>>() {
			@Override
			protected void onSuccess(BaseBean<List<SimCardNoticeBean>> response) {
				// showSimCardNotices is the only view call this load makes after showLoadingView,
				// and it happens only on success.
				if (getView() != null) {
					// 回传数据，为空时给默认空集合
					List<SimCardNoticeBean> list = response.getData();
					((HomeContract.View2) getView()).showSimCardNotices((list == null) ? new ArrayList<SimCardNoticeBean>() : list);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				// SIM 卡公告加载失败不弹错误提示
			}
		});
	}

	/**
	 * The IDs are sent through submitDeviceIds. Neither outcome is reported to the view, so the
	 * caller gets no confirmation.
	 */
	@Override
	public void markSimNoticesRead(ArrayList<Integer> ids) {
		// 提交设备 ID 列表
		((HomeModel) getModel()).submitDeviceIds(ids, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean response) {
				// 提交成功，无需处理
			}

			@Override
			protected void onError(String code, String msg) {
				// 提交失败不弹错误提示
			}
		});
	}

}
