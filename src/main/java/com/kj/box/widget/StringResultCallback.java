package com.kj.box.widget;

/**
 * Reports a string result; the result may be null.
 */
public interface StringResultCallback {

    /**
     * Implementations must cope with a null result.
     */
    void onResult(String result);
}
