/*
 * Binds each home device to a card whose layout, icons and text colour depend on whether the
 * device is online, its product type and its BLE link. Before drawing, the row checks the BLE
 * device kept in DeviceStateHolder. Online cards show network icons; offline cards show battery
 * level, input or output, and a Wi-Fi Direct button that fills DeviceCache and opens
 * OpenDeviceActivity. Devices with battery packs get a nested list that expands or collapses from
 * an arrow, and each bind stores its nested adapter in packAdapter.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.device.DeviceCache;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.ui.activity.home.OpenDeviceActivity;
import com.solnera.app.mvp.ui.fragment.home.HomeFragment;
import com.solnera.app.mvp.ui.widget.HintPopup;

public class HomeDeviceAdapter extends BaseQuickAdapter<HomeDeviceBean, BaseViewHolder> {

    HomeFragment fragment;
    /**
     * Replaced on every bind of a row with packs, so it holds the nested adapter of the last such
     * row bound.
     */
    private HomeBatteryPackAdapter packAdapter;

    public HomeDeviceAdapter(HomeFragment fragment) {
        super(R.layout.item_home_device_list, null);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDeviceBean item) {
        // When the connected BLE device has this item's serial number, the item is marked
        // BLE-available; nothing here clears the flag, so otherwise it keeps its earlier value.
        BleRssiDevice bleRssiDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        if (TextUtils.equals(bleRssiDevice.getSn(), item.getSnNumber())) {
            if (bleRssiDevice.isConnected()) {
                item.setBleAvailable(TextUtils.equals(item.getSnNumber(), bleRssiDevice.getSn()));
            }
        }

        ImageView imageView = helper.getView(R.id.iv_device);

        boolean hasSubDevice = item.getPackList().size() > 0;

        ConstraintLayout clLayout = helper.getView(R.id.cl_layout);
        helper.setText(R.id.tv_name, item.getName());
        // The 4G icon is set from its status here, but offline cards override it later with the
        // no-4G icon.
        helper.setImageResource(R.id.iv_four_g, item.isFourGStatus() ? R.drawable.ic_four_g : R.drawable.ic_four_g_no);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int dp_4 = (int) mContext.getResources().getDimension(R.dimen.dp_4);
        int dp_10 = (int) mContext.getResources().getDimension(R.dimen.dp_10);
        int dp_14 = (int) mContext.getResources().getDimension(R.dimen.dp_14);
        int dp_34 = (int) mContext.getResources().getDimension(R.dimen.dp_34);

        // The clone copies the layout's current constraints, so the arrow can be moved to a new
        // anchor and applied back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clLayout);

        // "00601" marks the device as online
        boolean isRemote = "00601".equals(item.getOnlineFlag());
        if (isRemote) {
            // Online cards use a bottom padding of dp_4 when a pack list follows and dp_34
            // otherwise, with the arrow placed under the battery bar.
            clLayout.setPadding(dp_14, dp_14, 0, hasSubDevice ? dp_4 : dp_34);

            constraintSet.connect(R.id.iv_arrow, ConstraintSet.TOP, R.id.pb_electricity, ConstraintSet.BOTTOM, (int) mContext.getResources().getDimension(R.dimen.dp_2));
            constraintSet.applyTo(clLayout);

            if (TextUtils.equals(item.getProductType(), "1") || TextUtils.equals(item.getProductType(), "7")) {
                imageView.setImageResource(R.drawable.ic_sbp_device_online);
            } else if (TextUtils.equals(item.getProductType(), "3")) {
                imageView.setImageResource(R.drawable.ic_sbv_device_online);
            } else if (TextUtils.equals(item.getProductType(), "4")) {
                imageView.setImageResource(R.drawable.ic_external_battery_pack_online_270);
            } else if (TextUtils.equals(item.getProductType(), "5")) {
                // Product type 5 keeps its current image
            } else {
                imageView.setImageResource(R.drawable.img_placeholder);
            }

            helper.setImageResource(R.id.iv_wifi, item.isWifiStatus() ? R.drawable.ic_wifi : R.drawable.ic_wifi_no);
            helper.setImageResource(R.id.iv_ble, item.isBlueStatus() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333333));
            // In this adapter setGone(id, true) shows a view and false makes it GONE, while
            // setVisible(id, false) makes it INVISIBLE.
            helper.setGone(R.id.iv_in_out, true);
            helper.setGone(R.id.tv_progress, true);
            helper.setGone(R.id.pb_electricity, true);


            helper.setGone(R.id.btn_p2p, false);
            helper.setGone(R.id.iv_p2p_hint, false);
            helper.setGone(R.id.tv_p2p_hint, false);
        } else {
            // Offline cards use a bottom padding of dp_10 when there are no packs and anchor the
            // arrow under the Wi-Fi Direct button.
            clLayout.setPadding(dp_14, dp_14, 0, hasSubDevice ? dp_4 : dp_10);

            constraintSet.connect(R.id.iv_arrow, ConstraintSet.TOP, R.id.btn_p2p, ConstraintSet.BOTTOM, (int) mContext.getResources().getDimension(R.dimen.dp_2));
            constraintSet.applyTo(clLayout);

            // Offline type 1 always shows the offline image, while types 7, 3 and 4 show their
            // online image only when BLE is available.
            if (TextUtils.equals(item.getProductType(), "1")) {
                imageView.setImageResource(R.drawable.ic_sbp_device_offline);
            } else if (TextUtils.equals(item.getProductType(), "7")) {
                imageView.setImageResource(item.isBleAvailable() ? R.drawable.ic_sbp_device_online : R.drawable.ic_sbp_device_offline);
            } else if (TextUtils.equals(item.getProductType(), "3")) {
                imageView.setImageResource(item.isBleAvailable() ? R.drawable.ic_sbv_device_online : R.drawable.ic_sbv_device_offline);
            } else if (TextUtils.equals(item.getProductType(), "4")) {
                imageView.setImageResource(item.isBleAvailable() ? R.drawable.ic_external_battery_pack_online_270 : R.drawable.ic_external_battery_pack_offline_270);
            } else if (TextUtils.equals(item.getProductType(), "5")) {
                // Product type 5 keeps its current image
            } else {
                imageView.setImageResource(R.drawable.img_placeholder);
            }

            helper.setImageResource(R.id.iv_ble, item.isBleAvailable() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            helper.setTextColor(R.id.tv_name, item.isBleAvailable() ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_4d333333));
            helper.setGone(R.id.iv_in_out, false);
            helper.setGone(R.id.tv_progress, false);
            helper.setGone(R.id.pb_electricity, false);

            helper.setVisible(R.id.btn_p2p, item.isSbpWifi());
            helper.setVisible(R.id.iv_p2p_hint, item.isSbpWifi());
            // The Wi-Fi Direct hint text is shown only when BLE is not available.
            helper.setGone(R.id.tv_p2p_hint, !item.isBleAvailable());

            helper.setImageResource(R.id.iv_wifi, R.drawable.ic_wifi_no);
            helper.setImageResource(R.id.iv_four_g, R.drawable.ic_four_g_no);
        }

        // Shared flag: "00601" means shared
        helper.setVisible(R.id.iv_share, "00601".equals(item.getIsShareFlag()));

        // These flags run after both branches, so they have the last word on whether the BLE and
        // 4G icons appear.
        helper.setGone(R.id.iv_ble, item.isShowBle());
        helper.setGone(R.id.iv_four_g, item.isShowFourG());

        helper.setGone(R.id.iv_parallel, item.isShowBindIcon());
        ImageView bindStatusImg = helper.getView(R.id.iv_parallel);
        // Bind status 0, 1 or 2 picks an icon; any other value hides the icon even when
        // isShowBindIcon asked to show it.
        if (item.getBindStatus() == 0) {
            bindStatusImg.setImageResource(R.drawable.ic_parallel_disconnect);
        } else if (item.getBindStatus() == 1) {
            bindStatusImg.setImageResource(R.drawable.ic_parallel_normal);
        } else if (item.getBindStatus() == 2) {
            bindStatusImg.setImageResource(R.drawable.ic_parallel_warning);
        } else {
            bindStatusImg.setVisibility(View.GONE);
        }

        int electricity = item.getElectricity();
        helper.setText(R.id.tv_progress, electricity + "%");
        ProgressBar progressBar = helper.getView(R.id.pb_electricity);
        progressBar.setMax(100);
        progressBar.setProgress(electricity);
        // For example, 57 uses the large style, 15 uses the middle style, and 8 uses the small
        // style with red text; grey text is used above 10.
        if (electricity > 20) {
            progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_big));
            helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_666666));
        } else {
            if (electricity > 10) {
                progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_middile));
                helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_666666));
            } else {
                progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_small));
                helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_ef2626));
            }
        }

        boolean isInput = item.isInput();
        boolean isOutput = item.isOutput();

        ImageView ivInOut = helper.getView(R.id.iv_in_out);
        // UPS mode shows the combined icon; otherwise input wins over output, and with neither the
        // icon is hidden.
        if (item.isUpsMode()) {
            ivInOut.setImageResource(R.drawable.ic_input_output);
        } else {
            if (isInput) {
                ivInOut.setImageResource(R.drawable.ic_input);
            } else if (isOutput) {
                ivInOut.setImageResource(R.drawable.ic_output);
            } else {
                helper.setGone(R.id.iv_in_out, false);
            }
        }


        // Listeners are set again on each bind because recycled views would otherwise keep the
        // callbacks of an earlier item.
        helper.getView(R.id.iv_p2p_hint).setOnClickListener(v -> {
            showWifiDirectHint(v);
        });

        helper.getView(R.id.btn_p2p).setOnClickListener(v -> {
            openDevice(item, v);
        });


        helper.setGone(R.id.iv_arrow, hasSubDevice);
        helper.setGone(R.id.recyclerView, hasSubDevice);
        if (hasSubDevice) {
            ImageView ivArrow = helper.getView(R.id.iv_arrow);
            View viewLine = helper.getView(R.id.view_line);
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // A new LayoutManager and pack adapter are created on every bind, which replaces
            // whatever the recycled view held before.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            packAdapter = new HomeBatteryPackAdapter(fragment);
            recyclerView.setAdapter(packAdapter);
            recyclerView.setNestedScrollingEnabled(false);

            packAdapter.setNewData(item.getPackList());

            // The expand state lives on the bean, so a recycled card restores it: -90 degrees when
            // expanded and 90 when collapsed.
            ivArrow.setRotation(item.isExpand() ? -90 : 90);
            int expandVisibility = item.isExpand() ? View.VISIBLE : View.GONE;
            recyclerView.setVisibility(expandVisibility);
            VdsAgent.onSetViewVisibility(recyclerView, expandVisibility);
            viewLine.setVisibility(expandVisibility);
            VdsAgent.onSetViewVisibility(viewLine, expandVisibility);
            ivArrow.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The rotation and visibility are chosen from the state before it is flipped on
                // the last line, so each tap switches to the opposite state.
                ivArrow.setRotation(item.isExpand() ? 90 : -90);
                int toggledVisibility = item.isExpand() ? View.GONE : View.VISIBLE;
                recyclerView.setVisibility(toggledVisibility);
                VdsAgent.onSetViewVisibility(recyclerView, toggledVisibility);
                viewLine.setVisibility(toggledVisibility);
                VdsAgent.onSetViewVisibility(viewLine, toggledVisibility);
                item.setExpand(!item.isExpand());
            });
        } else {
            // Cards without packs hide the divider, while the arrow and nested list are already
            // GONE from the lines above.
            helper.setGone(R.id.view_line, false);
        }
    }

    /**
     * Show hints about wifi direct
     */
    private void showWifiDirectHint(View view) {
        VdsAgent.lambdaOnClick(view);
        // The popup is anchored to the tapped view, has no dimmed background and is destroyed when
        // dismissed.
        new XPopup.Builder(mContext).isDestroyOnDismiss(true).atView(view).hasShadowBg(false).asCustom(
                new HintPopup(mContext, mContext.getString(R.string.wifi_direct), mContext.getString(R.string.wifi_direct_hint))
        ).show();
    }

    /**
     * Open p2p device
     */
    private void openDevice(HomeDeviceBean item, View view) {
        VdsAgent.lambdaOnClick(view);
        // Save the id, name and sn of the current device
        // The id has its own field: the name overwrote it, and the P2P bind compared the SN with
        // the device's id.
        DeviceCache.getInstance().setId(item.getId());
        DeviceCache.getInstance().setMessageId(item.getName());
        DeviceCache.getInstance().setDeviceId(item.getSnNumber());
        OpenDeviceActivity.start(mContext, item.getProductName(), item.getProductType(), 0, true, "", "", false);
    }

    /**
     * Returns the nested adapter of the most recently bound row with packs, or null if no such row
     * has been bound.
     */
    public HomeBatteryPackAdapter getPackAdapter() {
        return packAdapter;
    }
}
