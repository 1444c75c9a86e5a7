/*
 * Pairs a presenter that loads dolls for a type string with a view that receives either the items
 * or a load failure.
 */
package com.kj.box.module.Shoot.List;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.DollItem;

import java.util.List;

public class DollsContract {
    /**
     * 定义具体的业务接口
     */
    public interface Presenter extends MvpPresenter<View2> {
        void loadDolls(String type);
    }

    public interface View2 extends MvpView {
        void showDolls(List<DollItem> dolls);

        void showLoadError();

    }

}
