/*
 * Assigns DeviceEditActivity's name row and device image by id, with no click listeners, since the
 * activity wires its own. unbind() clears both fields and throws if run twice.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class DeviceEditActivity_ViewBinding implements Unbinder {
    private DeviceEditActivity target;

    public DeviceEditActivity_ViewBinding(DeviceEditActivity target, View source) {
        this.target = target;

        // Both lookups fail if the layout lacks the id or the view has another type.
        target.mSbDeviceName = Utils.findRequiredViewAsType(source, R.id.sb_device_name, "field 'mSbDeviceName'", SettingBar.class);
        target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbDeviceName = null;
        target.mIvDevice = null;
    }
}
