/*
 * Binds a row for each TestBean in a circuits list, but reads nothing from the item. Every row
 * shows the same fixed number, name, wattage and current, a checked switch and an interface icon.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TestBean;

public class CircuitsAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public CircuitsAdapter() {
        super(R.layout.item_circuits, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {

        helper.setText(R.id.tv_circuits_text, "01");
        helper.setText(R.id.tv_circuits, "kitchen light");
        helper.setText(R.id.tv_circuits_w, "0.3" + "W");
        helper.setText(R.id.tv_circuits_a, "10" + "A");

        Switch switchCircuits = helper.getView(R.id.switch_circuits);
        switchCircuits.setChecked(true);

        TextView tvCircuitsText = helper.getView(R.id.tv_circuits_text);

        // isEmpty is fixed at false, so tv_empty is always hidden (INVISIBLE) and the name,
        // wattage, current and switch are always shown.
        boolean isEmpty = false;


        helper.setVisible(R.id.tv_empty, isEmpty);
        helper.setVisible(R.id.tv_circuits, !isEmpty);
        helper.setVisible(R.id.tv_circuits_w, !isEmpty);
        helper.setVisible(R.id.tv_circuits_a, !isEmpty);
        helper.setVisible(R.id.switch_circuits, !isEmpty);

        Drawable topDrawable = mContext.getResources().getDrawable(R.drawable.ic_interface);
        // setCompoundDrawables needs bounds set first; the minimum width and height draw the icon
        // at its own size, left of the number text.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tvCircuitsText.setCompoundDrawables(topDrawable, null, null, null);
    }
}
