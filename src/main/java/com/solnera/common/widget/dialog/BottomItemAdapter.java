/*
 * Binds each SelectableItem to a row of the bottom list dialog, showing its text in the theme
 * color when selected and in gray otherwise.
 */
package com.solnera.common.widget.dialog;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.common.R2;

public class BottomItemAdapter extends BaseQuickAdapter<SelectableItem, BaseViewHolder> {

    public BottomItemAdapter() {
        // Starts with no data; rows arrive later through setNewData from the bottom list builder.
        super(R2.LayoutRes.item_common_bottom_dialog, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectableItem item) {
        holder.setText(R2.IdRes.tv_name, item.getText());
        if (item.isSelected()) {
            holder.setTextColor(R2.IdRes.tv_name, ContextCompat.getColor(mContext, R2.color.color_theme));
        } else {
            holder.setTextColor(R2.IdRes.tv_name, ContextCompat.getColor(mContext, R2.color.color_999999));
        }
    }


}
