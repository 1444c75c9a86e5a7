package com.kj.box.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out like a tag cloud: left to right at their own size, moving to a new line when the
 * next item would not fit in the width. All items are laid out at once (tag lists are short); when
 * the lines are taller than the list, the list scrolls vertically. Item decorations count as part
 * of each item.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * How far the content is scrolled up, in pixels.
     */
    private int verticalOffset;
    /**
     * Height of all lines together, paddings included.
     */
    private int totalHeight;

    public FlowLayoutManager() {
        // Lets a wrap_content list take the height of its lines.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout scraps and re-adds all items; views are not recycled while scrolling.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The measured size includes decoration insets, and margins are added below because
            // layoutDecoratedWithMargins expects the full box.
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // An item wider than the line still gets a line of its own.
            if (x + width > right && x > left) {
                x = left;
                // The next line starts below the tallest item of this one; items in a line are
                // top-aligned.
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // Taken before scrolling: paddings 8 and 8 with lines of 40 and 50 give 106.
        totalHeight = y + lineHeight + getPaddingBottom();
        // After a data change the content may be shorter, so the offset is kept within range and
        // the laid-out lines are moved to it.
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getHeight()));
        // Children were placed at offset 0, so they are moved up by the kept offset.
        offsetChildrenVertical(-verticalOffset);
    }

    @Override
    public boolean canScrollVertically() {
        // Always true; when the content fits, scrollVerticallyBy returns 0.
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // totalHeight 106 in a list 80 high gives 26; content that fits gives 0.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int scrolled = dy;
        if (verticalOffset + dy < 0) {
            scrolled = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            scrolled = maxOffset - verticalOffset;
        }
        verticalOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        // Returns less than dy at either end, so RecyclerView sees the scroll stop there.
        return scrolled;
    }
}
