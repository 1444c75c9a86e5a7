/*
 * Declares what the shipment list screen must show (a loaded page, a load error, receipt success
 * or failure) and what its presenter offers: loading a page and confirming one receipt.
 */
package com.kj.box.module.mine.goodsExpress;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.MyExpressReturnData;

public class GoodsExpressContract {
    public interface ExpressView extends MvpView {
        void showLoadError(int code, String msg);
        void showExpressList(MyExpressReturnData data);
        void showReceiveSuccess(String orderId);
        void showReceiveFailed();
    }

    public interface ExpressPresenter extends MvpPresenter<ExpressView> {
        void loadExpressList(int page);
        void receiveExpress(String id);
    }
}
