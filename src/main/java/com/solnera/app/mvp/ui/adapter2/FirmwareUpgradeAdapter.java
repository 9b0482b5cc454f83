package com.solnera.app.mvp.ui.adapter2;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.FirmwareBean;

public class FirmwareUpgradeAdapter extends OOOO_2<FirmwareBean.FirmwareListBean, OOO0_2> {

    public FirmwareUpgradeAdapter() {
        super(R.layout.item_firmware_upgrade, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, FirmwareBean.FirmwareListBean item) {

        helper.OOOO(R.id.tv_title, item.getModule());
        helper.OOOO(R.id.tv_content, item.getModuleDes());
        // currently_version needs a single string placeholder, since the version is passed through
        // String.valueOf.
        helper.OOOO(R.id.tv_version, String.format(OOOo.getString(R.string.currently_version), String.valueOf(item.getVersion())));
        // Show the upgrade mark when the module can be upgraded
        helper.OOOo(R.id.iv_upgrade, item.isUpgrade());

    }
}
