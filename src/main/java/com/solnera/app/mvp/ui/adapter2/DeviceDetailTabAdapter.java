/*
 * Renders one tab per detail bean, choosing the label text and a top icon from the bean's integer
 * type. Types 0 to 5 each map to one string and one drawable, and the icon is then sized and
 * placed above the label.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.SbpDeviceDetailTabBean;

public class DeviceDetailTabAdapter extends BaseQuickAdapter<SbpDeviceDetailTabBean, BaseViewHolder> {
    public DeviceDetailTabAdapter() {
        super(R.layout.item_device_detail_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SbpDeviceDetailTabBean data) {
        TextView tvName = helper.getView(R.id.tv_name);
        // This default means a type outside 0 to 5 still has a drawable to size. Such a type keeps
        // whatever text the row already held.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_feature_mode);

        switch (data.getType()) {
            case 0:
                helper.setText(R.id.tv_name, mContext.getString(R.string.feature_mode));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_feature_mode);
                break;
            case 1://补光灯
                helper.setText(R.id.tv_name, mContext.getString(R.string.light_setting));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_light_setting);
                break;
            case 2://设备地址
                helper.setText(R.id.tv_name, mContext.getString(R.string.device_location));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_device_location);
                break;
            case 3:
                helper.setText(R.id.tv_name, mContext.getString(R.string.run_data));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_run_data);
                break;
            case 4://添加电池包
                helper.setText(R.id.tv_name, mContext.getString(R.string.add_battery_pack));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_add_battery_pack);
                break;
            case 5://滚轮
                helper.setText(R.id.tv_name, mContext.getString(R.string.wheel_control));
                drawable = mContext.getResources().getDrawable(R.drawable.ic_wheel_control);
                break;
        }

        // setCompoundDrawables draws nothing without bounds, so the drawable gets its own minimum
        // size. For example, a 24 by 24 minimum becomes bounds 0, 0, 24, 24.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The second argument is the top slot, so the icon sits above the name.
        tvName.setCompoundDrawables(null, drawable, null, null);

    }
}
