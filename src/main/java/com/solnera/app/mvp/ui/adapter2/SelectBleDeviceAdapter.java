/*
 * Shows scanned Bluetooth devices for picking, each with its icon, product name, serial number
 * prefixed by "sn " and a highlighted background when selected.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.image.ImageLoader;

public class SelectBleDeviceAdapter extends BaseQuickAdapter<BleRssiDevice, BaseViewHolder> {
    public SelectBleDeviceAdapter() {
        super(R.layout.item_select_ble_device, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleRssiDevice data) {
        ImageView ivImg = helper.getView(R.id.iv_img);

        ImageLoader.getInstance().load(mContext, data.getIcon(), ivImg);
        helper.setText(R.id.tv_name, data.getProductName());
        helper.setText(R.id.tv_sn, "sn " + data.getSn());
        // Both branches set a background so a recycled row never keeps an earlier highlight.
        // Unselected rows get the plain white colour resource.
        helper.getView(R.id.cl_layout).setBackgroundResource(data.isSelect() ? R.drawable.shape_bg_theme_10_stroke_color_theme_corners_8dp : R.color.white);
    }
}
