/*
 * Binds conversation records to rows: the avatar image, the consumer name as title, the formatted
 * create time, the message content and an unread dot.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.util.TimeUtil;

public class DialogAdapter extends BaseQuickAdapter<DialogBean.RecordsBean, BaseViewHolder> {
    public DialogAdapter() {
        super(R.layout.item_dialog, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogBean.RecordsBean data) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        // The avatar goes through the same shared ImageLoader instance that the other adapters
        // here use for pictures.
        ImageLoader.getInstance().load(mContext, data.getAvatar(), ivAvatar);
        helper.setText(R.id.tv_title, data.getConsumerName());
        helper.setText(R.id.tv_time, TimeUtil.formatTime(data.getCreateTime()));
        // A null read flag, or any value other than "00601", keeps the dot visible, since equals
        // is called on the literal.
        helper.setVisible(R.id.view_dot, !"00601".equals(data.getIsRead()));
        helper.setText(R.id.tv_content, data.getContent());
    }
}
