/*
 * Wires InputActivity to its layout by looking up each required view by id and storing it in the
 * activity's fields. unbind clears those fields and throws if called a second time. It binds no
 * click handlers, as the activity attaches its own.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.solnera.app.R;
import com.solnera.common.widget.SettingBar;

public class InputActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private InputActivity target;

    public InputActivity_ViewBinding(InputActivity target, View source) {

        this.target = target;
        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view is not of the given class, so a mismatched layout fails as soon as the activity
        // is bound.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvNameAc = Utils.findRequiredViewAsType(source, R.id.tv_name_ac, "field 'mTvNameAc'", TextView.class);
        target.mTvValueAc = Utils.findRequiredViewAsType(source, R.id.tv_value_ac, "field 'mTvValueAc'", TextView.class);
        target.mTvNameDc = Utils.findRequiredViewAsType(source, R.id.tv_name_dc, "field 'mTvNameDc'", TextView.class);
        target.mTvValueDc = Utils.findRequiredViewAsType(source, R.id.tv_value_dc, "field 'mTvValueDc'", TextView.class);
        target.mTvAcInput = Utils.findRequiredViewAsType(source, R.id.tv_ac_input, "field 'mTvAcInput'", TextView.class);
        target.mSbC14Ports = Utils.findRequiredViewAsType(source, R.id.sb_c14_ports, "field 'mSbC14Ports'", SettingBar.class);
        target.mSbZent2Port = Utils.findRequiredViewAsType(source, R.id.sb_zent2_port, "field 'mSbZent2Port'", SettingBar.class);
        target.mTvDcInput = Utils.findRequiredViewAsType(source, R.id.tv_dc_input, "field 'mTvDcInput'", TextView.class);
        target.mSbFromSolar = Utils.findRequiredViewAsType(source, R.id.sb_from_solar, "field 'mSbFromSolar'", SettingBar.class);
        target.mSbFromOthers = Utils.findRequiredViewAsType(source, R.id.sb_from_others, "field 'mSbFromOthers'", SettingBar.class);

    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled before the fields are cleared; a second call
        // sees null and throws.
        InputActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clearing every field drops the activity's references to the layout's views after
        // unbinding.
        target.mIvImg = null;
        target.mTvNameAc = null;
        target.mTvValueAc = null;
        target.mTvNameDc = null;
        target.mTvValueDc = null;
        target.mTvAcInput = null;
        target.mSbC14Ports = null;
        target.mSbZent2Port = null;
        target.mTvDcInput = null;
        target.mSbFromSolar = null;
        target.mSbFromOthers = null;
    }
}
