/*
 * Centered popup that shows a device's DC output power breakdown: a formatted total, USB-C1,
 * USB-C2, a combined C3+C4 figure and the circle output, each in watts. onCreate binds the text
 * views and fills them from the bean. setDeviceDetail swaps in a new bean and refreshes the same
 * views.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

public class SbpDcOutputPopup extends CenterPopupView {
    /**
     * Replaced by setDeviceDetail. refreshValues reads it each time.
     */
    private DeviceDetailBean deviceDetail;
    private TextView totalText;
    private TextView c1Text;
    private TextView c2Text;
    private TextView c3Text;
    private TextView vdcText;

    public SbpDcOutputPopup(Context context, DeviceDetailBean deviceDetail) {
        super(context);
        this.deviceDetail = deviceDetail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        totalText = findViewById(R.id.tv_total);
        c1Text = findViewById(R.id.tv_usb_c1);
        c2Text = findViewById(R.id.tv_usb_c2);
        c3Text = findViewById(R.id.tv_usb_c3);
        vdcText = findViewById(R.id.tv_vdc);
        // The first fill runs only after the views are found, because refreshValues uses them.
        refreshValues();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v){
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_sbp_dc_output;
    }

    @Override
    protected int getMaxWidth() {
        return (int) getResources().getDimension(R.dimen.dp_347);
    }

    @Override
    protected int getPopupWidth() {
        return 0;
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

    /**
     * Call only after onCreate has bound the views. Before that the text fields are null and
     * refreshValues would throw NullPointerException.
     */
    public void setDeviceDetail(DeviceDetailBean deviceDetail) {
        this.deviceDetail = deviceDetail;
        refreshValues();
    }

    private void refreshValues(){
        // The total is turned into a string and substituted into the dc_output_total format
        // resource.
        totalText.setText(String.format(getContext().getString(R.string.dc_output_total), String.valueOf(deviceDetail.getDcOutputPower())));

        // "W" is appended straight after the number, with no space or locale formatting.
        c1Text.setText(deviceDetail.getTypec1Power() + "W");
        c2Text.setText(deviceDetail.getTypec2Power() + "W");
        // The third USB field shows the sum of the type-C3 and type-C4 powers. For example, 15 and
        // 20 display as "35W".
        int c3Power = deviceDetail.getTypec3Power() + deviceDetail.getTypec4Power();
        c3Text.setText(c3Power + "W");
        vdcText.setText(deviceDetail.getCircleOutputPower() + "W");
    }
}
