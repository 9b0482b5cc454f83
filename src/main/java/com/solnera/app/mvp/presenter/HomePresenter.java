/*
 * Loads the user profile and the list of more services for the home screen, each in two passes: a
 * disk cache read on a background pool whose result is handed to the UI thread, and a server
 * request through ProfileModel. Both passes feed the same view callbacks, onUserInfo and
 * onMoreServices, so the view may receive data twice. Each fresh non-null server result is
 * serialized with Gson and written back on the cached pool under the key the read uses, 'userInfo'
 * or 'moreServiceList'.
 */
package com.solnera.app.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.UserInfoServiceContract;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.model.helper.ProfileModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePresenter extends BasePresenter implements UserInfoServiceContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected ProfileModel newModel() {
        return new ProfileModel();
    }

    /**
     * The cache read runs on the cached pool so disk I/O stays off the calling thread; its result
     * reaches the view later through runOnUiThread.
     */
    public void loadUserInfo() {
        // Show the cached copy first, then refresh it from the server.
        ThreadUtils.getCachedPool().execute(() -> readUserInfoCache());
        ((ProfileModel) getModel()).getUserProfile(new LoginAwareCallback<BaseBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserInfoBean> response) {
                if (getView() != null) {
                    UserInfoBean bean = response.getData();
                    ((UserInfoServiceContract.View2) getView()).onUserInfo(bean != null ? bean : new UserInfoBean());
                    if (bean != null) {
                        // Serialization happens before the hand-off, so the worker thread only
                        // gets a finished string to write.
                        String userInfo = GsonUtils.toJson(bean);
                        ThreadUtils.getCachedPool().execute(() -> cacheUserInfo(userInfo));
                    }
                }
            }

            // Writes under 'userInfo', the key readUserInfoCache reads, so the two strings must
            // stay equal.
            private static void cacheUserInfo(String data) {
                CacheDiskStaticUtils.put("userInfo", data);
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((UserInfoServiceContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * Runs on the executor. The value read is passed on through ThreadUtils.runOnUiThread to
     * showUserInfoCache rather than used here.
     */
    private void readUserInfoCache() {
        String userInfo = CacheDiskStaticUtils.getString("userInfo");
        ThreadUtils.runOnUiThread(() -> showUserInfoCache(userInfo));
    }

    private void showUserInfoCache(String userInfo) {
        // An empty or missing cache entry is skipped, so on a first run nothing is shown until the
        // server answers. Parsing runs before the view check, so it still happens when no view is
        // attached.
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfoBean bean = GsonUtils.fromJson(userInfo, UserInfoBean.class);
            if (getView() != null) {
                ((UserInfoServiceContract.View2) getView()).onUserInfo(bean);
            }
        }
    }

    public void loadMoreServices() {
        // Show the cached copy first, then refresh it from the server.
        ThreadUtils.getCachedPool().execute(() -> readMoreServicesCache());
        ((ProfileModel) getModel()).getMoreServices(new LoginAwareCallback<BaseBean<List<MoreServiceBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<MoreServiceBean>> response) {
                if (getView() != null) {
                    // As with the profile, a null list reaches the view as an empty list and is
                    // not cached.
                    List<MoreServiceBean> bean = response.getData();
                    ((UserInfoServiceContract.View2) getView()).onMoreServices(bean != null ? bean : new ArrayList());
                    if (bean != null) {
                        String moreServices = GsonUtils.toJson(bean);
                        ThreadUtils.getCachedPool().execute(() -> cacheMoreServices(moreServices));
                    }
                }
            }

            // Uses 'moreServiceList', the key readMoreServicesCache reads; both must change
            // together.
            private static void cacheMoreServices(String data) {
                CacheDiskStaticUtils.put("moreServiceList", data);
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((UserInfoServiceContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    private void readMoreServicesCache() {
        String moreServices = CacheDiskStaticUtils.getString("moreServiceList");
        ThreadUtils.runOnUiThread(() -> showMoreServicesCache(moreServices));
    }

    private void showMoreServicesCache(String moreServices) {
        if (!TextUtils.isEmpty(moreServices)) {
            // The cache holds a JSON array, so it is parsed as MoreServiceBean[] and wrapped by
            // Arrays.asList, which gives a fixed-size list backed by that array; the view cannot
            // add to or remove from it.
            MoreServiceBean[] array = GsonUtils.fromJson(moreServices, MoreServiceBean[].class);
            List<MoreServiceBean> list = Arrays.asList(array);
            if (getView() != null) {
                ((UserInfoServiceContract.View2) getView()).onMoreServices(list);
            }
        }
    }
}
