/*
 * Reserves room after each item of a linear RecyclerView and paints the divider drawable in it.
 * hasDivider decides per child, so getItemOffsets and onDraw agree on which items get a divider.
 * The room is the drawable's intrinsic height for vertical lists and its intrinsic width
 * otherwise.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between the items of a linear list, and after the last item only when
 * showLastDivider is true. The divider defaults to the theme's android:listDivider.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final boolean showLastDivider;
    private final Rect bounds = new Rect();
    private Drawable divider;

    public LinearDividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
        // Reads android:listDivider from the context's theme; if the theme has none, divider is
        // null and hasDivider stays false, so no room is reserved and nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        // Example with 5 items and showLastDivider false: positions 0 to 3 get a divider, position
        // 4 does not.
        return divider != null && (showLastDivider || parent.getChildAdapterPosition(child) < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider under its item while the item is
                // animated; the divider fills the room reserved at the end of the decorated bounds
                // and spans the parent less its padding.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(), parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
