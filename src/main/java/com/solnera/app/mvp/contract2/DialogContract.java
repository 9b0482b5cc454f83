/*
 * Declares a paged dialog load by current page and size, and a read-marking call for a list of ids
 * that also takes a stringRes int. The view shows either a DialogBean or a message resource id.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.common.mvp.BaseView;

import java.util.ArrayList;

public interface DialogContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadDialogs(int current, int size);
        void markDialogsRead(int stringRes, ArrayList<Integer> ids);
    }

    interface View2 extends BaseView {
        void showMessageRes(int id);

        void showDialog(DialogBean data);
    }

}
