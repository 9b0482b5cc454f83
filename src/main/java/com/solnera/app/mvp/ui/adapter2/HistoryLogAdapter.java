/*
 * Binds each TestBean's name to a log row and draws a divider under every row except the last.
 */
package com.solnera.app.mvp.ui.adapter2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TestBean;

public class HistoryLogAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public HistoryLogAdapter() {
        super(R.layout.item_history_log, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        helper.setText(R.id.tv_content, item.getName());

        // With 3 items, only position 2 equals size minus one, so the last row's divider is hidden
        // (INVISIBLE) and the others are shown.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }
}
