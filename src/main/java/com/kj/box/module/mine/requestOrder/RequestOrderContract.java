package com.kj.box.module.mine.requestOrder;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.RequestReturnInfo;

/**
 * Contract between the shipping-request screen and its presenter.
 */
public class RequestOrderContract {

    public interface View2 extends MvpView {
        void onRequestSuccess(RequestReturnInfo requestReturnInfo);
        void onRequestError(int errorCode, String info);

    }

    public interface Presenter extends MvpPresenter<View2> {
        /**
         * Sends the chosen address id with the remarks for the request.
         */
        void submitRequest(String addressId, String remarks);
    }
}
