/*
 * Centered popup, capped at the dp_160 width, that shows a hint text and a spinning image until it
 * is dismissed. onCreate starts the rotation and keeps its handle, and onDismiss cancels it, so
 * the spin stops when the popup goes away.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.common.util.LoadingAnimator;

/**
 * Centered spinner with a hint and a close icon. The close icon calls the listener before dismiss
 * without a null check, so a non-null listener is required.
 */
public class LoadingPopup extends CenterPopupView {

    /**
     * Null until onCreate runs. onDismiss dereferences it, so a dismiss must come after onCreate.
     */
    private RotateAnimation spinAnimation;
    String hintText;
    private CloseListener listener;

    public LoadingPopup(Context context, String hint, CloseListener listener) {
        super(context);
        this.listener = listener;
        hintText = hint;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_loading;
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_160);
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
        TextView hintTv = findViewById(R.id.tv_hint);
        ImageView loadingIv = findViewById(R.id.iv_loading);
        hintTv.setText(hintText);
        // The handle is kept so onDismiss can cancel the rotation.
        spinAnimation = LoadingAnimator.startRotation(loadingIv);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        // The listener runs before dismiss, while the popup is still on screen. Dismissing by any
        // path other than this icon does not call it.
        listener.close();
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        spinAnimation.cancel();
    }

    public interface CloseListener {
        void close();
    }
}
