/*
 * Binds each alarm record to an item_alarm_record row: the alarm name as the title, the created
 * time passed through TimeUtil.formatTime, and an unread dot.
 */
package com.solnera.app.mvp.ui.adapter.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.AlarmRecordListBean;
import com.solnera.common.util.TimeUtil;

public class AlarmRecordAdapter extends BaseQuickAdapter<AlarmRecordListBean.RecordsBean, BaseViewHolder> {

    public AlarmRecordAdapter() {
        super(R.layout.item_alarm_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmRecordListBean.RecordsBean item) {
        helper.setText(R.id.tv_title, item.getAlarmName());
        helper.setText(R.id.tv_time, TimeUtil.formatTime(item.getCreatedTime()));
        // The dot shows for any isRead value other than the code 00601, null included, because the
        // literal is the receiver of equals.
        helper.setVisible(R.id.view_dot, !"00601".equals(item.getIsRead()));
        // Placeholder content
        helper.setText(R.id.tv_content, "xxx");
    }

}
