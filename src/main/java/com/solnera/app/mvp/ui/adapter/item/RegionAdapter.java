/*
 * Shows regions in item_select_region rows, putting only each region's name into tv_name; the
 * time-zone list reuses the same layout.
 */
package com.solnera.app.mvp.ui.adapter.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.RegionBean;

public class RegionAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {

    public RegionAdapter() {
        super(R.layout.item_select_region, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
