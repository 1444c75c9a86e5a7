/*
 * Pairs the box-list screen's presenter with its view. The presenter loads notification messages
 * for a game id and hands them back for display through View2.showNotifications.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;

import java.util.List;

public class BoxListContract {
    public static interface Presenter extends MvpPresenter<BoxListContract.View2> {

        /***
         * 获取提示信息
         */
        public void loadNotifications(String gameid);
    }

    public static interface View2 extends MvpView {
        /***
         * 获取提示信息 滚动条
         * @param data
         */
        public void showNotifications(List data);
    }
}
