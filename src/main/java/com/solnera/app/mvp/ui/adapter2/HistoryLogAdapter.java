package com.solnera.app.mvp.ui.adapter2;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TestBean;

/**
 * Lists history entries, with a divider under each one except the last.
 */
public class HistoryLogAdapter extends OOOO_2<TestBean, OOO0_2> {

    public HistoryLogAdapter() {
        super(R.layout.item_history_log, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, TestBean item) {
        helper.OOOO(R.id.tv_content, item.getName());

        // Only the last position gets false. For example, with 5 entries that is position 4.
        if (helper.getLayoutPosition() == OOo0().size() - 1) {
            helper.OOOo(R.id.view_line, false);
        } else {
            helper.OOOo(R.id.view_line, true);
        }
    }
}
