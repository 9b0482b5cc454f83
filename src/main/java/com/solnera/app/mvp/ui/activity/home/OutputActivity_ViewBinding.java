/*
 * Connects each bound field of OutputActivity to its view in the inflated layout, and later
 * releases those views. The constructor looks up every id under source, casts the result to the
 * field's declared type and stores it straight into the activity's fields. unbind reverses this by
 * nulling the same fields. The instance holds the activity in target between the two calls, and
 * unbind may run only once.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class OutputActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value also serves as the marker that the
     * bindings are already cleared.
     */
    private OutputActivity target;

    public OutputActivity_ViewBinding(OutputActivity target, View source) {
        this.target = target;

        target.mClAc = Utils.findRequiredViewAsType(source, R.id.cl_ac, "field 'mClAc'", ConstraintLayout.class);
        target.mIvImgAcBg = Utils.findRequiredViewAsType(source, R.id.iv_img_ac_bg, "field 'mIvImgAcBg'", ImageView.class);
        target.mIvImgAc = Utils.findRequiredViewAsType(source, R.id.iv_img_ac, "field 'mIvImgAc'", ImageView.class);
        target.mTvNameAc = Utils.findRequiredViewAsType(source, R.id.tv_name_ac, "field 'mTvNameAc'", TextView.class);
        target.mTvValueAc = Utils.findRequiredViewAsType(source, R.id.tv_value_ac, "field 'mTvValueAc'", TextView.class);
        target.mTvAcOutput = Utils.findRequiredViewAsType(source, R.id.tv_ac_output, "field 'mTvAcOutput'", TextView.class);
        target.mSbAcPort = Utils.findRequiredViewAsType(source, R.id.sb_ac_port, "field 'mSbAcPort'", SettingBar.class);
        target.mSbZent2Port = Utils.findRequiredViewAsType(source, R.id.sb_zent2_port, "field 'mSbZent2Port'", SettingBar.class);
        target.mClDc = Utils.findRequiredViewAsType(source, R.id.cl_dc, "field 'mClDc'", ConstraintLayout.class);
        target.mIvImgDcBg = Utils.findRequiredViewAsType(source, R.id.iv_img_dc_bg, "field 'mIvImgDcBg'", ImageView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvNameDc = Utils.findRequiredViewAsType(source, R.id.tv_name_dc, "field 'mTvNameDc'", TextView.class);
        target.mTvValueDc = Utils.findRequiredViewAsType(source, R.id.tv_value_dc, "field 'mTvValueDc'", TextView.class);
        target.mTvDcOutput = Utils.findRequiredViewAsType(source, R.id.tv_dc_output, "field 'mTvDcOutput'", TextView.class);
        target.mTvUsbA1Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_a1_name, "field 'mTvUsbA1Name'", TextView.class);
        target.mTvUsbA2Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_a2_name, "field 'mTvUsbA2Name'", TextView.class);
        target.mTvUsbC1Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_c1_name, "field 'mTvUsbC1Name'", TextView.class);
        target.mTvUsbC2Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_c2_name, "field 'mTvUsbC2Name'", TextView.class);
        target.mTvUsbC3Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_c3_name, "field 'mTvUsbC3Name'", TextView.class);
        target.mTvUsbC4Name = Utils.findRequiredViewAsType(source, R.id.tv_usb_c4_name, "field 'mTvUsbC4Name'", TextView.class);
        target.mTvAndersonName = Utils.findRequiredViewAsType(source, R.id.tv_anderson_name, "field 'mTvAndersonName'", TextView.class);
        target.mTvUsbA1 = Utils.findRequiredViewAsType(source, R.id.tv_usb_a1, "field 'mTvUsbA1'", TextView.class);
        target.mTvUsbA2 = Utils.findRequiredViewAsType(source, R.id.tv_usb_a2, "field 'mTvUsbA2'", TextView.class);
        target.mTvUsbC1 = Utils.findRequiredViewAsType(source, R.id.tv_usb_c1, "field 'mTvUsbC1'", TextView.class);
        target.mTvUsbC2 = Utils.findRequiredViewAsType(source, R.id.tv_usb_c2, "field 'mTvUsbC2'", TextView.class);
        target.mTvUsbC3 = Utils.findRequiredViewAsType(source, R.id.tv_usb_c3, "field 'mTvUsbC3'", TextView.class);
        target.mTvUsbC4 = Utils.findRequiredViewAsType(source, R.id.tv_usb_c4, "field 'mTvUsbC4'", TextView.class);
        target.mTvAnderson = Utils.findRequiredViewAsType(source, R.id.tv_anderson, "field 'mTvAnderson'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local first lets the method clear this.target and still reach the
        // activity's fields afterwards.
        OutputActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Afterwards the activity holds no references to these views, so any later use of a bound
        // field throws a NullPointerException. The fields are cleared in the same order they were
        // bound.
        target.mClAc = null;
        target.mIvImgAcBg = null;
        target.mIvImgAc = null;
        target.mTvNameAc = null;
        target.mTvValueAc = null;
        target.mTvAcOutput = null;
        target.mSbAcPort = null;
        target.mSbZent2Port = null;
        target.mClDc = null;
        target.mIvImgDcBg = null;
        target.mIvImg = null;
        target.mTvNameDc = null;
        target.mTvValueDc = null;
        target.mTvDcOutput = null;
        target.mTvUsbA1Name = null;
        target.mTvUsbA2Name = null;
        target.mTvUsbC1Name = null;
        target.mTvUsbC2Name = null;
        target.mTvUsbC3Name = null;
        target.mTvUsbC4Name = null;
        target.mTvAndersonName = null;
        target.mTvUsbA1 = null;
        target.mTvUsbA2 = null;
        target.mTvUsbC1 = null;
        target.mTvUsbC2 = null;
        target.mTvUsbC3 = null;
        target.mTvUsbC4 = null;
        target.mTvAnderson = null;
    }
}
