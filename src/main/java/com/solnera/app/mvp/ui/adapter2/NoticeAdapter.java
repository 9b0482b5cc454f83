/*
 * Shows notice records as rows with a type title, a formatted creation time and the content text.
 * A dot marks every record whose read field is anything other than the string "00601".
 */
package com.solnera.app.mvp.ui.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.NoticeBean;
import com.solnera.common.util.TimeUtil;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.RecordsBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_notice, null);
    }


    @Override
    protected void convert(BaseViewHolder holder, NoticeBean.RecordsBean bean) {
        holder.setText(R.id.tv_title, bean.getType());
        holder.setText(R.id.tv_time, TimeUtil.formatTime(bean.getCreatedTime()));
        // The dot is hidden only for an exact match, so a null read field still shows it.
        holder.setVisible(R.id.view_dot, !"00601".equals(bean.getIsRead()));
        holder.setText(R.id.tv_content, bean.getContent());
    }
}
