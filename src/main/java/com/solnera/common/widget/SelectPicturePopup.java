/*
 * Shows a bottom sheet with camera, gallery and cancel choices. Each choice first dismisses the
 * sheet. Camera and gallery then notify the listener given to the constructor, while cancel
 * notifies no one. A null listener means choices only close the sheet.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.core.BottomPopupView;
import com.solnera.common.R;

public class SelectPicturePopup extends BottomPopupView {

    private PictureSelectListener listener;

    public SelectPicturePopup(Context context, PictureSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_camera, tv_picture and btn_cancel, or onCreate's lookups
        // return null and setting their click handlers throws.
        return R.layout.pop_select_picture;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_camera = findViewById(R.id.tv_camera);
        TextView tv_picture = findViewById(R.id.tv_picture);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        tv_camera.setOnClickListener(this::onCameraClicked);
        tv_picture.setOnClickListener(this::onPictureClicked);
        btn_cancel.setOnClickListener(this::onCancelClicked);
    }

    private void onCameraClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        // Dismissal comes before the callback, so whatever the listener opens starts with the
        // sheet already closing.
        dismiss();
        if (listener != null) listener.onCameraSelected();
    }

    private void onPictureClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
        if (listener != null) listener.onPictureSelected();
    }

    private void onCancelClicked(View view) {
        VdsAgent.lambdaOnClick(view);
        dismiss();
    }

    /**
     * Neither method takes arguments, so the implementer decides how to open the camera or
     * gallery.
     */
    public interface PictureSelectListener {
        void onCameraSelected();

        void onPictureSelected();
    }
}
