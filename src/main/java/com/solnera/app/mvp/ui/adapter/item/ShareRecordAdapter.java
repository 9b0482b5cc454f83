/*
 * Binds each share record to an item_share_manage row showing the recipient's avatar, name and
 * email, plus a received or not-received status.
 */
package com.solnera.app.mvp.ui.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ShareRecordListBean;
import com.solnera.common.image.ImageLoader;

public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordListBean.RecordsBean, BaseViewHolder> {

    public ShareRecordAdapter() {
        super(R.layout.item_share_manage, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRecordListBean.RecordsBean item) {
        // ic_avatar_default is passed for both drawable arguments of the loader.
        ImageLoader.getInstance().load(mContext,
                item.getAcceptConsumerAvatar(),
                (ImageView) helper.getView(R.id.iv_avatar),
                R.drawable.ic_avatar_default, R.drawable.ic_avatar_default);
        helper.setText(R.id.tv_name, item.getAcceptConsumerName());
        helper.setText(R.id.tv_email, item.getAcceptConsumerEmail());
        // The text and the color test the same condition. An isAgreeShare of 00601 gives received
        // in the theme color, and anything else, null included, gives no_received in color_999999.
        // Both are set on every bind, so recycled rows are reset.
        helper.setText(R.id.tv_accepted, "00601".equals(item.getIsAgreeShare()) ?
                mContext.getString(R.string.received) : mContext.getString(R.string.no_received)
        );
        helper.setTextColor(R.id.tv_accepted, "00601".equals(item.getIsAgreeShare()) ?
                ContextCompat.getColor(mContext, R.color.color_theme) : ContextCompat.getColor(mContext, R.color.color_999999)
        );
    }
}
