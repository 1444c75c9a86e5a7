package com.kj.box.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * BaseActivity with a presenter: createPresenter() runs once, before the layout is set up, and
 * the screen is attached as its view until onDestroy.
 */
public abstract class MvpActivity<P extends MvpPresenter<V>, V extends MvpView> extends BaseActivity {

    private P presenter;

    @NonNull
    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so initViews can already use getPresenter().
        presenter = createPresenter();
        // The cast is unchecked: a subclass must itself implement V, or the mismatch shows only
        // where the presenter uses its view.
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detached before the base teardown, so request callbacks arriving from here on find no
        // view.
        presenter.detachView();
        super.onDestroy();
    }
}
