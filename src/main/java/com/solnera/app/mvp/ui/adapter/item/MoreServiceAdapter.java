/*
 * Binds each service entry to an item_more_service cell. Its name goes into tv_name, and its image
 * URL is handed to the shared ImageLoader instance, which loads it into iv_img using the adapter's
 * context.
 */
package com.solnera.app.mvp.ui.adapter.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.common.image.ImageLoader;

public class MoreServiceAdapter extends BaseQuickAdapter<MoreServiceBean, BaseViewHolder> {

    public MoreServiceAdapter() {
        super(R.layout.item_more_service, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreServiceBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivImage = helper.getView(R.id.iv_img);
        tvName.setText(item.getName());

        ImageLoader.getInstance().load(
                mContext,
                item.getImgUrl(),
                ivImage
        );
    }

}
