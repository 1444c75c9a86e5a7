/*
 * Pairs the order screen's callbacks, for a loaded page or an error, with the presenter call that
 * loads one page by number.
 */
package com.kj.box.module.mine.gameOrder;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.OrderReturnInfo;

public class OrderContract {

    public interface OrderView extends MvpView {
        void showOrders(OrderReturnInfo orderInfos);

        void showError(int code, String msg);
    }

    public interface OrderPresenter extends MvpPresenter<OrderView> {
        void loadOrders(int page);
    }
}
