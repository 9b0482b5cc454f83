/*
 * Attached popup laid out by popup_hint_v2 that displays the constructor's title and content;
 * tapping the close icon dismisses it and nothing else.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.AttachPopupView;
import com.solnera.app.R;

public class HintV2Popup extends AttachPopupView {
    /**
     * Copied into the text views once in onCreate; later assignments to these package-visible
     * fields do not appear on screen.
     */
    String title;
    String content;

    public HintV2Popup(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_hint_v2;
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
