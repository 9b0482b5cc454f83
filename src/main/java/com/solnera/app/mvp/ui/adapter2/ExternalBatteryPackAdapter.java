package com.solnera.app.mvp.ui.adapter2;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;

/**
 * Rows for external battery packs. The SN field shows the net setting text and the bind icon is
 * always the normal one, whatever the bind status.
 */
public class ExternalBatteryPackAdapter extends OOOO_2<ConnectedDeviceBean, OOO0_2> {
    public ExternalBatteryPackAdapter() {
        super(R.layout.item_external_battery_pack, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, ConnectedDeviceBean data) {
        helper.OOOO(R.id.tv_name, data.getName());
        helper.OOOO(R.id.tv_sn, R.string.net_setting);

        data.getBindStatus();
        helper.OOOo(R.id.ic_bind_status, R.drawable.ic_parallel_normal_87);
    }
}
