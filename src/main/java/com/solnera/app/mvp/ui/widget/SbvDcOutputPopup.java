/*
 * Centered dialog that lists a device bean's DC output power per port. onCreate finds the eight
 * text views, then bindValues fills them. setDeviceDetail swaps the bean and refills the same
 * views, so an open dialog can show new readings. Width is capped at the dp_347 dimension.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

public class SbvDcOutputPopup extends CenterPopupView {
    private TextView totalText;
    private TextView usbC1Text;
    private TextView usbC2Text;
    private TextView usbC3Text;
    private TextView vdcText;
    private DeviceDetailBean deviceDetail;
    private TextView typec1Text;
    private TextView typec2Text;
    private TextView andersonText;

    public SbvDcOutputPopup(Context context, DeviceDetailBean deviceDetailBean) {
        super(context);
        this.deviceDetail = deviceDetailBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        totalText = findViewById(R.id.tv_total);
        usbC1Text = findViewById(R.id.tv_usb_c1);
        usbC2Text = findViewById(R.id.tv_usb_c2);
        usbC3Text = findViewById(R.id.tv_usb_c3);
        vdcText = findViewById(R.id.tv_vdc);
        typec1Text = findViewById(R.id.tv_typec1);
        typec2Text = findViewById(R.id.tv_typec2);
        andersonText = findViewById(R.id.tv_anderson);
        bindValues();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_sbv_dc_output;
    }

    @Override
    protected int getMaxWidth() {
        // getDimension returns the resource in pixels, and the int cast drops any fractional
        // pixel.
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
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
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Call only after onCreate has run, since bindValues needs the views.
     */
    public void setDeviceDetail(DeviceDetailBean deviceDetailBean) {
        this.deviceDetail = deviceDetailBean;
        bindValues();
    }

    /**
     * The total goes through the dc_output_total format string as text. Every other value is the
     * bean's number followed by "W".
     */
    private void bindValues() {
        totalText.setText(String.format(getContext().getString(R.string.dc_output_total), String.valueOf(deviceDetail.getDcOutputPower())));

        usbC1Text.setText(deviceDetail.getTypec1Power() + "W");
        usbC2Text.setText(deviceDetail.getTypec2Power() + "W");
        // The third USB-C line sums two ports: typec3 at 10 and typec4 at 15 show "25W".
        int usbC3Power = deviceDetail.getTypec3Power() + deviceDetail.getTypec4Power();
        usbC3Text.setText(usbC3Power + "W");
        vdcText.setText(deviceDetail.getCircleOutputPower() + "W");

        // Type-C 1 and 2 are written to both the usb_c and the typec views, so both sections show
        // the same numbers.
        typec1Text.setText(deviceDetail.getTypec1Power() + "W");
        typec2Text.setText(deviceDetail.getTypec2Power() + "W");
        andersonText.setText(deviceDetail.getAndersonPower() + "W");
    }
}
