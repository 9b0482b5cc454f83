/*
 * Requests one page of the product list asynchronously. currentPage and pageSize pass unchanged to
 * getProductList, and the BaseBean of ProductListBean goes to the callback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.common.mvp.EmptyModel;

public class ProductListModel extends EmptyModel {

    public void getProductList(int currentPage, int pageSize,
                        LoginAwareCallback<BaseBean<ProductListBean>> callback) {
        ApiFactory.solneraApi().getProductList(currentPage, pageSize)
                .enqueue(callback);
    }
}
