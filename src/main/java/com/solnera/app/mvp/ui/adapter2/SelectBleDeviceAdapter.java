package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.image.ImageLoader;

public class SelectBleDeviceAdapter extends OOOO_2<BleRssiDevice, OOO0_2> {
    public SelectBleDeviceAdapter() {
        super(R.layout.item_select_ble_device, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, BleRssiDevice data) {
        ImageView ivImg = helper.OOOO(R.id.iv_img);

        ImageLoader.getInstance().load(OOOo, data.getIcon(), ivImg);
        helper.OOOO(R.id.tv_name, data.getProductName());
        // The SN always gets the "sn " prefix. A null SN shows as "sn null".
        helper.OOOO(R.id.tv_sn, "sn " + data.getSn());
        // The selected row gets the theme outline and the others get plain white. This is set on
        // every bind.
        helper.OOOO(R.id.cl_layout).setBackgroundResource(data.isSelect() ? R.drawable.shape_bg_theme_10_stroke_color_theme_corners_8dp : R.color.white);
    }
}
