package com.solnera.app.mvp.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solnera.app.R;

/**
 * Holds the four views of one service card, looked up once when the holder is created so that
 * onBindView can set them directly without searching the layout again.
 */
class MoreServiceViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout clLayout;
    public ImageView image;
    public TextView name;
    public TextView hint;

    public MoreServiceViewHolder(View itemView) {
        super(itemView);
        clLayout = itemView.findViewById(R.id.cl_layout);
        image = itemView.findViewById(R.id.iv_image);
        name = itemView.findViewById(R.id.tv_name);
        hint = itemView.findViewById(R.id.tv_hint);
    }
}
