/*
 * Drives a batch device-add list in which each scanned Bluetooth device row moves through an add
 * status. Binding maps that status to the button's background, label, spinner and side icon.
 * Tapping an idle row drops all Bluetooth links and then asks how to add the device. The Wi-Fi
 * path picks a network, locks the list to that row, marks it as adding and hands the parameters to
 * the host activity. The offline path hands a code and a name to that activity. Tapping the side
 * icon renames a device that was added or opens the failure page.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lxj.xpopup.XPopup;
import com.solnera.app.R;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.ui.activity.home.BatchAddDeviceActivity;
import com.solnera.app.mvp.ui.activity.home.BatchBindFailActivity;
import com.solnera.app.mvp.ui.widget.ModifyNamePopup;
import com.solnera.app.mvp.ui.widget.OfflineAddPopup;
import com.solnera.app.mvp.ui.widget.SelectAddWayPopup;
import com.solnera.app.mvp.ui.widget.SelectWifiPopup;
import com.solnera.common.image.ImageLoader;
import com.blankj.utilcode.util.ClipboardUtils;

public class BatchAddDeviceAdapter extends BaseQuickAdapter<BleRssiDevice, BaseViewHolder> {

    public BatchAddDeviceAdapter() {
        super(R.layout.item_batch_add_device, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleRssiDevice data) {
        TextView tvAddStatus = helper.getView(R.id.tv_add_status);
        TextView tvSN = helper.getView(R.id.tv_sn);
        ProgressBar pbAddDevice = helper.getView(R.id.pb_add_device);
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        RelativeLayout rlAddStatus = helper.getView(R.id.rl_add_status);

        ImageLoader.getInstance().load(mContext, data.getIcon(), ivImg);
        helper.setText(R.id.tv_name, data.getProductName());
        tvSN.setText(data.getSn());

        // Status 1 shows only the spinner. Status 2 shows the success text with a rename pencil.
        // Status 3 shows the failure text with an error icon. Any other value shows the start-add
        // button on the common selector.
        switch (data.getAddStatus()) {
            case 1://添加中
                rlAddStatus.setBackgroundResource(R.drawable.shape_bg_color_theme_corners_8dp);
                tvAddStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvAddStatus, View.GONE);
                pbAddDevice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pbAddDevice, View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                break;
            case 2://添加成功
                rlAddStatus.setBackgroundResource(R.drawable.shape_bg_color_white_8dp);
                tvAddStatus.setText(R.string.success);
                tvAddStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
                tvAddStatus.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvAddStatus, View.VISIBLE);
                pbAddDevice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(pbAddDevice, View.GONE);
                ivStatus.setImageResource(R.drawable.ic_edit_device_name);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case 3://添加失败
                rlAddStatus.setBackgroundResource(R.drawable.shape_bg_color_white_8dp);
                tvAddStatus.setText(R.string.ble_config_net_add_fail);
                tvAddStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ed5555));
                tvAddStatus.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvAddStatus, View.VISIBLE);
                pbAddDevice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(pbAddDevice, View.GONE);
                ivStatus.setImageResource(R.drawable.ic_add_device_error);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            default:
                rlAddStatus.setBackgroundResource(R.drawable.selector_common_btn);
                tvAddStatus.setText(R.string.ble_config_net_start_add);
                tvAddStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                tvAddStatus.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvAddStatus, View.VISIBLE);
                pbAddDevice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(pbAddDevice, View.GONE);
                ivStatus.setVisibility(View.GONE);
                break;
        }

        // The enabled state comes from the bean, so after onWifiConfirmed only the chosen row
        // stays tappable until the flags change again.
        rlAddStatus.setEnabled(data.isEnabled());

        // Listeners are bound again on every bind because rows are recycled. Each lambda captures
        // the current bean and holder.
        helper.getView(R.id.rl_add_status).setOnClickListener(v -> onLayoutClick(data, helper, v));

        ivStatus.setOnClickListener(v -> onStatusClick(data, v));

        tvSN.setOnClickListener(v -> onSnCopy(tvSN, v));
    }

    private void onLayoutClick(BleRssiDevice data, BaseViewHolder helper, View v) {
        VdsAgent.lambdaOnClick(v);
        // Rows that are adding, added or failed ignore taps. Only other status values start the
        // add flow.
        if (data.getAddStatus() == 1 || data.getAddStatus() == 2 || data.getAddStatus() == 3) {
            return;
        }
        // All Bluetooth connections are dropped before the user chooses how to add this device.
        BleManager.getInstance().disconnectAll();
        //选择添加方式
        showAddWayDialog(data, helper.getLayoutPosition());
    }

    private void onStatusClick(BleRssiDevice data, View v) {
        VdsAgent.lambdaOnClick(v);
        // Status 2 opens the rename popup with the soft keyboard opened automatically and no
        // shadow. Status 3 stores the product type in NetConfigHolder before opening the failure
        // page, which receives the bean's bind flag. Other statuses do nothing.
        if (data.getAddStatus() == 2) {
            //修改备注名称
            new XPopup.Builder(mContext)
                    .autoOpenSoftInput(true)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(Boolean.valueOf(false))
                    .asCustom(new ModifyNamePopup(mContext, data.getProductName(), name -> onNameConfirmed(data, name)))
                    .show();
        } else if (data.getAddStatus() == 3) {
            //跳转失败页
            NetConfigHolder.getInstance().setProductType(data.getProductType());
            BatchBindFailActivity.start(mContext, data.isBind());
        }
    }

    /**
     * Requires mContext to be a BatchAddDeviceActivity, since the cast throws ClassCastException
     * in any other host. The same holds in onWifiConfirmed and onOfflineConfirmed.
     */
    private void onNameConfirmed(BleRssiDevice data, String name) {
        //确定新名字
        ((BatchAddDeviceActivity) mContext).requestBind(name, data);
    }

    /**
     * Copies whatever the serial-number view currently displays, which convert set from the bean's
     * sn.
     */
    private static void onSnCopy(TextView tvSN, View v) {
        VdsAgent.lambdaOnClick(v);
        ClipboardUtils.copyText(tvSN.getText().toString());
    }

    private void showAddWayDialog(BleRssiDevice data, int layoutPosition) {
        // Back press and outside touch do not close this popup, so it closes through its own
        // controls and callback.
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .autoOpenSoftInput(Boolean.FALSE)
                .asCustom(new SelectAddWayPopup(mContext, isWifi -> onAddWaySelected(data, layoutPosition, isWifi)))
                .show();
    }

    /**
     * The popup's boolean picks the path: true opens Wi-Fi selection for this row, and false opens
     * offline add.
     */
    private void onAddWaySelected(BleRssiDevice data, int layoutPosition, boolean isWifi) {
        //选择添加方式
        if (isWifi) {
            showWifiDialog(data, layoutPosition);
        } else {
            showOfflineDialog(data);
        }
    }

    /**
     * Uses the same non-dismissable setup as the add-way popup. The soft input mode is set on the
     * dialog window reached through the object that show returns.
     */
    private void showWifiDialog(BleRssiDevice data, int layoutPosition) {
        //选择wifi
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .autoOpenSoftInput(Boolean.FALSE)
                .asCustom(new SelectWifiPopup(mContext, data, (sn,ssid,zen) -> onWifiConfirmed(layoutPosition, data, sn,ssid,zen)))
                .show()
                .dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //弹窗弹出时保持软键盘隐藏
    }

    /**
     * The layoutPosition is the one captured when the row was tapped. With four items and position
     * 2, the flags become false, false, true, false. The bean then goes to status 1, and the
     * activity receives the serial number, SSID and boolean.
     */
    private void onWifiConfirmed(int layoutPosition, BleRssiDevice data, String sn, String ssid, boolean zen) {
        //确定wifi
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setEnabled(i == layoutPosition);
        }

        data.setAddStatus(1);
        // A full refresh is needed because every row's enabled flag just changed. It shows the
        // spinner on this row and disables the rest.
        notifyDataSetChanged();
        ((BatchAddDeviceActivity) mContext).setConfigParams(data,sn, ssid, zen);
    }

    private void showOfflineDialog(BleRssiDevice data) {
        //离线添加
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .autoOpenSoftInput(Boolean.FALSE)
                .asCustom(new OfflineAddPopup(mContext, data, (code, name) -> onOfflineConfirmed(data, code, name)))
                .show();
    }

    /**
     * Passes the entered code and name, with the bean, to the activity's prepareBind. The row
     * status is not changed here.
     */
    private void onOfflineConfirmed(BleRssiDevice data, String code, String name) {
        //确定离线添加
        ((BatchAddDeviceActivity) mContext).prepareBind(code, name, data);
    }
}
