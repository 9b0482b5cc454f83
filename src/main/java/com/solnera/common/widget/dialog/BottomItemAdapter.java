package com.solnera.common.widget.dialog;

import androidx.core.content.ContextCompat;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.solnera.common.R2;

public class BottomItemAdapter extends com.OOOo.OOOO.OOOO.OOOO.OOOO_2<SelectableItem, OOO0_2> {

    public BottomItemAdapter() {
        super(R2.LayoutRes.item_common_bottom_dialog, null);
    }

    /**
     * Every bind sets a color, theme for selected and grey otherwise, so a reused holder never
     * keeps the previous row's color.
     */
    @Override
    protected void OOOO(OOO0_2 holder, SelectableItem item) {
        holder.OOOO(R2.IdRes.tv_name, item.getText());
        if (item.isSelected()) {
            holder.OOO0(R2.IdRes.tv_name, ContextCompat.getColor(OOOo, R2.color.color_theme));
        } else {
            holder.OOO0(R2.IdRes.tv_name, ContextCompat.getColor(OOOo, R2.color.color_999999));
        }
    }


}
