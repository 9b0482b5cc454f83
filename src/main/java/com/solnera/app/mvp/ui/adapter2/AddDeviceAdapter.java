/*
 * Shows each product as a row with its name and with a picture that the shared ImageLoader loads
 * from the bean's picture value into the row's image view.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ProductBean;
import com.solnera.common.image.ImageLoader;

public class AddDeviceAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public AddDeviceAdapter() {
        // Passing null as the starting list leaves the items to be supplied later through the
        // adapter's data methods.
        super(R.layout.item_add_device,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean data) {
        helper.setText(R.id.tv_name,data.getName());
        ImageView ivImg = helper.getView(R.id.iv_img); //产品图片
        ImageLoader.getInstance().load(mContext,data.getPicture(),ivImg);
    }
}
