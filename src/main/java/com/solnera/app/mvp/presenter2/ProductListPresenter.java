/*
 * Shows a product list from a disk cache and then from the network. loadProductList clears
 * mNetworkResultShown, starts a background read of the "productList" cache entry, and requests the
 * list from ProductListModel. On success the list is shown, and its JSON is written back under the
 * same key on a pool thread. The cached copy is posted to the UI thread and skipped if it is empty
 * or if the network result has already been shown, so older cached data never replaces fresher
 * data. If the request fails, the cached list can still appear.
 */
package com.solnera.app.mvp.presenter2;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.ProductListContract;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.model.helper.ProductListModel;
import com.solnera.common.mvp.BasePresenter;

public class ProductListPresenter extends BasePresenter
        implements ProductListContract.Presenter {

    /**
     * True once a network list has been shown for the current load. The UI-thread cache display
     * reads it to decide whether to drop the cached copy.
     */
    private boolean mNetworkResultShown;

    @Override
    protected ProductListModel createModel() {
        return new ProductListModel();
    }

    @Override
    public void loadProductList(int userId, int pageSize) {
        if (getView() != null) ((ProductListContract.View2) getView()).showLoadingView();
        // The flag must be reset before the cache read starts, or a cache read from a new load
        // could be suppressed by the previous load's network result.
        mNetworkResultShown = false;
        // The cache read is started before the request; it is not displayed once the network
        // result has been shown.
        ThreadUtils.getCachedPool().execute(this::loadCachedProducts);
        ((ProductListModel) getModel()).getProductList(userId, pageSize, new LoginAwareCallback<BaseBean<ProductListBean>>() {
            @Override
            protected void onSuccess(BaseBean<ProductListBean> bean) {
                if (getView() == null) return;
                // The flag is set before showProductList, so a cache read that arrives after this
                // point returns without showing anything.
                mNetworkResultShown = true;
                ProductListBean data = bean.getData();
                ((ProductListContract.View2) getView()).showProductList(data == null ? new ProductListBean() : data);
                // Only non-null data is cached, so a null payload shows an empty list but leaves
                // the previous cache entry in place.
                if (data != null) {
                    String json = GsonUtils.toJson(data);
                    // The object is serialized on the callback thread, and only the resulting
                    // string is handed to the pool for the disk write.
                    ThreadUtils.getCachedPool().execute(() -> cacheProducts(json));
                }
            }

            private static void cacheProducts(String json) {
                // This key must match the key read in loadCachedProducts.
                CacheDiskStaticUtils.put("productList", json);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((ProductListContract.View2) getView()).showErrorView();
                ((ProductListContract.View2) getView()).showToast(errorMessage);
            }
        });
    }

    private void loadCachedProducts() {
        // This runs on a pool thread. The read value is passed to the UI thread, where the view
        // and the flag are checked.
        String data = CacheDiskStaticUtils.getString("productList");
        ThreadUtils.runOnUiThread(() -> showCachedProducts(data));
    }

    private void showCachedProducts(String json) {
        if (TextUtils.isEmpty(json)) return;
        // If the network result has already been shown, the cached copy is discarded.
        if (mNetworkResultShown) return;
        ProductListBean list = GsonUtils.fromJson(json, ProductListBean.class);
        // The JSON is parsed before the view check, so a detached view still costs one parse but
        // receives nothing.
        if (getView() == null) return;
        ((ProductListContract.View2) getView()).showProductList(list);
    }
}
