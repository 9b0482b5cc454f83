/*
 * Centered confirm dialog, capped at the dp_335 width, with an icon, title, message and a confirm
 * button whose label the caller supplies. The constructor stores every value, and onCreate applies
 * them to the views once. Confirm calls ConfirmListener and then dismisses; cancel only dismisses
 * and never reaches the listener.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class MessagePopup extends CenterPopupView {
    /**
     * Passed straight to setImageResource, so it has to be a valid drawable resource id.
     */
    int iconRes;
    String title;
    String content;
    String confirmText;
    private ConfirmListener listener;


    /**
     * Nothing is shown yet; these values reach the views only when onCreate runs, and changing the
     * fields afterwards is not reflected.
     */
    public MessagePopup(Context context, String title, String content, int iconRes, String confirmText, ConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_message;
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_335);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTv = (TextView) findViewById(R.id.tv_content);
        ImageView iconIv = (ImageView) findViewById(R.id.iv_icon);
        TextView confirmTv = (TextView) findViewById(R.id.tv_confirm);
        // Only the confirm label is set from code; the cancel view keeps whatever text the layout
        // gives it.
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);

        titleTv.setText(title);
        contentTv.setText(content);
        confirmTv.setText(confirmText);
        iconIv.setImageResource(iconRes);
        confirmTv.setOnClickListener(this::onConfirmClicked);
        cancelTv.setOnClickListener(this::onCancelClicked);
    }

    private void onConfirmClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        // With no listener, a confirm tap does nothing, not even dismiss. Cancel always reaches dismiss
        // whether or not a listener is set.
        if (listener == null) {
            return;
        }
        // confirm runs while the popup is still showing, before dismiss starts.
        listener.confirm();
        dismiss();
    }

    private void onCancelClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }

    public interface ConfirmListener {
        void confirm();
    }
}
