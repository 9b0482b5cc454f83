/*
 * Popup attached to an anchor view that shows the title and content given to the constructor; a
 * close icon dismisses it and does nothing else.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.AttachPopupView;
import com.solnera.app.R;

public class HintPopup extends AttachPopupView {
    /**
     * Read only in onCreate, so changing these fields afterwards does not change the text shown.
     */
    String title;
    String content;

    public HintPopup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv.setText(title);
        contentTv.setText(content);
        closeIcon.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
    }

}
