/*
 * Declares the empty view and presenter interfaces for the gift list, tying the presenter to that
 * view type.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;

public class BoxGiftContract {

    public interface BoxGiftViewContract extends MvpView {

    }

    public interface BoxGiftPresenterContract extends MvpPresenter<BoxGiftViewContract> {

    }
}
