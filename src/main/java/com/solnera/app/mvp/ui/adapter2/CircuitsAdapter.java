package com.solnera.app.mvp.ui.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.Switch;
import android.widget.TextView;

import com.OOOo.OOOO.OOOO.OOOO.OOO0_2;
import com.OOOo.OOOO.OOOO.OOOO.OOOO_2;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.TestBean;

/**
 * Every row shows the same fixed sample values.
 */
public class CircuitsAdapter extends OOOO_2<TestBean, OOO0_2> {

    public CircuitsAdapter() {
        super(R.layout.item_circuits, null);
    }

    @Override
    protected void OOOO(OOO0_2 helper, TestBean item) {

        helper.OOOO(R.id.tv_circuits_text, "01");
        helper.OOOO(R.id.tv_circuits, "kitchen light");
        helper.OOOO(R.id.tv_circuits_w, "0.3" + "W");
        helper.OOOO(R.id.tv_circuits_a, "10" + "A");

        Switch switchCircuits = helper.OOOO(R.id.switch_circuits);
        switchCircuits.setChecked(true);

        TextView tvCircuitsText = helper.OOOO(R.id.tv_circuits_text);

        // Always false, so tv_empty always gets false and the circuit views always get true.
        boolean isEmpty = false;


        helper.OOOo(R.id.tv_empty, isEmpty);
        helper.OOOo(R.id.tv_circuits, !isEmpty);
        helper.OOOo(R.id.tv_circuits_w, !isEmpty);
        helper.OOOo(R.id.tv_circuits_a, !isEmpty);
        helper.OOOo(R.id.switch_circuits, !isEmpty);

        Drawable topDrawable = OOOo.getResources().getDrawable(R.drawable.ic_interface);
        // setCompoundDrawables uses the drawable's bounds, so they are set from its minimum size
        // before it is placed on the left.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tvCircuitsText.setCompoundDrawables(topDrawable, null, null, null);
    }
}
