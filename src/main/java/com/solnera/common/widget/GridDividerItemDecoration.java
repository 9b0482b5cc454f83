/*
 * Gives each grid cell offsets so that neighbouring cells are spacing pixels apart and every cell
 * in a row loses the same width, then paints those offset strips in the paint's colour.
 * getItemOffsets works out a cell's share of the gaps from its column, and onDraw fills the area
 * between each child and its decorated bounds. The includeEdge flag is true only through the
 * package-private constructor.
 */
package com.solnera.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the given width between the cells of a GridLayoutManager, painted in the given
 * colour. Only inner gaps: the outer edges get none.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    public GridDividerItemDecoration(int spacing, int color) {
        this(spacing, color, false);
    }

    GridDividerItemDecoration(int spacing, int color, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires a GridLayoutManager, and position modulo span count is the column only
        // when every item takes one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, spacing 30 and 3 columns give left/right of 30/10, 20/20 and 10/30, so
            // outer edges and inner gaps are all 30 and each cell loses 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Example with spacing 30 and 3 columns: column 0 gets 0 and 20, column 1 gets 10 and
            // 10, column 2 gets 20 and 0, so each cell loses 20 and each inner gap is 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The four strips cover the offsets, and any margins, to the left of, right of, above
            // and below the child.
            canvas.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            canvas.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            canvas.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
