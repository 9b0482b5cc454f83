/*
 * Loads pages of notices and marks notices read through NoticeModel, reporting to a
 * NoticeContract.View2. A page load uses the full-screen loading and error views. Marking notices
 * read uses the lighter showLoading and hideLoading pair and, on success, passes the caller's
 * count to showNoticeCount.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.NoticeContract;
import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.app.mvp.model.helper.NoticeModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;

/**
 * 通知管理的 Presenter，负责加载通知列表和将通知标记为已读。
 */
public class NoticePresenter extends BasePresenter
		implements NoticeContract.Presenter {

	@Override
	protected Model createModel() {
		return createNoticeModel();
	}

	/**
	 * 创建 NoticeModel 实例
	 */
	protected NoticeModel createNoticeModel() {
		return new NoticeModel();
	}

	/**
	 * page and size go to getNoticeList unchanged, with no bounds check here.
	 */
	@Override
	public void loadNotices(int page, int size) {
		// showLoadingView precedes the request. Failure calls showErrorView and then shows the message.
		if (getView() != null) {
			((NoticeContract.View2) getView()).showLoadingView();
		}
		// 加载通知列表
		((NoticeModel) getModel()).getNoticeList(page, size, new LoginAwareCallback<BaseBean<NoticeBean>>() {
			@Override
			protected void onSuccess(BaseBean<NoticeBean> response) {
				if (getView() != null) {
					// 回传数据，为空时给默认空对象
					NoticeBean bean = response.getData();
					((NoticeContract.View2) getView()).showNotice((bean == null) ? new NoticeBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((NoticeContract.View2) getView()).showErrorView();
					((NoticeContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

	/**
	 * count is never sent to the server. It is only handed back to the view after the IDs are
	 * marked read, so the caller must work it out beforehand.
	 */
	@Override
	public void markNoticesRead(int count, ArrayList<Integer> ids) {
		// Both callbacks call hideLoading to close this showLoading call.
		if (getView() != null) {
			((NoticeContract.View2) getView()).showLoading();
		}
		// 标记通知为已读
		((NoticeModel) getModel()).setNoticesRead(ids, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean response) {
				if (getView() != null) {
					((NoticeContract.View2) getView()).hideLoading();
					((NoticeContract.View2) getView()).showMessage(response.getMsg());
					((NoticeContract.View2) getView()).showNoticeCount(count);
				}
			}

			// On failure showNoticeCount is not called, so the view's count is not updated.
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((NoticeContract.View2) getView()).hideLoading();
					((NoticeContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

}
