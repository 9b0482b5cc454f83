/*
 * Requests a page of share records of a given type through ShareRecordModel for a
 * BlankContract.View2, showing the loading view first. A failure switches to the error view and
 * toasts the message. A success makes no call to the view.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.BlankContract;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.app.mvp.model.device.ShareRecordModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

/**
 * 分享记录的 Presenter，负责管理分享记录数据的加载。
 */
public class ShareRecordPresenter extends BasePresenter
		implements BlankContract.Presenter {

	@Override
	protected Model createModel() {
		return createShareRecordModel();
	}

	/**
	 * 创建 ShareRecordModel 实例
	 */
	protected ShareRecordModel createShareRecordModel() {
		return new ShareRecordModel();
	}

	/**
	 * page, size and type are forwarded to getShareRecords unchanged, with no check here.
	 */
	@Override
	public void loadShareRecords(int page, int size, int type) {
		// showLoadingView precedes the request. Failure is followed by showErrorView and a toast.
		if (getView() != null) {
			((BlankContract.View2) getView()).showLoadingView();
		}
		// 加载分享记录列表
		((ShareRecordModel) getModel()).getShareRecords(page, size, type, new LoginAwareCallback<BaseBean<ShareRecordListBean>>() {
			@Override
			protected void onSuccess(BaseBean<ShareRecordListBean> response) {
				if (getView() != null) {
					// 结果未回传给视图
				}
			}

			@Override
			protected void onError(String code, String msg) {
				// The error view is shown before the toast, the same order the other list loaders
				// in these presenters use.
				if (getView() != null) {
					((BlankContract.View2) getView()).showErrorView();
					((BlankContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

}
