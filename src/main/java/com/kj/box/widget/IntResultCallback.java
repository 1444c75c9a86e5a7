package com.kj.box.widget;

/**
 * Reports an int result, usually the adapter position of the item that was tapped.
 */
public interface IntResultCallback {

    /**
     * Only the int is passed; the caller decides which list it indexes.
     */
    void onSelected(int position);
}
