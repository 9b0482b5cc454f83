package com.solnera.common.widget;

/**
 * Grid spacing as in GridDividerItemDecoration, with the outer edges spaced as well.
 */
public class GridEdgeDividerItemDecoration extends GridDividerItemDecoration {

    public GridEdgeDividerItemDecoration(int spacing, int color) {
        super(spacing, color, true);
    }
}
