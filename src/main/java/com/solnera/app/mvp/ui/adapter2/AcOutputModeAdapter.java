/*
 * Shows a list of output modes, each row with a title, a remark, a selection mark and an image
 * shown only for rows whose isRvMode is true. Tapping a row makes it the single selected item by
 * id and redraws the list. It then hands the row's images, Hz value and mode value to the owning
 * activity. A second tappable area in each row calls the activity's openParallelSeriesSetup.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.ui.activity.home.AcOutputModeActivity;

public class AcOutputModeAdapter extends BaseQuickAdapter<AcOutputModeBean.ModeListBean, BaseViewHolder> {

    /**
     * Receives both click callbacks, so the adapter must be built with the activity that shows
     * this list.
     */
    AcOutputModeActivity activity;

    public AcOutputModeAdapter(AcOutputModeActivity activity) {
        super(R.layout.item_ac_output_mode, null);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, AcOutputModeBean.ModeListBean bean) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        holder.setText(R.id.tv_title, bean.getOutputMode());
        holder.setText(R.id.tv_hint, bean.getRemark());
        ivSelect.setSelected(bean.isSelected());

        View ivImg = holder.getView(R.id.iv_img);
        ivImg.setVisibility(bean.isRvMode() ? View.VISIBLE : View.GONE);

        View space = holder.getView(R.id.space);
        // The spacer appears only on the row whose layout position equals the data size minus one,
        // so with four items only position 3 shows it.
        space.setVisibility(holder.getLayoutPosition() == getData().size() - 1 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.ll_ac_output_mode).setOnClickListener(v -> {
            // Selection is settled by id, not by position: every item whose id equals the tapped
            // one becomes selected and all others are cleared.
            for (int i = 0; i < getData().size(); i++) {
                AcOutputModeBean.ModeListBean item = getData().get(i);
                if (bean.getId() == item.getId()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            // Other rows' marks changed too, so the whole list is redrawn rather than just the
            // tapped row.
            notifyDataSetChanged();

            // The tapped bean matches its own id in the loop, so isSelected passed here is true.
            activity.updateModeView(bean.isSelected(), bean.getDeviceImg(), bean.getSelectImg(), bean.getHz());

            activity.setAcOutputMode(bean.getModeValue());
        });
        holder.getView(R.id.ll_parallel_mode).setOnClickListener(v -> {
            activity.openParallelSeriesSetup();
        });
    }
}
