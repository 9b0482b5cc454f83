/*
 * Centered popup that shows a connection-success message and closes itself. onCreate schedules a
 * dismiss on the UI thread 2000 ms later, and there are no buttons.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class P2pConnectSuccessfulPopup extends CenterPopupView {
    public P2pConnectSuccessfulPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ThreadUtils.runOnUiThreadDelayed(this::dismissSelf, 2000L);
    }

    private void dismissSelf(){
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_p2p_connect_successful;
    }
}
