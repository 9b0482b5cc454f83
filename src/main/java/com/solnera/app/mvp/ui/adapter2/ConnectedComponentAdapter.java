/*
 * Binds each connected device to a row whose background depends on its bind type and which shows
 * the battery level only while the device is online. The charging or normal battery icon sits left
 * of the percentage.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;

public class ConnectedComponentAdapter extends BaseQuickAdapter<ConnectedDeviceBean, BaseViewHolder> {


    public ConnectedComponentAdapter() {
        super(R.layout.item_connected_components, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConnectedDeviceBean item) {

        TextView tvElectricity = helper.getView(R.id.tv_electricity);

        // Bind types 1 and 2 pick different click selectors; any other value leaves whatever
        // background the recycled row already had.
        if (item.getBindType() == 1) {
            helper.getView(R.id.cl_layout).setBackgroundResource(R.drawable.selector_item_click_sbv);
        } else if (item.getBindType() == 2) {
            helper.getView(R.id.cl_layout).setBackgroundResource(R.drawable.selector_item_click_sbb);
        }

        helper.setText(R.id.tv_name, item.getName());
        // "00601" is the online value; for example, an electricity of 57 is shown as "57%", with
        // the charging icon when input is active and the normal icon otherwise.
        if ("00601".equals(item.getOnlineFlag())) {
            tvElectricity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvElectricity, View.VISIBLE);
            tvElectricity.setText(item.getElectricity() + "%");
            Drawable topDrawable;
            if (item.isInput()) {
                topDrawable = mContext.getResources().getDrawable(R.drawable.ic_battery_charging);
            } else {
                topDrawable = mContext.getResources().getDrawable(R.drawable.ic_battery_normal);
            }
            // Bounds must be set before setCompoundDrawables, or the icon is drawn with no size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tvElectricity.setCompoundDrawables(topDrawable, null, null, null);

        } else {
            // Offline rows hide the text with INVISIBLE, so it keeps its space in the layout.
            tvElectricity.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvElectricity, View.INVISIBLE);
        }
    }
}
