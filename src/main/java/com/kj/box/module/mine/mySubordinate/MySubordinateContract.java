/*
 * Pairs the subordinate screen's view and presenter: the presenter loads a page by number and
 * answers through showSubordinateInfo or showError.
 */
package com.kj.box.module.mine.mySubordinate;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.MySubordinateInfo;

public class MySubordinateContract {
    public interface MySubordinateView extends MvpView {

        void showSubordinateInfo(MySubordinateInfo info);

        void showError(int code,String message);
    }

    public interface MySubordinatePresenter extends MvpPresenter<MySubordinateView> {
        void loadSubordinateInfo(int pageIndex);
    }


}
