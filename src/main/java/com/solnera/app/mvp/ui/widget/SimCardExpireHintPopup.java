package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.SimCardNoticeBean;

/**
 * Centered notice for a SIM card, showing bean's type as the title and its content as the body.
 * bean and listener must be non-null before onCreate() runs.
 */
public class SimCardExpireHintPopup extends CenterPopupView {

    private TopUpListener listener;

    SimCardNoticeBean bean;

    public SimCardExpireHintPopup(Context context, SimCardNoticeBean bean, TopUpListener listener) {
        super(context);
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(bean.getType());
        tvContent.setText(bean.getContent());
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        findViewById(R.id.btn_go_to_top_up).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The listener runs before dismiss(). A null listener throws here and the popup stays
            // open.
            listener.goToTopUp();
            dismiss();
        });
        // Ignore only calls dismiss() and does not notify the listener.
        findViewById(R.id.tv_ignore).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_sim_card_expire;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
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

    public interface TopUpListener {
        void goToTopUp();
    }
}
