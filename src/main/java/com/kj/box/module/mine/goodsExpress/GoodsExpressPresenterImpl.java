/*
 * Runs the two network calls for the shipment screen and reports their outcomes to the attached
 * view. Each call builds a service from ApiClient, sends the current user's token, does the
 * request on the io scheduler and delivers the result on the Android main thread. A list page goes
 * to showExpressList, or on failure to showLoadError with the code and message. A receipt
 * confirmation goes to showReceiveSuccess with the same id that was sent, or to showReceiveFailed.
 */
package com.kj.box.module.mine.goodsExpress;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.MyExpressReturnData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoodsExpressPresenterImpl extends BaseMvpPresenter<GoodsExpressContract.ExpressView> implements GoodsExpressContract.ExpressPresenter {
    @Override
    public void loadExpressList(int page) {
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.getExpressList(UserManager.getInstance().getToken(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MyExpressReturnData>() {
            @Override
            protected void onSuccess(MyExpressReturnData myExpressReturnData) {
                // The view may have detached while the request ran, so in that case the result is
                // dropped instead of reaching it.
                if(isViewAttached()) {
                    getView().showExpressList(myExpressReturnData);
                }
            }

            @Override
            protected void onFailure(int code,String msg) {
                if(isViewAttached()) {
                    getView().showLoadError(code,msg);
                }
            }
        });
    }

    @Override
    public void receiveExpress(final String id) {
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.confirmReceive(UserManager.getInstance().getToken(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageBaseObserver() {
            @Override
            protected void onSuccess(String s) {
                if(isViewAttached()) {
                    // The reply string is ignored; the id captured from the call tells the view
                    // which record was received.
                    getView().showReceiveSuccess(id);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(isViewAttached()) {
                    getView().showReceiveFailed();
                }
            }
        });
    }
}
