/*
 * Shows light scenes as a list of name-and-icon tiles. Each bean's integer type picks a string
 * resource and one of two drawables, chosen by whether the bean is selected. A check mark shows
 * only on selected tiles. The adapter keeps no selection state itself: which tiles look selected
 * depends only on the flags that callers set on the beans before the list is redrawn.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.LightModeBean;

public class LightModeAdapter extends BaseQuickAdapter<LightModeBean, BaseViewHolder> {

    public LightModeAdapter() {
        // Starts with no data, so items must be supplied later through the base adapter before
        // anything is drawn.
        super(R.layout.item_light_mode, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, LightModeBean bean) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        // Types 0 through 9 each map to their own label and icon pair. For example, type 3 with
        // selected true shows the party label and ic_party_selected. Any other type matches no
        // case and sets neither text nor image, so a recycled view keeps whatever a previous item
        // left in it.
        switch (bean.getType()) {
            case 0:
                tvName.setText(R.string.default2);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_default_selected : R.drawable.ic_default_normal);
                break;
            case 1:
                tvName.setText(R.string.forest);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_forest_selected : R.drawable.ic_forest_normal);
                break;
            case 2:
                tvName.setText(R.string.camping);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_camping_selected : R.drawable.ic_camping_normal);
                break;
            case 3:
                tvName.setText(R.string.party);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_party_selected : R.drawable.ic_party_normal);
                break;
            case 4:
                tvName.setText(R.string.night_light);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_night_light_selected : R.drawable.ic_night_light_normal);
                break;
            case 5:
                tvName.setText(R.string.roadside_breakdown);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_roadside_breakdown_selected : R.drawable.ic_roadside_breakdown_normal);
                break;
            case 6:
                tvName.setText(R.string.firefly);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_firefly_selected : R.drawable.ic_firefly_normal);
                break;
            case 7:
                tvName.setText(R.string.normal_light);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_normal_light_selected : R.drawable.ic_normal_light_normal);
                break;
            case 8:
                tvName.setText(R.string.strong_light);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_strong_light_selected : R.drawable.ic_strong_light_normal);
                break;
            case 9:
                tvName.setText(R.string.sos);
                ivImg.setImageResource(bean.isSelected() ? R.drawable.ic_sos_selected : R.drawable.ic_sos_normal);
                break;
        }
        // Shown with VISIBLE or removed with GONE rather than hidden, so an unselected tile takes
        // no room for the check mark.
        ivSelect.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
    }
}
