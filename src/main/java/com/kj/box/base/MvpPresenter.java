package com.kj.box.base;

/**
 * Presenter side of a contract; MvpActivity and MvpFragment attach their view on create and
 * detach it on destroy.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * A later call replaces the view; detachView undoes it.
     */
    void attachView(V view);

    /**
     * After this, BaseMvpPresenter's getView() returns null.
     */
    void detachView();

    /**
     * False once the view is detached or collected; check it before every getView() in a
     * request callback.
     */
    boolean isViewAttached();

    V getView();
}
