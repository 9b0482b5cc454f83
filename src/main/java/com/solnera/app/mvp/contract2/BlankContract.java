/*
 * Declares a paged presenter request with a type filter; its view adds no methods to BaseView.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.common.mvp.BaseView;

public interface BlankContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadShareRecords(int page, int size, int type);
    }

    interface View2 extends BaseView {

    }

}
