/*
 * Feeds the banner library's data list: devices come in through the constructor or addDevice. Each
 * bind reads a device's selection flag, icon, product name and serial into a cached Holder.
 * Selection is stored on the device objects, so a caller changes it on the list from getDevices
 * and then refreshes the banner.
 */
package com.solnera.app.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.image.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of found BLE devices: icon, product name and SN, the selected one outlined.
 */
public class BleDeviceBannerAdapter extends BannerAdapter<BleRssiDevice, BleDeviceBannerAdapter.Holder> {

    /**
     * Used only to load each device icon through ImageLoader.
     */
    private final Context context;

    public BleDeviceBannerAdapter(List<BleRssiDevice> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /**
     * The adapter's own list: changes made through it show after notifyDataSetChanged.
     */
    public List<BleRssiDevice> getDevices() {
        return mDatas;
    }

    /**
     * Nothing checks for duplicates, so adding the same device twice shows two pages; every add
     * redraws all pages.
     */
    public void addDevice(BleRssiDevice device) {
        mDatas.add(device);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the banner
        // attaches the view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_service2, parent, false));
    }

    @Override
    public void onBindView(Holder holder, BleRssiDevice data, int position, int size) {
        // The outline is chosen again on every bind, so a changed selection shows only after the
        // page is rebound.
        holder.itemView.setBackgroundResource(data.isSelect()
                ? R.drawable.shape_stroke_color_theme_corners_8dp : R.drawable.shape_stroke_color_d1d1d1_corners_8dp);
        ImageLoader.getInstance().load(context, data.getIcon(), holder.image);
        holder.name.setText(data.getProductName());
        // The serial is prefixed with "sn "; a null serial reads "sn null".
        holder.sn.setText("sn " + data.getSn());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView sn;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            // The serial is shown in the view with id tv_hint.
            sn = itemView.findViewById(R.id.tv_hint);
        }
    }
}
