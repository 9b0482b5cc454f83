/*
 * Bottom sheet that lists Bluetooth devices found by a scan in a non-looping gallery banner. It
 * starts with the device passed to the constructor, marked as selected, and addDevice appends
 * later finds and updates the count text. Paging the banner calls selectPage, which sorts the
 * adapter's list, flags only the device at the page index and records its product name and serial.
 * Cancel and confirm both dismiss and reset the BleManager singleton; confirm also opens the
 * batch-add screen.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.solnera.app.R;
import com.solnera.app.ble.BleManager;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.ui.activity.home.BatchAddDeviceActivity;
import com.solnera.app.mvp.ui.adapter.BleDeviceBannerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchBlePopup extends BottomPopupView {
    private TextView numText;
    private BleDeviceBannerAdapter adapter;
    private Context context;
    private BleRssiDevice device; //首次选中的
    private String productName;
    private String sn;

    public SearchBlePopup(Context context, BleRssiDevice device) {
        super(context);
        this.device = device;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Banner banner = findViewById(R.id.banner);
        numText = findViewById(R.id.tv_num);

        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);

        // The constructor's device is the only first entry. productName and sn are taken from it,
        // so both hold values before any page change.
        List<BleRssiDevice> devices = new ArrayList<>();
        device.setSelect(true);
        devices.add(device);
        productName = device.getProductName();
        sn = device.getSn();

        adapter = new BleDeviceBannerAdapter(devices, context);
        banner.setAdapter(adapter, false);
        // Both gallery sizes are given in dp, converted by px2dp from the pixel values of the
        // dimension resources.
        banner.setBannerGalleryEffect(ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_70)),
                ConvertUtils.px2dp(getResources().getDimension(R.dimen.dp_20)),
                1.0f);
        banner.isAutoLoop(false);
        numText.setText(context.getString(R.string.ble_config_net_find_num, String.valueOf(adapter.getDevices().size())));

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_search_ble;
    }

    private void onCancelClick(View v) {
        dismiss();
        BleManager.getInstance().reset();
    }

    private void onConfirmClick(View v) {
        dismiss();
        BleManager.getInstance().reset();
        // The batch-add screen receives every listed device, not only the selected one.
        BatchAddDeviceActivity.start(context, adapter.getDevices());
    }

    /**
     * Ignored until onCreate has created the adapter. Each added device re-sorts the list and moves
     * the selection to page 0.
     */
    public void addDevice(BleRssiDevice device) {
        if (adapter == null) return;

        adapter.addDevice(device);
        numText.setText(context.getString(R.string.ble_config_net_find_num, String.valueOf(adapter.getDevices().size())));
        selectPage(0);
    }

    /**
     * Collections.sort uses BleRssiDevice's natural order, so indexes can shift. The selection
     * flag and the name and serial are then taken by index from the sorted list. For example, with
     * three devices and position 1, only the device sorted second is flagged, and productName and
     * sn come from adapter.getData(1).
     */
    private void selectPage(int position) {
        List<BleRssiDevice> devices = adapter.getDevices();
        Collections.sort(devices);
        for (int i = 0; i < devices.size(); i++) {
            devices.get(i).setSelect(position == i);
        }
        adapter.setDatas(devices);
        adapter.notifyDataSetChanged();
        productName = adapter.getData(position).getProductName();
        sn = adapter.getData(position).getSn();
    }
}
