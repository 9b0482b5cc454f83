/*
 * Fills item_device_share rows with the device name, the share recipient, the accept time and a
 * product-type icon. Every text, color and visibility is set in both branches, so a recycled row
 * keeps nothing from its previous item.
 */
package com.solnera.app.mvp.ui.adapter.item;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceShareBean;
import com.solnera.common.util.TimeUtil;

public class DeviceShareAdapter extends BaseQuickAdapter<DeviceShareBean, BaseViewHolder> {

    public DeviceShareAdapter() {
        super(R.layout.item_device_share, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceShareBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // With no recipient (null or empty), the no_share text shows in color_ef2626. Otherwise
        // share_to is formatted with the recipient's name and shown in the theme color.
        if (TextUtils.isEmpty(item.getAcceptConsumerName())) {
            helper.setText(R.id.tv_share_to, mContext.getString(R.string.no_share));
            helper.setTextColor(R.id.tv_share_to, ContextCompat.getColor(mContext, R.color.color_ef2626));
        } else {
            helper.setText(R.id.tv_share_to, String.format(mContext.getString(R.string.share_to), item.getAcceptConsumerName()));
            helper.setTextColor(R.id.tv_share_to, ContextCompat.getColor(mContext, R.color.color_theme));
        }
        // The time line is hidden when there is no accept time. Otherwise the time is formatted
        // through TimeUtil and inserted into the accepted string.
        if (TextUtils.isEmpty(item.getAcceptShareTime())) {
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.accepted),
                    TimeUtil.formatTime(item.getAcceptShareTime())));
            helper.setVisible(R.id.tv_time, true);
        }

        String type = item.getProductType();
        ImageView ivDevice = helper.getView(R.id.iv_device);
        // Types 1 and 7 share an icon, and 3 and 4 each have their own. Any other type, null
        // included, gets the placeholder.
        if (TextUtils.equals(type, "1")
                || TextUtils.equals(type, "7")
        ) {
            ivDevice.setImageResource(R.drawable.ic_device_share_sbp);
        } else if (TextUtils.equals(type, "3")) {
            ivDevice.setImageResource(R.drawable.ic_device_share_sbv);
        } else if (TextUtils.equals(type, "4")) {
            ivDevice.setImageResource(R.drawable.ic_device_share_sbb);
        }else {
            ivDevice.setImageResource(R.drawable.img_placeholder);
        }
    }

}
