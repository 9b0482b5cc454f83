/*
 * Binds each teacher list entry to an item_teacher_list row, setting the teacher's name into
 * tv_name; no other field of the item is read.
 */
package com.solnera.app.mvp.ui.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TeacherListBean;

public class TeacherListAdapter extends BaseQuickAdapter<TeacherListBean.ListBean, BaseViewHolder> {

    public TeacherListAdapter() {
        super(R.layout.item_teacher_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTeacherName());
    }
}
