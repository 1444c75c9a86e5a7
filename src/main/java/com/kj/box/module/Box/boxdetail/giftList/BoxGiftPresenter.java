/*
 * Gift-list presenter that adds nothing to the base MVP presenter.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import com.kj.box.base.BaseMvpPresenter;

public class BoxGiftPresenter extends BaseMvpPresenter<BoxGiftContract.BoxGiftViewContract> implements BoxGiftContract
        .BoxGiftPresenterContract{

}
