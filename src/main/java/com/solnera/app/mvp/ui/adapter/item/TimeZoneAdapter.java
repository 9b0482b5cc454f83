/*
 * Lists time zones with their offsets in item_select_region rows. The row whose zone matches
 * selectedTimeZone is drawn in the theme color, and all others in color_666666.
 */
package com.solnera.app.mvp.ui.adapter.item;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TimeZoneBean;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZoneBean, BaseViewHolder> {

    /**
     * Compared with TextUtils.equals, so while this is null only items with a null zone are
     * highlighted.
     */
    String selectedTimeZone;

    public TimeZoneAdapter() {
        super(R.layout.item_select_region, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeZoneBean item) {
        helper.setText(R.id.tv_name, item.getTimeZone());
        helper.setText(R.id.tv_offset, item.getOffset());
        if (TextUtils.equals(item.getTimeZone(), selectedTimeZone)) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_theme));
            helper.setTextColor(R.id.tv_offset, ContextCompat.getColor(mContext, R.color.color_theme));
        }else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_666666));
            helper.setTextColor(R.id.tv_offset, ContextCompat.getColor(mContext, R.color.color_666666));
        }
    }

    /**
     * Only assigns the field; rows already on screen keep their colors until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setSelectedTimeZone(String selectedTimeZone) {
        this.selectedTimeZone = selectedTimeZone;
    }
}
