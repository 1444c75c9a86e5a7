/*
 * Declares the goods screen's MVP pair: View2 receives loaded pages, open-box results and an error
 * callback for each, and Presenter loads a page by number or opens a box by id.
 */
package com.kj.box.module.mine.myGoods;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.MyGoodsReturnData;
import com.kj.box.bean.OpenBoxDetail;

public class MyGoodsContract {
    public interface View2 extends MvpView {
        void onGoodsLoaded(MyGoodsReturnData data);
        void onOpenBoxSuccess(OpenBoxDetail detail);
        void onLoadError(int code, String error);
        void onOpenBoxError(int code, String error);
    }
    public interface Presenter extends MvpPresenter<View2> {
        void loadGoods(int page);
        void openBox(String id);
    }
}
