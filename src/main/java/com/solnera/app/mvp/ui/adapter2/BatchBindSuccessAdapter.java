/*
 * Binds each scanned BLE device from a batch bind to a row showing its product name, serial number
 * and whether it was added. Status 2 shows the added text in the theme colour, and any other value
 * shows the not-added text in grey.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;

public class BatchBindSuccessAdapter extends BaseQuickAdapter<BleRssiDevice, BaseViewHolder> {

    public BatchBindSuccessAdapter() {
        super(R.layout.item_batch_bind_success, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleRssiDevice item) {

        TextView tvAddStatus = helper.getView(R.id.tv_add_status);
        View viewLine = helper.getView(R.id.view_line);

        helper.setText(R.id.tv_name, item.getProductName());
        helper.setText(R.id.tv_sn, item.getSn());


        if (item.getAddStatus() == 2) {
            tvAddStatus.setText(R.string.ble_config_net_added);
            tvAddStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
        } else {
            tvAddStatus.setText(R.string.ble_config_net_no_added);
            tvAddStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

        // The divider depends on the list's total size, not on the row's position: with two or
        // more items every row hides it (INVISIBLE keeps its space), and with one item it is
        // shown.
        if (getData().size() > 1) {
            viewLine.setVisibility(View.INVISIBLE);
            // VdsAgent is told of each visibility change right after the change is made.
            VdsAgent.onSetViewVisibility(viewLine, View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE);
        }
    }
}
