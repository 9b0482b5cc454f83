/*
 * Feeds a banner with service cards. Each card is built from item_more_service2 wrapped in
 * MoreServiceViewHolder. Binding picks the card's border from the bean's select flag, loads its
 * image from a URL through the shared ImageLoader, and fills in the name and remark.
 */
package com.solnera.app.mvp.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.common.image.ImageLoader;

import java.util.List;

public class MoreServiceBannerAdapter extends BannerAdapter<MoreServiceBean, MoreServiceViewHolder> {

    /**
     * Kept only to pass to ImageLoader when each card's image is loaded.
     */
    private Context context;

    public MoreServiceBannerAdapter(List<MoreServiceBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void setDatas(List datas) {
        super.setDatas(datas);
    }

    public List<MoreServiceBean> getItems() {
        // Returns the adapter's own backing list rather than a copy, so changes to its beans show
        // up at the next bind.
        return mDatas;
    }

    @Override
    public MoreServiceViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; false leaves attaching the view to the
        // banner's RecyclerView.
        return new MoreServiceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_service2, parent, false));
    }

    @Override
    public void onBindView(MoreServiceViewHolder holder, MoreServiceBean data, int position, int size) {
        // A selected card gets the theme-colour stroke and any other card the grey stroke.
        if (data.isSelect()) {
            holder.clLayout.setBackgroundResource(R.drawable.shape_stroke_color_theme_corners_8dp);
        } else {
            holder.clLayout.setBackgroundResource(R.drawable.shape_stroke_color_d1d1d1_corners_8dp);
        }
        ImageLoader.getInstance()
                .load(context, data.getImgUrl(), holder.image);
        holder.name.setText(data.getName());
        holder.hint.setText(data.getRemark());
    }
}
