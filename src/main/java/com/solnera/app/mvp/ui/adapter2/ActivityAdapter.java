/*
 * Binds activity record beans to item rows, showing the title, the formatted creation time, the
 * content and an unread dot.
 */
package com.solnera.app.mvp.ui.adapter2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.common.util.TimeUtil;

public class ActivityAdapter extends BaseQuickAdapter<ActivityBean.RecordsBean, BaseViewHolder> {
    public ActivityAdapter() {
        super(R.layout.item_activity, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.RecordsBean data) {
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_time, TimeUtil.formatTime(data.getCreatedTime()));
        // Because equals is called on the literal, a null read flag shows the dot. Only the exact
        // value "00601" hides it.
        helper.setVisible(R.id.view_dot, !"00601".equals(data.getIsRead()));
        helper.setText(R.id.tv_content, data.getContent());
    }
}
