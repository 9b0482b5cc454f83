/*
 * Fills item_device_receive rows for shares offered to the user with the product name, the sender,
 * a product-type icon, and either an accept button or an accepted label. Tapping accept calls
 * loadPage on the fragment given at construction, passing the record id, the code 00601 and the
 * row's position.
 */
package com.solnera.app.mvp.ui.adapter.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.app.mvp.ui.fragment.ucenter.DeviceReceiveFragment;

public class DeviceReceiveAdapter extends BaseQuickAdapter<DeviceReceiveListBean.RecordsBean, BaseViewHolder> {

    DeviceReceiveFragment fragment;

    public DeviceReceiveAdapter(DeviceReceiveFragment fragment) {
        super(R.layout.item_device_receive, null);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceReceiveListBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getProductName());
        helper.setText(R.id.tv_from, String.format(
                mContext.getString(R.string.from), item.getShareConsumerName()));
        // The two lines use opposite tests on the same field, so exactly one of button and label
        // is visible, and both are reset on every rebind of a recycled row.
        helper.setVisible(R.id.btn_accept, !"00601".equals(item.getIsAgreeShare()));
        helper.setVisible(R.id.tv_accepted, "00601".equals(item.getIsAgreeShare()));
        // getAdapterPosition is read at click time, not at bind time, so the position stays
        // current if rows have moved.
        helper.getView(R.id.btn_accept).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            fragment.loadPage(item.getId(), "00601", helper.getAdapterPosition());
        });

        String type = item.getProductType();
        ImageView ivDevice = helper.getView(R.id.iv_device);
        // A null or unlisted type falls through to the placeholder, since TextUtils.equals accepts
        // null.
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
