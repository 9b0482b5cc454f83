/*
 * Draws each light color as a swatch cell, with a check mark on the selected item.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.LightColorBean;

public class LightColorAdapter extends BaseQuickAdapter<LightColorBean, BaseViewHolder> {

    public LightColorAdapter() {
        super(R.layout.item_light_color, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightColorBean item) {
        ShadowLayout slColor = helper.getView(R.id.sl_color);
        ImageView ivSelect = helper.getView(R.id.iv_select);

        // The item's getColor value is treated as a color resource id and resolved through
        // ContextCompat before it fills the ShadowLayout.
        slColor.setLayoutBackground(ContextCompat.getColor(mContext, item.getColor()));

        // The cell at layout position 0 gets the dark check icon and all others the regular one.
        // GONE removes the icon's space when the item is not selected.
        if (helper.getLayoutPosition() == 0) {
            ivSelect.setImageResource(R.drawable.ic_check_dark);
        } else {
            ivSelect.setImageResource(R.drawable.ic_check);
        }
        ivSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
