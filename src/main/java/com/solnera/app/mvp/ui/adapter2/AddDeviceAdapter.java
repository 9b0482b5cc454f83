package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ProductBean;
import com.solnera.common.image.ImageLoader;

/**
 * List of products to add. Each row shows the product name and its picture loaded from getPicture.
 */
public class AddDeviceAdapter extends OOOO_2<ProductBean, OOO0_2> {
    public AddDeviceAdapter() {
        super(R.layout.item_add_device,null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, ProductBean data) {
        helper.OOOO(R.id.tv_name,data.getName());
        ImageView ivImg = helper.OOOO(R.id.iv_img); //产品图片
        ImageLoader.getInstance().load(OOOo,data.getPicture(),ivImg);
    }
}
