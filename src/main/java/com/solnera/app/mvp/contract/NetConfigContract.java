/*
 * The view receives progress as an int step, errors as an int link plus a message, a
 * ConfigNetTokenBean, and check results with or without a message. It also has two completion
 * callbacks, onDone and onFinished.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;

public interface NetConfigContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }

    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();

        void onNetConfigStep(int step);

        void onNetConfigError(int link, String errorMsg);

        void onConfigNetToken(ConfigNetTokenBean token);

        void onCheckResult(boolean result);

        void onCheckResultMessage(boolean result, String msg);

        void onFinished();
    }
}
