package com.solnera.app.mvp.ui.adapter2;

import android.widget.ImageView;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DialogBean;
import com.solnera.common.image.ImageLoader;
import com.solnera.common.util.TimeUtil;

/**
 * Message rows with avatar, sender name, time and an unread dot.
 */
public class DialogAdapter extends OOOO_2<DialogBean.RecordsBean, OOO0_2> {
    public DialogAdapter() {
        super(R.layout.item_dialog, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, DialogBean.RecordsBean data) {
        ImageView ivAvatar = helper.OOOO(R.id.iv_avatar);

        ImageLoader.getInstance().load(OOOo, data.getAvatar(), ivAvatar);
        helper.OOOO(R.id.tv_title, data.getConsumerName());
        helper.OOOO(R.id.tv_time, TimeUtil.formatTime(data.getCreateTime()));
        // Same rule as the activity list: the dot shows unless isRead equals "00601", and null
        // counts as unread.
        helper.OOOo(R.id.view_dot, !"00601".equals(data.getIsRead()));
        helper.OOOO(R.id.tv_content, data.getContent());
    }
}
