/*
 * Lists connected battery packs. Each row shows the pack name, the net-setting string in the
 * serial-number text view and the same parallel icon for every item.
 */
package com.solnera.app.mvp.ui.adapter2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;

public class ExternalBatteryPackAdapter extends BaseQuickAdapter<ConnectedDeviceBean, BaseViewHolder> {
    public ExternalBatteryPackAdapter() {
        super(R.layout.item_external_battery_pack, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConnectedDeviceBean data) {
        helper.setText(R.id.tv_name, data.getName());
        // This overload takes a string resource id, so the text view shows that resource rather
        // than any serial number from the bean.
        helper.setText(R.id.tv_sn, R.string.net_setting);

        data.getBindStatus();
        helper.setImageResource(R.id.ic_bind_status, R.drawable.ic_parallel_normal_87);
    }
}
