package com.kj.box.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed gap, in pixels, above every item of a list.
 */
public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public TopSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only top is set; the other sides keep the zero RecyclerView hands in. The first item
        // gets the gap too.
        outRect.top = space;
    }
}
