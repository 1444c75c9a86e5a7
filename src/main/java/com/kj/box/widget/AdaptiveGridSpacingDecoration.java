package com.kj.box.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing, in pixels, between the cells of a grid of spanCount columns, for grids whose
 * column count is chosen per list (for example 1 to 3 photos). Unlike GridSpacingDecoration the
 * column and row of a cell are taken from where the GridLayoutManager placed it, so cells that
 * span several columns are spaced like the others. The column count is the one given here.
 */
public class AdaptiveGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public AdaptiveGridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int column = params.getSpanIndex();
        // Last column covered by the cell: span index 1 with span size 2 gives 2.
        int lastColumn = column + params.getSpanSize() - 1;
        // Rows count from 0 in groups of spanCount, so spanCount must match the manager's count
        // for row 0 to be the first line.
        int row = layoutManager.getSpanSizeLookup()
                .getSpanGroupIndex(params.getViewLayoutPosition(), spanCount);

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            // Uses the last covered column: a cell spanning all 3 columns with spacing 30 gets 30
            // on both left and right.
            outRect.right = (lastColumn + 1) * spacing / spanCount;
            if (row == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            // Spacing 30 over 3 columns, cell covering columns 1 to 2: left is 10 and right is 30
            // - 30 = 0.
            outRect.right = spacing - (lastColumn + 1) * spacing / spanCount;
            // Only rows after the first get a gap above them.
            if (row > 0) {
                outRect.top = spacing;
            }
        }
    }
}
