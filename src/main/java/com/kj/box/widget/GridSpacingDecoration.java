package com.kj.box.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing, in pixels, between the cells of a grid with spanCount columns. Each column gives
 * up the same total width, so all cells stay the same size. With includeEdge the outer edges get
 * the spacing too; without it only the gaps between cells and rows do.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the position alone, so this holds only when every item takes one
        // span.
        int column = position % spanCount;

        if (includeEdge) {
            // For spacing 30 over 3 columns, left/right are 30/10, 20/20 and 10/30, so every
            // column gives up 40 in total.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first spanCount positions form the top row.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            // Every row gets a bottom gap, so the last row also gets the edge spacing.
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            // Spacing 30 over 3 columns gives left/right 0/20, 10/10 and 20/0, so each column
            // gives up 20.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a gap above them.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
