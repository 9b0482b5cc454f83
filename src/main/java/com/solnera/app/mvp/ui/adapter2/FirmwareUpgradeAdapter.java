/*
 * Binds each firmware module to a row with its name, description and current version, and marks
 * the modules that can be upgraded.
 */
package com.solnera.app.mvp.ui.adapter2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.FirmwareBean;

public class FirmwareUpgradeAdapter extends BaseQuickAdapter<FirmwareBean.FirmwareListBean, BaseViewHolder> {

    public FirmwareUpgradeAdapter() {
        super(R.layout.item_firmware_upgrade, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirmwareBean.FirmwareListBean item) {

        helper.setText(R.id.tv_title, item.getModule());
        helper.setText(R.id.tv_content, item.getModuleDes());
        // The version is turned into a string and put into the currently_version format; for
        // example, version 3 fills the format's argument with "3".
        helper.setText(R.id.tv_version, String.format(mContext.getString(R.string.currently_version), String.valueOf(item.getVersion())));
        // Show the upgrade mark when the module can be upgraded
        helper.setVisible(R.id.iv_upgrade, item.isUpgrade());

    }
}
