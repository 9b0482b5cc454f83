/*
 * Declares a product list request by user id and page size, with a view that receives a
 * ProductListBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.common.mvp.BaseView;

public interface ProductListContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadProductList(int userId, int pageSize);
    }

    interface View2 extends BaseView {
        void showProductList(ProductListBean data);
    }

}
