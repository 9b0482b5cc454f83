package com.solnera.app.mvp.ui.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.SbpDeviceDetailTabBean;

/**
 * Feature tabs on the device detail page. The type picks the label and the icon above it.
 */
public class DeviceDetailTabAdapter extends OOOO_2<SbpDeviceDetailTabBean, OOO0_2> {
    public DeviceDetailTabAdapter() {
        super(R.layout.item_device_detail_tab, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, SbpDeviceDetailTabBean data) {
        TextView tvName = helper.OOOO(R.id.tv_name);
        // This icon stays for any type outside 0 to 5, and in that case no label is set.
        Drawable drawable = OOOo.getResources().getDrawable(R.drawable.ic_feature_mode);

        switch (data.getType()) {
            case 0:
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.feature_mode));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_feature_mode);
                break;
            case 1://补光灯
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.light_setting));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_light_setting);
                break;
            case 2://设备地址
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.device_location));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_device_location);
                break;
            case 3:
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.run_data));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_run_data);
                break;
            case 4://添加电池包
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.add_battery_pack));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_add_battery_pack);
                break;
            case 5://滚轮
                helper.OOOO(R.id.tv_name, OOOo.getString(R.string.wheel_control));
                drawable = OOOo.getResources().getDrawable(R.drawable.ic_wheel_control);
                break;
        }

        // setCompoundDrawables draws nothing without bounds. They are set here to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvName.setCompoundDrawables(null, drawable, null, null);

    }
}
