/*
 * Centered dialog showing upgrade progress as a percentage label plus a bar. onCreate binds both
 * views and starts the label at "0%". updateProgress then sets the label and bar together, and
 * hasProgress reports whether the bar has moved past zero. It has no buttons of its own.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;

public class FirmwareUpgradePopup extends CenterPopupView {
    private TextView progressText;
    private ProgressBar progressBar;

    public FirmwareUpgradePopup(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_firmware_upgrade;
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
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_progress);
        progressText.setText("0%");
    }

    /**
     * The views exist only after onCreate, so calling this earlier throws. The label shows value as
     * given, while ProgressBar clamps it to its own range.
     */
    public void updateProgress(int value) {
        progressText.setText(value + "%");
        progressBar.setProgress(value);
    }

    public boolean hasProgress() {
        // Before onCreate the bar is still null and counts as 0, so this returns false. After
        // updateProgress(37) it returns true, and after updateProgress(0) false again.
        int value = progressBar == null ? 0 : progressBar.getProgress();
        return value > 0;
    }
}
