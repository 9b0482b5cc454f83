package com.solnera.app.mvp.ui.adapter2;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ActivityBean;
import com.solnera.common.util.TimeUtil;

public class ActivityAdapter extends OOOO_2<ActivityBean.RecordsBean, OOO0_2> {
    public ActivityAdapter() {
        super(R.layout.item_activity, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, ActivityBean.RecordsBean data) {
        helper.OOOO(R.id.tv_title, data.getTitle());
        helper.OOOO(R.id.tv_time, TimeUtil.formatTime(data.getCreatedTime()));
        // The unread dot shows unless isRead equals "00601". A null or any other value counts as
        // unread.
        helper.OOOo(R.id.view_dot, !"00601".equals(data.getIsRead()));
        helper.OOOO(R.id.tv_content, data.getContent());
    }
}
