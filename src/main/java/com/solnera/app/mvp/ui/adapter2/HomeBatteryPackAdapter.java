/*
 * Binds battery packs on the home screen, combining each bean's fields with the shared Bluetooth
 * state from DeviceStateHolder. Online rows show full status, while offline rows are dimmed unless
 * Bluetooth to that pack is available. The charge level picks one of three progress drawables. A
 * tap opens the pack's detail screen unless the pack is upgrading.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solnera.app.R;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.ui.activity.home.BaseSbvSbbDeviceDetailActivity;
import com.solnera.app.mvp.ui.activity.home.SbbDeviceDetailActivity;
import com.solnera.app.mvp.ui.fragment.home.HomeFragment;
import com.solnera.common.util.ClickUtils;

public class HomeBatteryPackAdapter extends BaseQuickAdapter<ConnectedDeviceBean, BaseViewHolder> {
    /**
     * The host fragment, used here only to show the upgrading message after a row tap.
     */
    HomeFragment homeFragment;

    public HomeBatteryPackAdapter(HomeFragment homeFragment) {
        super(R.layout.item_home_battery_pack, null);
        this.homeFragment = homeFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConnectedDeviceBean data) {
        // Requires the holder to return a device, because getSn is called on it below with no null
        // check.
        BleRssiDevice bleRssiDevice = DeviceStateHolder.getInstance().getBleRssiDevice();

        // Only a connected device with a matching serial marks the bean as Bluetooth-available.
        // Nothing here clears the flag, so it keeps any earlier true value.
        if (TextUtils.equals(bleRssiDevice.getSn(),data.getSnNumber()) && bleRssiDevice.isConnected()) {
            data.setBleAvailable(TextUtils.equals(data.getSnNumber(), bleRssiDevice.getSn()));
        }

        // The last row hides its connecting vertical line. Both cases are set so that recycled
        // rows are reset.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view_vertical_line2, false);
        } else {
            helper.setVisible(R.id.view_vertical_line2, true);
        }

        helper.setText(R.id.tv_name, data.getName());
        //wifi状态
        helper.setImageResource(R.id.iv_wifi, data.isWifiStatus() ? R.drawable.ic_wifi : R.drawable.ic_wifi_no);

        // An online flag of "00601" counts as online. Offline rows use Bluetooth availability to
        // choose the icon and the normal or faded name colour. They also hide the charge
        // direction, percentage and bar, and override the Wi-Fi icon with the no-Wi-Fi image.
        if ("00601".equals(data.getOnlineFlag())) {//在线
            //设备图标
            helper.setImageResource(R.id.iv_device, R.drawable.ic_external_battery_pack_online_270);
            //蓝牙状态
            helper.setImageResource(R.id.iv_ble, data.isBlueStatus() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            //名称
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333333));
            //充放电标识
            helper.setVisible(R.id.iv_in_out, true);
            //电量
            helper.setVisible(R.id.tv_progress, true);
            //电量进度条
            helper.setVisible(R.id.pb_electricity, true);
        } else {//离线
            //设备图标
            helper.setImageResource(R.id.iv_device, data.isBleAvailable() ? R.drawable.ic_external_battery_pack_online_270 : R.drawable.ic_external_battery_pack_offline_270);
            //蓝牙状态
            helper.setImageResource(R.id.iv_ble, data.isBleAvailable() ? R.drawable.ic_ble : R.drawable.ic_ble_no);
            //名称
            helper.setTextColor(R.id.tv_name, data.isBleAvailable() ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_4d333333));
            //充放电标识
            helper.setVisible(R.id.iv_in_out, false);
            //电量
            helper.setVisible(R.id.tv_progress, false);
            //电量进度条
            helper.setVisible(R.id.pb_electricity, false);
            //wifi状态
            helper.setImageResource(R.id.iv_wifi, R.drawable.ic_wifi_no);
        }

        helper.setVisible(R.id.iv_share, "00601".equals(data.getIsShareFlag()));
        // The visibility of the Bluetooth and parallel icons follows the bean's show flags through
        // setGone.
        helper.setGone(R.id.iv_ble, data.isShowBle());
        helper.setGone(R.id.iv_parallel, data.isShowBindIcon());
        ImageView ivParallel = helper.getView(R.id.iv_parallel);
        // Bind status 0 shows the disconnected parallel icon and 1 shows the normal one. Any other
        // value hides the icon even when the show flag allowed it.
        if (data.getBindStatus() == 0) {
            ivParallel.setImageResource(R.drawable.ic_parallel_disconnect);
        } else if (data.getBindStatus() == 1) {
            ivParallel.setImageResource(R.drawable.ic_parallel_normal);
        }else {
            ivParallel.setVisibility(View.GONE);
        }

        int electricity = data.getElectricity();

        helper.setText(R.id.tv_progress, electricity + "%");
        ProgressBar pbElectricity = helper.getView(R.id.pb_electricity);
        // A maximum of 100 makes the raw value a percentage, and the same value is printed with a
        // percent sign.
        pbElectricity.setMax(100);
        pbElectricity.setProgress(electricity);

        // Above 20 uses the large drawable, 11 to 20 the middle one, and 10 or below the small one
        // with red text. For example, 15 gets the middle drawable and grey text.
        if (electricity > 20) {
            pbElectricity.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_big));
            helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_666666));
        } else if (electricity > 10) {
            pbElectricity.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_middile));
            helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_666666));
        } else {
            pbElectricity.setProgressDrawable(mContext.getDrawable(R.drawable.layer_list_electricity_small));
            helper.setTextColor(R.id.tv_progress, ContextCompat.getColor(mContext, R.color.color_ef2626));
        }

        boolean isInput = data.isInput();
        boolean isOutput = data.isOutput();
        ImageView ivInOut = helper.getView(R.id.iv_in_out);
        // UPS mode takes priority over the input and output flags. When none of them is set, the
        // direction icon is hidden.
        if (data.isUpsMode()) {
            ivInOut.setImageResource(R.drawable.ic_input_output);
        } else if (isInput) {
            ivInOut.setImageResource(R.drawable.ic_input);
        } else if (isOutput) {
            ivInOut.setImageResource(R.drawable.ic_output);
        } else {
            helper.setVisible(R.id.iv_in_out, false);
        }

        // The listener is bound again on each bind so that the captured bean matches the recycled
        // row.
        helper.getView(R.id.sl_layout).setOnClickListener(v -> onItemClick(data, v));
    }

    private void onItemClick(ConnectedDeviceBean data, View v) {
        VdsAgent.lambdaOnClick(v);
        // Fast repeated taps are dropped before anything else runs.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (data.isUpgrading()) {
            homeFragment.showMessage(mContext.getString(R.string.upgrade_doing));
        } else {
            // Opens the SBB detail activity with the pack id, an online boolean from the same
            // "00601" check, the product type, the serial number, the network type and false as
            // the last argument.
            BaseSbvSbbDeviceDetailActivity.start(
                    SbbDeviceDetailActivity.class,
                    mContext, data.getId(),
                    "00601".equals(data.getOnlineFlag()),
                    data.getProductType(),
                    data.getSnNumber(),
                    data.getNetworkType(),
                    false);
        }
    }
}
