/*
 * Extends the base screen's binding. The constructor lets super bind the shared views, then binds
 * the serial-number label and the two icons. unbind clears these three fields before handing over
 * to the base unbind.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solnera.app.R;

public class SbbDeviceDetailActivity_ViewBinding extends BaseSbvSbbDeviceDetailActivity_ViewBinding {
    private SbbDeviceDetailActivity target;

    public SbbDeviceDetailActivity_ViewBinding(SbbDeviceDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
        target.mIvDc = Utils.findRequiredViewAsType(source, R.id.iv_dc, "field 'mIvDc'", ImageView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    }

    @Override
    public void unbind() {
        SbbDeviceDetailActivity target = this.target;
        // A second unbind throws, so release happens once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSn = null;
        target.mIvDc = null;
        target.mIvLight = null;

        // The shared base fields are released last, after this screen's own fields.
        super.unbind();
    }
}
