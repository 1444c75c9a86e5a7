package com.kj.box.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Uses the slot of a base view in its parent as the placeholder spot: a replacement takes the
 * base view's index and layout params, and restore() puts the base view back in that slot.
 */
public class ViewPlaceholder implements ViewPlaceholderHost {

    private View base;
    /**
     * The view now in the slot: the base view, or the replacement last shown.
     */
    private View current;

    public ViewPlaceholder(View base) {
        this.base = base;
        // The base view starts in the slot, so restore() before any replace() does nothing.
        this.current = base;
    }

    @Override
    public View inflate(@LayoutRes int layoutId) {
        // Inflated with no root, so the layout's own root params are dropped; swap() gives it the
        // base view's params instead.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return base.getContext();
    }

    @Override
    public void replace(View view) {
        swap(view);
    }

    @Override
    public void restore() {
        swap(base);
    }

    /**
     * The parent is looked up at swap time, not in the constructor, because the base view may not
     * have been added to a parent yet when the placeholder is built.
     */
    private void swap(View view) {
        // Showing the view already in the slot does nothing, so repeated restore() or replace()
        // with the same view is harmless.
        if (view == current) {
            return;
        }
        // current must have a parent by now; otherwise this throws NullPointerException.
        ViewGroup parent = (ViewGroup) current.getParent();
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        // Every view placed here takes the base view's layout params, so it gets the base view's
        // size and margins.
        parent.addView(view, index, base.getLayoutParams());
        current = view;
    }
}
