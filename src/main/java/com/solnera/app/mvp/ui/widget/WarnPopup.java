/*
 * Centered confirmation dialog whose title, body and two button labels come from the constructor
 * and are written into the views in onCreate. Cancel dismisses. Confirm calls WarnConfirmListener
 * and then dismisses. Width is capped by the dp_347 dimension. Maximum height and the animator
 * defer to the superclass, and the popup width and height overrides return 0.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class WarnPopup extends CenterPopupView {
    /**
     * Read only in onCreate, so changing them after the views are built does not update the
     * dialog.
     */
    String titleText, contentText, cancelText, confirmText;
    private WarnConfirmListener listener;

    public WarnPopup(Context context, String title, String content, String cancel, String confirm, WarnConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.titleText = title;
        this.contentText = content;
        this.cancelText = cancel;
        this.confirmText = confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        title.setText(titleText);
        content.setText(contentText);
        btnCancel.setText(cancelText);
        btnConfirm.setText(confirmText);
        btnCancel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
        btnConfirm.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The listener runs before dismiss(), so it must be non-null when confirm is tapped.
            // Cancel never calls it.
            listener.confirm();
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_warn;
    }

    @Override
    protected int getMaxWidth() {
        // getDimension returns pixels as a float, and the cast truncates it, so 347.6 becomes 347.
        return (int) getResources().getDimension(R.dimen.dp_347);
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
        // Only getMaxWidth gives a concrete size, while both this method and getPopupWidth return
        // 0.
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    public interface WarnConfirmListener {
        void confirm();
    }
}
