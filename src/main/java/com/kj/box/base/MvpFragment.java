package com.kj.box.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * LazyLoadFragment with a presenter: createPresenter() runs once, on the first getPresenter() or in
 * onCreate, whichever comes first (a ViewPager hands out visibility hints before onCreate), and
 * the fragment is attached as its view until onDestroy.
 */
public abstract class MvpFragment extends LazyLoadFragment {

    private MvpPresenter presenter;

    @NonNull
    protected abstract MvpPresenter createPresenter();

    @SuppressWarnings("unchecked")
    @NonNull
    public MvpPresenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            // Raw type: nothing checks that this fragment is the view type the presenter expects.
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
    }

    @Override
    public void onDestroy() {
        // Detached here, not in onDestroyView, so the view stays attached across view recreation,
        // matching the cached root in LazyLoadFragment.
        getPresenter().detachView();
        super.onDestroy();
    }
}
