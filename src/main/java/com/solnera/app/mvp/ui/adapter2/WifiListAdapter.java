package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.WifiListBean;

/**
 * Wi-Fi networks to pick from. Only the selected one is highlighted.
 */
public class WifiListAdapter extends OOOO_2<WifiListBean.WiFi, OOO0_2> {
    public WifiListAdapter() {
        super(R.layout.item_wifi_list, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, WifiListBean.WiFi data) {
        TextView tvName = helper.OOOO(R.id.tv_name);
        ImageView ivSelect = helper.OOOO(R.id.iv_select);

        tvName.setText(data.getsSID());

        // Both branches set text color and check mark, so a row never keeps a selected look from
        // an earlier bind.
        if (data.isSelect()) {
            tvName.setTextColor(ContextCompat.getColor(OOOo, R.color.color_theme));
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(ContextCompat.getColor(OOOo, R.color.color_666666));
            ivSelect.setVisibility(View.GONE);
        }
    }
}
