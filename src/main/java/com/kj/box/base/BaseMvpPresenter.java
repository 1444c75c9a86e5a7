package com.kj.box.base;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so a pending request never keeps a closed screen alive.
 */
public class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        // A second call replaces the earlier view without detaching it.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            // Clearing and dropping the reference makes isViewAttached false and getView null at
            // once.
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        // The view can be collected while still attached, hence the second check.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Null when no view is attached.
     */
    @Override
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
