package com.kj.box.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * A spot in a view tree whose content can be swapped for another view and later put back, so a
 * tip can stand in for the real content while there is nothing to show.
 */
public interface ViewPlaceholderHost {

    /**
     * Inflates a layout for use with replace(); the view is not added anywhere yet.
     */
    View inflate(@LayoutRes int layoutId);

    /**
     * The context to inflate views for this spot with.
     */
    Context getContext();

    /**
     * Shows the given view in the spot instead of whatever it shows now.
     */
    void replace(View view);

    /**
     * Puts the original content back in the spot.
     */
    void restore();
}
