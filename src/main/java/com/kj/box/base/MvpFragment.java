package com.kj.box.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * BaseFragment2 with a presenter: createPresenter() runs once in onCreate, before the view is
 * built, and the fragment is attached as its view until onDestroy.
 */
public abstract class MvpFragment extends BaseFragment2 {

    private MvpPresenter presenter;

    @NonNull
    protected abstract MvpPresenter createPresenter();

    @NonNull
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
