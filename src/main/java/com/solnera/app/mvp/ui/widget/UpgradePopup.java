/*
 * Bottom sheet that shows a VersionInfoBean's version and remark and offers an upgrade. A forced
 * update hides cancel and centers the upgrade button. Otherwise cancel stays visible and upgrade
 * aligns to the parent's right edge. Upgrade forwards to UpgradeListener when one is set.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.VersionInfoBean;

public class UpgradePopup extends BottomPopupView {
    private VersionInfoBean versionInfo;
    private UpgradeListener listener;

    public UpgradePopup(Context context, VersionInfoBean versionInfo, UpgradeListener listener) {
        super(context);
        this.listener = listener;
        this.versionInfo = versionInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upgrade;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvVersion = findViewById(R.id.tv_version);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvUpgrade = findViewById(R.id.tv_upgrade);
        // The cast requires tv_upgrade's parent to be a RelativeLayout. The rule added below takes
        // effect only when the params are set back on the view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvUpgrade.getLayoutParams();
        if (versionInfo.isForcedUpdate()) {
            tvCancel.setVisibility(GONE);
            // Each visibility change is mirrored to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility((View) tvCancel, GONE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            tvCancel.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) tvCancel, VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        tvUpgrade.setLayoutParams(layoutParams);
        // The version is prefixed with "V " and a space, so "2.1" shows as "V 2.1".
        tvVersion.setText("V " + versionInfo.getVersion());
        tvDesc.setText(versionInfo.getRemark());
        // Cancel only dismisses and does not notify the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        findViewById(R.id.tv_upgrade).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Upgrade does not call dismiss(), so the sheet stays up, which is the only way out when
            // a forced update hides cancel.
            if (listener != null) {
                listener.upgrade();
            }
        });
    }

    public interface UpgradeListener {
        void upgrade();
    }
}
