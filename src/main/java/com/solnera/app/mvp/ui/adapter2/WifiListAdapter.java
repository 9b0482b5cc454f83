/*
 * Lists Wi-Fi networks by SSID and marks the selected one with theme-coloured text and a visible
 * check image.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.WifiListBean;

public class WifiListAdapter extends BaseQuickAdapter<WifiListBean.WiFi, BaseViewHolder> {
    public WifiListAdapter() {
        super(R.layout.item_wifi_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiListBean.WiFi data) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivSelect = helper.getView(R.id.iv_select);

        tvName.setText(data.getsSID());

        // Each branch sets both the text colour and the icon visibility, so a recycled row never
        // carries the previous network's selected look. Unselected rows get grey text and a gone
        // icon.
        if (data.isSelect()) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            ivSelect.setVisibility(View.GONE);
        }
    }
}
