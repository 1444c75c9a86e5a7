/*
 * A RecyclerView whose measured height is capped by a maxHeight read from its XML attributes. The
 * one-argument constructor reads no attributes, so its cap stays 0 and it measures like a plain
 * RecyclerView.
 */
package com.kj.box.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kj.box.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(
                attrs, R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent the current maxHeight (0) is kept, which disables the limit.
        maxHeight = attrsArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        attrsArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so the list grows with its
        // content up to that height and then scrolls; match_parent and wrap_content come back
        // negative and fail this check.
        if (maxHeight > 0)
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
